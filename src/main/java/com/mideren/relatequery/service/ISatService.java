/*
 * Service contract returning SAT beans for a resource id and key.
 */
package com.mideren.relatequery.service;

import com.mideren.relatequery.bean.SAT;

import java.util.List;

public interface ISatService {

    List<SAT> listSat(String sys_resource_id, String key);


}
