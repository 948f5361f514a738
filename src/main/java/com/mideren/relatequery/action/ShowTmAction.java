/*
 * Spring MVC handler that answers /ShowTmAction/someTmList with JSON. It normalises the name
 * filter, asks ITmService for one page of rows for an owner, and serialises the returned map with
 * Gson.
 */
package com.mideren.relatequery.action;

import com.google.gson.Gson;
import com.mideren.framework.action.Action;
import com.mideren.framework.common.bean.CommonBean;
import com.mideren.relatequery.service.ITmService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/ShowTmAction")
public class ShowTmAction extends Action {
    private static Log log = LogFactory.getLog(ShowTmAction.class);
    @Autowired
    private ITmService service;
    
    @RequestMapping(value = "/someTmList")
    @ResponseBody
    public String someTmList(HttpServletRequest request, HttpServletResponse response,String owner_id,String tm_param_name,CommonBean bean) {
        if(log.isInfoEnabled()){
            log.info("组件[ShowTmAction][tmList]开始执行");
        }
        
        // The literal text "null" is treated like a missing filter. Both become the empty string,
        // so the service and DAO always receive a non-null name.
        if ((null == tm_param_name) || "null".equals(tm_param_name)) {

            tm_param_name = "";
        }
        
        Map<String, Object> map = service.listSomeTM(owner_id, bean, tm_param_name);
        Gson json = new Gson();
        // An empty map from the service, meaning no matching rows, serialises as {}. The caller
        // then sees neither a Total nor a Rows key.
        String retJson= json.toJson(map);
        if(log.isDebugEnabled()){
            log.debug(new StringBuilder("返回json数据为[").append(retJson).append("]").toString());
        }
        
        if(log.isInfoEnabled()){
            log.info("组件[ShowTmAction][tmList]执行结束");
        }
        return retJson;
    }
}
