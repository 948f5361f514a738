/*
 * Builds the data behind ShowTmAction's JSON. It asks ITMDao for one page of rows matching an
 * owner and a parameter name, and maps each row to a TM bean. It returns a map holding "Total",
 * read from the DBResult, and "Rows" with the beans.
 */
package com.mideren.relatequery.service;

import com.mideren.framework.common.bean.CommonBean;
import com.mideren.framework.db.DBResult;
import com.mideren.relatequery.bean.TM;
import com.mideren.relatequery.dao.ITMDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TmServiceImpl implements ITmService {
    private static Log log = LogFactory.getLog(TmServiceImpl.class);
    @Autowired
    private ITMDao dao;

    @Override
    public Map<String, Object> listSomeTM(String owner_id,CommonBean bean,String tm_param_name) {
        if(log.isInfoEnabled()){
            log.info("组件[TmServiceImpl][listTM]开始执行");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        List<TM> list = new ArrayList<TM>();
        // Argument order differs between the layers: the service takes (owner, bean, name), but
        // the DAO takes (owner, name, bean).
        DBResult dbResult = dao.someList(owner_id,tm_param_name,bean);
        
        // With a null result or no rows, neither "Total" nor "Rows" is put, so the client receives
        // {}.
        if(null!=dbResult && dbResult.getRows()>0){
         for(int i =0;i<dbResult.getRows();i++){
             TM t = new TM();
             // The owner comes from the argument, not from a result column.
             t.setOwner_id(owner_id);
             t.setCreate_user(dbResult.getValue(i, "create_user"));
             t.setCreate_time(dbResult.getValue(i, "create_time"));
             t.setSat_id(dbResult.getValue(i, "sat_id"));
             t.setStruct(dbResult.getValue(i, "struct"));
             t.setTm_param_bdh(dbResult.getValue(i, "tm_param_bdh"));
             t.setTm_param_code(dbResult.getValue(i, "tm_param_code"));
             t.setTm_param_id(dbResult.getValue(i, "tm_param_id"));
             t.setTm_param_name(dbResult.getValue(i, "tm_param_name"));
             t.setTm_param_num(dbResult.getValue(i, "tm_param_num"));
             t.setTm_param_type(dbResult.getValue(i, "tm_param_type"));
             list.add(t);
         }
     
             // Total is read from the DBResult rather than taken as list.size(), so it need not
             // equal the number of rows on this page.
             map.put("Total",dbResult.getTotal());
             map.put("Rows", list);
        }
        if(log.isInfoEnabled()){
            log.info("组件[TmServiceImpl][listTM]执行结束");
        }
        return map;
    }

}
