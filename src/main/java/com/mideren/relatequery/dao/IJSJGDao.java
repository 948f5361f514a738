/*
 * Data-access contract that fetches rows for one sat_id as DBResult.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.db.DBResult;

public interface IJSJGDao {

    DBResult list(String sat_id);
    
}
