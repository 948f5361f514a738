/*
 * Turns the rows that IJSJGDao returns for a sat_id into JSJG beans, one per row in result order,
 * and wraps them in a map under "Rows". Columns are copied by name, while sat_id comes from the
 * argument rather than from the row. The map and list are built fresh on each call, and the
 * injected DAO is the only state the service holds.
 */
package com.mideren.relatequery.service;

import com.mideren.framework.db.DBResult;
import com.mideren.relatequery.bean.JSJG;
import com.mideren.relatequery.dao.IJSJGDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JSJGServiceImpl implements IJSJGService {
    private static Log log = LogFactory.getLog(JSJGServiceImpl.class);
    @Autowired
    private IJSJGDao dao;

    @Override
    public Map<String, Object> listJSJG(String sat_id) {
        if(log.isInfoEnabled()){
            log.info("组件[RelativeInfoServiceImpl][listInfo]开始执行");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        List<JSJG> list = new ArrayList<JSJG>();
        DBResult dbResult = dao.list(sat_id);
        // A null result or zero rows skips the loop and returns an empty map. There is no "Rows"
        // key at all, not even an empty list.
        if (null != dbResult && dbResult.getRows() > 0) {
            for(int i =0;i<dbResult.getRows();i++){
                JSJG info = new JSJG();
                info.setSat_id(sat_id);
                info.setSat_name(dbResult.getValue(i, "sat_name"));
                info.setSat_code(dbResult.getValue(i, "sat_code"));
                info.setMid(dbResult.getValue(i, "mid"));
                info.setJsjg_id(dbResult.getValue(i, "jsjg_id"));
                info.setJsjg_name(dbResult.getValue(i, "jsjg_name"));
                info.setJsjg_code(dbResult.getValue(i, "jsjg_code"));
                info.setIs_time_range(dbResult.getValue(i, "is_time_range"));
                info.setStart_time(dbResult.getValue(i, "start_time"));
               info.setEnd_time(dbResult.getValue(i, "end_time"));
                list.add(info);
                
            }
            // For example, three result rows give a map of "Rows" to a list of three beans.
            // Callers must handle the key being absent when nothing matched.
            map.put("Rows", list);
        }
        if(log.isInfoEnabled()){
            log.info("组件[RelativeInfoServiceImpl][listInfo]执行结束");
        }
        return map;
    }
}
