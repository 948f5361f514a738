/*
 * Maps the DBResult rows that ISatelliteDao returns for a resource id and key into SAT beans, one
 * per row in result order, copying ten columns by name. Unlike the JSJG and TM services, it
 * returns a bare list rather than a map.
 */
package com.mideren.relatequery.service;

import com.mideren.framework.db.DBResult;
import com.mideren.relatequery.bean.SAT;
import com.mideren.relatequery.dao.ISatelliteDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SatServiceImpl implements ISatService {
	private static Log log = LogFactory.getLog(SatServiceImpl.class);
	@Autowired
	private ISatelliteDao dao;

	@Override
	public List<SAT> listSat(String sys_resource_id,String key) {
		if (log.isInfoEnabled()) {
			log.info("组件[SatServiceImpl][listSat]开始执行");
		}
		List<SAT> list = new ArrayList<SAT>();
		DBResult dbResult = dao.list(sys_resource_id,key);
		// A null result or zero rows yields an empty list, never null, so callers can iterate it
		// without a null check.
		if (null != dbResult && dbResult.getRows() > 0) {
			for (int i = 0; i < dbResult.getRows(); i++) {
				SAT t = new SAT();
				// Every value, including status and leaf, is stored as the text getValue returns,
				// with no conversion.
				t.setSat_id(dbResult.getValue(i, "sat_id"));
				t.setSys_resource_id(dbResult.getValue(i, "sys_resource_id"));
				t.setName(dbResult.getValue(i, "name"));
				t.setCode(dbResult.getValue(i, "code"));
				t.setStatus(dbResult.getValue(i, "status"));
				t.setCreate_time(dbResult.getValue(i, "create_time"));
				t.setOwner_id(dbResult.getValue(i, "owner_id"));
				t.setType(dbResult.getValue(i, "type"));
				t.setLeaf(dbResult.getValue(i, "leaf"));
				t.setMid(dbResult.getValue(i, "mid"));
				list.add(t);

			}
		}
		if (log.isInfoEnabled()) {
			log.info("组件[SatServiceImpl][listSat]执行结束");
		}
		return list;

	}

}
