/*
 * Repository that binds sat_id as a named DBParameter and runs SQLFactory's unpaged queryInfo with
 * the keys "info" and "infolist". It hands the raw DBResult to JSJGServiceImpl, which maps it to
 * beans.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.db.DBParameter;
import com.mideren.framework.db.DBResult;
import com.mideren.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class JSJGDaoImpl implements IJSJGDao {

    @Override
    public DBResult list(String sat_id) {
        DBParameter jParameter = new DBParameter();
        jParameter.setObject("sat_id", sat_id);
        return SQLFactory.getSqlComponent().queryInfo("info", "infolist", jParameter);
    }

}
