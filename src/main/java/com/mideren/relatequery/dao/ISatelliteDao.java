/*
 * Data-access contract listing rows filtered by resource id and key.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.db.DBResult;

public interface ISatelliteDao {
    /**
     * 
     *卫星目录
     */
    DBResult list(String sys_resource_id,String key);
}
