/*
 * Serves the satellite tree. The search key and owner_id are passed to the service, and the
 * returned SAT list is serialized with Gson. A null key, or the literal text "null" as a browser
 * might send it, is treated as an empty key.
 */
package com.mideren.relatequery.action;

import com.google.gson.Gson;
import com.mideren.framework.action.Action;
import com.mideren.relatequery.bean.SAT;
import com.mideren.relatequery.service.ISatService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Description: 卫星树
 */
@Controller
@RequestMapping("/ShowSatAction")
public class ShowSatAction extends Action{

	private static Log log = LogFactory.getLog(ShowSatAction.class);
	
	/**
	 * One Gson instance is shared by all requests; Gson holds no per-call state, so reuse across
	 * threads is supported.
	 */
	private Gson json = new Gson();
	
	@Autowired
	private ISatService service;

	/**
	 * Description: 卫星树
	 * @param request --HttpServletRequest
	 * @param response --HttpServletResponse
	 * @param key --查询关键字
	 * @param owner_id --用户id
	 */
	@RequestMapping("/satTree")
	@ResponseBody
	public String satTree(HttpServletRequest request,HttpServletResponse response,String key ,String owner_id){
		if(log.isInfoEnabled()){
			log.info("组件[ShowSatAction][satTree]开始执行");
		}
		// Normalizing here means the service always receives a non-null key, possibly empty.
		if(key == null || "null".equals(key)){
			key = "";
		}
		List<SAT> list = service.listSat(owner_id,key);
		String retJson = json.toJson(list);
		if(log.isDebugEnabled()){
			log.debug("返回json数据为[" + retJson + "]");
		}
		if(log.isInfoEnabled()){
			log.info("组件[ShowSatAction][satTree]执行结束");
		}
		return retJson;
	}
}
