/*
 * Repository that puts sys_resource_id and key into a DBParameter and runs the unpaged statement
 * keyed "sat"/"list" through SQLFactory. It returns the raw DBResult for SatServiceImpl to map
 * each row into a SAT bean.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.db.DBParameter;
import com.mideren.framework.db.DBResult;
import com.mideren.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class SatelliteDaoImpl implements ISatelliteDao {

    @Override
    public DBResult list(String sys_resource_id,String key) {
        DBParameter jParameter = new DBParameter();
        jParameter.setObject("sys_resource_id", sys_resource_id);
        jParameter.setObject("key", key);
        return SQLFactory.getSqlComponent().queryInfo("sat", "list", jParameter);
    }

}
