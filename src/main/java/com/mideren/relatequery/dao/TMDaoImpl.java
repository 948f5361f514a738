/*
 * Repository that binds owner_id and tm_param_name and runs the statement keyed "tm"/"sometmlist"
 * for TmServiceImpl.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.common.bean.CommonBean;
import com.mideren.framework.db.DBParameter;
import com.mideren.framework.db.DBResult;
import com.mideren.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class TMDaoImpl implements ITMDao{

    @Override
    public DBResult someList(String owner_id, String tm_param_name, CommonBean bean) {
        DBParameter jParameter = new DBParameter();
        jParameter.setObject("owner_id", owner_id);
        jParameter.setObject("tm_param_name", tm_param_name);
        // Unlike the other repositories here, this one calls pagingQueryInfo with page number and
        // page size read from the bean. A null bean therefore throws NullPointerException at these
        // getters.
        return SQLFactory.getSqlComponent().pagingQueryInfo("tm", "sometmlist", jParameter,
                bean.getPage(), bean.getPagesize());
    }

}
