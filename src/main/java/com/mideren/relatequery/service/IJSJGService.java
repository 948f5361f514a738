/*
 * Service contract returning the rows for one sat_id inside a map.
 */
package com.mideren.relatequery.service;

import java.util.Map;

public interface IJSJGService {
    Map<String, Object> listJSJG(String sat_id);
}
