/*
 * Service contract giving one page of rows plus a total count as a map.
 */
package com.mideren.relatequery.service;

import com.mideren.framework.common.bean.CommonBean;

import java.util.Map;

public interface ITmService {

    Map<String, Object> listSomeTM(String owner_id, CommonBean bean,String tm_param_name);

    
}
