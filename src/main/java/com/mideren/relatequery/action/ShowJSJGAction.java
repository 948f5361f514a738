/*
 * Handles the command-change query: the service's listJSJG result for the given sat_id is turned
 * into JSON with Gson and returned as the response body. The debug log records the full reply
 * text. A new Gson is created for each request.
 */
package com.mideren.relatequery.action;

import com.google.gson.Gson;
import com.mideren.framework.action.Action;
import com.mideren.relatequery.service.IJSJGService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Description: 指令变化查询
 */
@Controller
@RequestMapping("/ShowJSJGAction")
public class ShowJSJGAction extends Action {
	private static Log log = LogFactory.getLog(ShowJSJGAction.class);
	@Autowired
	private IJSJGService service;

	/**
	 * Description: 指令变化查询
	 * @param sat_id 卫星ID
	 */
	@RequestMapping(value = "/jsjgList")
	@ResponseBody
	public String jsjgList(HttpServletRequest request,
			HttpServletResponse response, String sat_id) {
		if (log.isInfoEnabled()) {
			log.info("组件[ShowRelativeInfoAction][infoList]开始执行");
		}
		// sat_id goes to the service unchanged; the returned map's entries become the JSON
		// object's fields.
		Map<String, Object> map = service.listJSJG(sat_id);
		Gson json = new Gson();

		String retJson = json.toJson(map);
		if (log.isDebugEnabled()) {
			log.debug("返回json数据为[" + retJson + "]");
		}
		if (log.isInfoEnabled()) {
			log.info("组件[ShowRelativeInfoAction][infoList]执行结束");
		}
		return retJson;
	}

}
