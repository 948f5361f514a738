/*
 * Provides two search endpoints that reply with JSON text. One counts stored records for each
 * selected component across several time ranges, using dispatcher.queryCommonDataCount summed over
 * the ranges. The other runs a submitted statement through the dispatcher and turns the returned
 * time areas into merged intervals. Each kept interval must be at least minSize seconds long, and
 * areas that begin before the current end plus time seconds are joined to it.
 */
package com.mideren.relatequery.action;

import cn.springmvc.model.TimeBean;
import cn.springmvc.model.UserInfoView;

import com.alibaba.fastjson.JSONObject;
import com.mideren.query.auth.User;
import com.mideren.query.data.SdoData;
import com.mideren.query.dataobj.ResultGroupObj;
import com.mideren.query.dispatcher.DispatcherFactory;
import com.mideren.query.dispatcher.IDispatcher;
import com.mideren.query.engine.data.TimeArea;
import com.mideren.query.engine.data.TimeResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Description: 检索
 */
@Controller
@RequestMapping("/relationSearch")
public class RelationSearchController {
	private static Log log = LogFactory
			.getLog(RelationSearchController.class);
	
	private static final int timeOut = 10;
	/**
	 * Separates the fields of one component entry: 0 device id, 1 component code, 2 component id,
	 * 3 device name, 4 component name.
	 */
	private static String split = "&&&"; // 分隔符
	
	/**
	 * Description: 通过选择组件、时间查询数据
	 * @param request HttpServletRequest
	 * @param commonList 选择的组件数据
	 * @param times 时间段列表( 起始时间和结束时间; 起始时间和结束时间...)
	 */
	@RequestMapping("findCommonListSearch")
	@ResponseBody
	public String findCommonListSearch(HttpServletRequest request, String commonList, String times) {
		if(log.isInfoEnabled()){
			log.info("组件[RelationSearchController][findCommonListSearch]开始执行");
		}
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		// Component entries are separated by commas and each must carry all five fields, or the
		// field lookups below throw.
		String[] commonCol = commonList.split(",");
		List<TimeBean> timeList = JSONObject.parseArray(times, TimeBean.class);
		
		TimeBean ta = null;
		User user = new User();
		List list = new ArrayList();  
		
		for (int i = 0; i <commonCol.length; i++) { // 通用组件项
			Map<String, Object> map = new HashMap<String, Object>();
			int count = 0;
			for (int k = 0; k < timeList.size(); k++) { // 时间段
				ta = timeList.get(k);
				// Counts are summed over every range, so overlapping ranges count the same records
				// more than once.
				count = count + dispatcher.queryCommonDataCount(user, commonCol[i].split(split)[0], commonCol[i].split(split)[1], ta.getStart(), ta.getEnd(), null);
			}
			map.put("dataTypeName", commonCol[i].split(split)[4]); // 组件名称
			map.put("recordCount", count); // 数据量
			map.put("deviceName", commonCol[i].split(split)[3]); // 设备名称
			map.put("deviceId", commonCol[i].split(split)[0]); // 设备ID
			map.put("datatypeId", commonCol[i].split(split)[2]); // 组件ID
			map.put("datatypeCode", commonCol[i].split(split)[1]); // 组件编码
			
			list.add(map);  
		}
		return "{\"Rows\":" + JSONObject.toJSONString(list) + "}";
    }
	
	/**
	 * Description: 字符串转日期
	 * @param str 要转化的日期字符串str
	 */
	private static Date Str2Date(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date date;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}	
		return date;
	}
	 
	/**
	  * Description: 关联检索
	  * @param request --httpRequest
	  * @param sql --要执行的sql语句
	  * @param time --得到的时间区间需要满足的时间间隔
	  * @param timeOut --超时时间(单位：分钟)
	  * @param minSize --得到的时间区间大小应满足最小的时间区间
	  * @param async --是否异步执行
	  */
	@RequestMapping("relationsearch") 
	@ResponseBody 
	public String relationSearch(HttpServletRequest request, String sql,
			int time, int timeOut, int minSize, boolean async) {
		UserInfoView userInfo = (UserInfoView) request.getSession()
				.getAttribute("LoginUser");
		SdoData sdo = new SdoData();
		sdo.setSql(sql);
		sdo.setAsync(async);
		// The timeOut parameter is in minutes and is converted to milliseconds here.
		sdo.setQueryTimeOut((long) (timeOut * 60 * 1000));
		IDispatcher disp = DispatcherFactory.getDispatcher();
		User user = new User();
		sdo = disp.dispatch(user, sdo);
		if(log.isInfoEnabled()){
			log.info("组件[RelationSearchController][relationSearch]开始执行："+"sql="+sql+"\n"+time+" "+timeOut+" "+minSize);
		}
		String ret;
		if (sdo.isSuccess()) {
			List<TimeArea> tmp;
			List<TimeArea> rs = new ArrayList<TimeArea>();
			// Group "1" of the result data is read, and its first value is expected to be a
			// TimeResult holding the time areas in order.
			if (((ResultGroupObj) ((Map) sdo.getData()).get("1")).getValue().size() > 0) {
				tmp = ((TimeResult) ((ResultGroupObj) ((Map) sdo.getData()).get("1")).getValue().get(0))
						.getGroup();
				if (tmp.size() > 0) {
					Date oldEndTime = null, oldBeginTime = null;
					TimeArea nta;
					for (int i = 0; i < tmp.size(); i++) {
						TimeArea ta = tmp.get(i);
						// Only true for the first area. A single area is kept only if it spans at
						// least minSize seconds.
						if (oldBeginTime == null) {
							oldBeginTime = ta.getBeginTime();
							if (tmp.size() == 1) { // 判断只有一条时间区域数据
								if (ta.getEndTime().getTime() - oldBeginTime.getTime() >= minSize * 1000)
									oldEndTime = ta.getEndTime();
								break;
							} else if (ta.getEndTime().getTime() - oldBeginTime.getTime() >= minSize * 1000) {
								oldEndTime = ta.getEndTime();
							}
						} else if (oldEndTime != null && oldEndTime.getTime() - oldBeginTime.getTime() >= minSize * 1000) {
								if(DateUtils.addSeconds(oldEndTime, time).getTime()>ta.getBeginTime().getTime()){
									oldEndTime = ta.getEndTime();
								}else{
									nta = new TimeArea();
									nta.setBeginTime(oldBeginTime);
									nta.setEndTime(oldEndTime);
									rs.add(nta);
									oldBeginTime = ta.getBeginTime();
									// The new interval keeps its end only if this single area is
									// long enough; otherwise later areas can stretch it.
									oldEndTime = ta.getEndTime().getTime() - oldBeginTime.getTime() >= minSize * 1000 ? ta.getEndTime() : null;
								}
						} else {
							// The open interval is still shorter than minSize, so this area's end
							// extends it regardless of the gap once the span from oldBeginTime
							// reaches minSize.
							if (ta.getEndTime().getTime() - oldBeginTime.getTime() >= minSize * 1000)
								oldEndTime = ta.getEndTime();
						}
					}
					// Emits the last open interval, but only if it reached minSize.
					if (oldBeginTime != null && oldEndTime != null) {
							nta = new TimeArea();
							nta.setBeginTime(oldBeginTime);
							nta.setEndTime(oldEndTime);
							rs.add(nta);
					}
				}
			}
			ret = "{success:true,message:'操作成功!',records:"
					+ JSONObject.toJSONString(rs) + "}";
		} else {
			ret = "{success:false,message:'" + sdo.getMessage() + "',info:"
					+ JSONObject.toJSONString(sdo.getCompilerError()) + "}";
		}
		// Cleared on both paths after the reply text is built.
		sdo.clear();
		return ret;
	}
}
