/*
 * Data-access contract for one page of rows by owner and parameter name, with paging taken from
 * CommonBean.
 */
package com.mideren.relatequery.dao;

import com.mideren.framework.common.bean.CommonBean;
import com.mideren.framework.db.DBResult;

/**
 * 
 *根据卫星id和遥测参数名称查询该卫星对应的遥测参数定义表
 */
public interface ITMDao {
    DBResult someList(String owner_id,String tm_param_name,CommonBean bean);
    
}
