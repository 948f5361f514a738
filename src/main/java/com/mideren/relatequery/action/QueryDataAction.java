/*
 * Serves telemetry query results to web pages as JSON text. The paged endpoint remembers the last
 * requested page in the session under "tempPage". It uses the previous page's first and last
 * timestamps to narrow every requested time range, then hands the ranges to either the search
 * query or the full-data query. Both queries run every column entry against every time range,
 * collect the sorted result maps in one MutilTMMapDisplayTool, and read back at most one page of
 * rows. The trend endpoint instead asks drawDataService for one result per parameter and merges
 * them row by row.
 */
package com.mideren.relatequery.action;

import cn.springmvc.model.TimeBean;
import cn.springmvc.model.drawdata.TmDataQuery;
import cn.springmvc.service.drawdata.IDrawDataService;

import com.alibaba.fastjson.JSONObject;
import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.framework.common.bean.CommonBean;
import com.mideren.query.auth.User;
import com.mideren.query.data.SdoData;
import com.mideren.query.dataobj.DataObj;
import com.mideren.query.dataobj.ResultGroupObj;
import com.mideren.query.dispatcher.DispatcherFactory;
import com.mideren.query.dispatcher.IDispatcher;
import com.mideren.query.display_tools.MutilTMMapDisplayTool;
import com.mideren.query.engine.data.DataType;
import com.mideren.query.engine.data.SingleResultObj;
import com.mideren.query.engine.data.TMBean;
import com.mideren.query.engine.data.TMResult;
import com.mideren.query.query_tools.PageType;
import com.mideren.query.query_tools.QueryTMDataTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.DateFormatUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Description: 遥测数据查询
 */
@Controller
@RequestMapping("/QueryDataAction")
public class QueryDataAction {

	private static final int timeOut = 10;
	/**
	 * Shared pattern holder; dateStrAdd1ms parses with a clone, because SimpleDateFormat keeps
	 * parse state and one instance may be used by concurrent requests.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");
	@Autowired
	private IDrawDataService drawDataService;

	
	/**
	 * Description: 遥测数据分页查询
	 */
	@RequestMapping("tmDataList")
	@ResponseBody
	public String tmValueList(HttpServletRequest request, String colList,
			String times, String headerList, CommonBean pageBean,
			String queryType) {
		// Returns the empty-rows reply without touching the session; a null colList or times is
		// not equal to "" and goes on to the else branch.
		if ("".equals(colList) || "".equals(times)) {
			return ("{\"Rows\":}");
		} else {
			int page = pageBean.getPage();
			Object lastPage = request.getSession().getAttribute("tempPage");
			// With no stored page the baseline is 1, so a first request for page 1 counts as
			// neither forward nor backward and keeps the requested ranges.
			int tempPage = lastPage == null ? 1 : (Integer) lastPage;
			List<TimeBean> timeList = JSONObject.parseArray(times,
					TimeBean.class);

			String beginTime = null;
			String endTime = null;
			String beginTime_prev = request.getParameter("beginTime_prev");
			String endTime_prev = request.getParameter("endTime_prev");
			// Twenty-three characters is the exact length of the yyyy-MM-dd HH:mm:ss.SSS form, so
			// anything after the milliseconds is dropped.
			if (beginTime_prev != null && beginTime_prev.length() > 23) {
				beginTime_prev = beginTime_prev.substring(0, 23);
			}
			if (endTime_prev != null && endTime_prev.length() > 23) {
				endTime_prev = endTime_prev.substring(0, 23);
			}
			// Moving forward starts just after the previous page's last timestamp, so the boundary
			// record is not shown twice. If dateStrAdd1ms cannot parse it, beginTime becomes "",
			// which sorts before any start and so changes nothing.
			if (page > tempPage) {
				if (endTime_prev != null && !"".equals(endTime_prev)) {
					endTime_prev = dateStrAdd1ms(endTime_prev);
					beginTime = endTime_prev;
				}
			} else {
				// Moving back reuses the previous page's bounds. An equal page number leaves
				// beginTime and endTime null, and the ranges are kept.
				if (page < tempPage) {
					if (beginTime_prev != null && !"".equals(beginTime_prev)) {
						beginTime = beginTime_prev;
					}
					if (endTime_prev != null && !"".equals(endTime_prev)) {
						endTime = endTime_prev;
					}
				}
			}
			// Stored only after the comparison above, so the next request compares against this
			// page.
			request.getSession().setAttribute("tempPage", page);

			for (TimeBean timeBean : timeList) {
				// Text comparison is chronological because both sides use the same fixed-width
				// format. A range can only shrink here: its start is raised or its end lowered,
				// never widened.
				if (beginTime != null && beginTime.compareTo(timeBean.getStart()) > 0) {
					timeBean.setStart(beginTime);
				}
				if (endTime != null && endTime.compareTo(timeBean.getEnd()) < 0) {
					timeBean.setEnd(endTime);
				}
			}

			// 区分是检索数据查询还是全部和变化数据查询
			if ("0".equals(queryType)) {
				return findTmListSearch(colList, timeList, headerList, pageBean);
			} else if ("1".equals(queryType)) {
				return queryFullData(colList, timeList, headerList, pageBean);
			}
			return ("{\"Rows\":}");
		}
	}

	/**
	 * Description: 检索数据查询
	 */
	public String findTmListSearch(String colList, List<TimeBean> timeList,
			String headerList, CommonBean pageBean) {
		int page_size = pageBean.getPagesize();
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		MutilTMMapDisplayTool output = new MutilTMMapDisplayTool();
		// Each ';'-separated entry is split on "_-_". Four parts give two integer ids and a value
		// type. Three parts give a formula and an output key. Entries with any other number of
		// parts are skipped.
		String[] col = colList.split(";");
		DateTimeFormatter format = DateTimeFormat
				.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		TimeBean ta = null;
		User user = new User();
		for (int i = 0; i < col.length; i++) { // 遥测项
			for (int k = 0; k < timeList.size(); k++) { // 时间段
				ta = timeList.get(k);
				DateTime begin = DateTime.parse(ta.getStart(), format);
				DateTime end = DateTime.parse(ta.getEnd(), format);
				String[] tm_cols = col[i].split("_-_");
				int length = tm_cols.length;
				if (length == 4) { /* ParamID */

					// Vary query capped at page_size points per range. The output key joins the
					// two ids with "_", for example parts 3,7,x,y give key "3_7".
					SortedMap<DateTime, Value> map = dispatcher.queryVary(user,
							Integer.parseInt(tm_cols[0]),
							Integer.parseInt(tm_cols[1]), begin, end,
							page_size, null);
					output.AddTMDataMap(tm_cols[0] + "_" + tm_cols[1],
							Integer.parseInt(tm_cols[2]), map);
				} else { /* 参数转换 ParamCalcID */
					if (length == 3) {
						String formula = tm_cols[0];
						// 构造sql语句
						StringBuilder sql = new StringBuilder();
						// Builds the text BETWEEN "start" AND "end";SELECT formula; for this one
						// range.
						sql.append("BETWEEN \"");
						sql.append(ta.getStart() + "\"");
						sql.append(" AND \"");
						sql.append(ta.getEnd() + "\"");
						sql.append(";");
						sql.append("SELECT ");
                        sql.append(formula);
						sql.append(";");
						SdoData sdo = new SdoData();
						sdo.setSql(sql.toString());
						// 600000 ms is ten minutes.
						sdo.setQueryTimeOut(Long.valueOf(600000L)); // 十分钟之后超时
						sdo = dispatcher.dispatch(user, sdo);
						String ParamID = tm_cols[0].toUpperCase();
						List<TMBean> expResultList = null;
						QueryTMDataTool queryTool = new QueryTMDataTool();
						if (sdo.isSuccess()) {
							// The dispatcher's data map holds the result group under key "1"; only
							// its first value is read.
							ResultGroupObj ResultGroup = (ResultGroupObj) ((Map) sdo
									.getData()).get("1");
							if (ResultGroup.getValue().size() > 0) {
								// Type 20 is read as a TMResult and type 24 as a SingleResultObj.
								// For any other type expResultList stays null and is still passed
								// to addParam.
								if (((DataObj) ResultGroup.getValue().get(0)).getDataType() == 20) {
									expResultList = ((TMResult) ResultGroup
											.getValue().get(0)).getGroup();
								} else {
									if (((DataObj) ResultGroup.getValue().get(0))
											.getDataType() == 24) {
										expResultList = ((SingleResultObj) ResultGroup
												.getValue().get(0)).getGroup();
									}
								}
								queryTool.addParam(ParamID, expResultList);
								// The tool keys its data by the upper-cased formula text, so
								// getVaryData must use the same ParamID. The output is always
								// typed as double.
								SortedMap<DateTime, Value> map = queryTool
										.getVaryData(ParamID, begin, end,
												page_size);
								output.AddTMDataMap(tm_cols[1],
										DataType.VALUE_TYPE_DOUBLE, map);
							}
						}
						// A new tool and SdoData are made for each range, and both are cleared
						// even when the query failed.
						queryTool.clear();
						sdo.clear();
					}
				}
			}
		}
		// Cuts the merged rows to page_size using the end of the last range; Str2Date gives null
		// if that end does not parse. At least one range is required, because an empty list makes
		// the index -1 lookup throw.
		records = output.GetOutputOfTMMap(page_size,
				Str2Date(timeList.get(timeList.size() - 1).getEnd()));
		output.clear();
		return "{\"Rows\":" + JSONObject.toJSONString(records) + "}";
	}

	/**
	 * Description: 全部和变化数据查询
	 */
	public String queryFullData(String colList, List<TimeBean> timeList,
			String headerList, CommonBean pageBean) {
		int page_size = pageBean.getPagesize();
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		MutilTMMapDisplayTool output = new MutilTMMapDisplayTool();
		String[] col = colList.split(";");
		DateTimeFormatter format = DateTimeFormat
				.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
		TimeBean ta = null;
		User user = new User();
		for (int i = 0; i < col.length; i++) { // 遥测项
			for (int k = 0; k < timeList.size(); k++) { // 时间段
				ta = timeList.get(k);
				DateTime begin = DateTime.parse(ta.getStart(), format);
				DateTime end = DateTime.parse(ta.getEnd(), format);
				String[] tm_cols = col[i].split("_-_");
				int length = tm_cols.length;
				if (length == 4) { /* ParamID */
					// Same loop as the search query, but it uses queryFull, and three-part formula
					// entries are ignored.
					SortedMap<DateTime, Value> map = dispatcher.queryFull(user,
							Integer.parseInt(tm_cols[0]),
							Integer.parseInt(tm_cols[1]), begin, end,
							page_size, null);
					output.AddTMDataMap(tm_cols[0] + "_" + tm_cols[1],
							Integer.parseInt(tm_cols[2]), map);
				}
			}
		}
		records = output.GetOutputOfTMMap(page_size,
				Str2Date(timeList.get(timeList.size() - 1).getEnd()));
		output.clear();
		return "{\"Rows\":" + JSONObject.toJSONString(records) + "}";
	}

	/**
	 * Description: 字符串转日期
	 * @param str 日期字符串
	 */
	private static Date Str2Date(String str) {
		// A new formatter per call, so no shared parse state. On a parse failure it prints the
		// trace and returns null.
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
	 * Description: 日期字符串加1毫秒
	 * @param dateStr 日期字符串
	 */
	private static String dateStrAdd1ms(String dateStr) {
		Date nextDate = null;
		// Only an exact 23-character string is parsed; any other length, or a parse failure,
		// yields "". For example 12:00:00.999 becomes 12:00:01.000, because the millisecond carry
		// is done by Date arithmetic.
		if (dateStr != null && dateStr.length() == 23) {
			dateStr = dateStr.substring(0, 23);

			try {
				Date date = ((SimpleDateFormat) SDF.clone()).parse(dateStr);
				long time = date.getTime() + 1;
				nextDate = new Date(time);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			if (nextDate == null) {
				return "";
			} else {
				return DateFormatUtils.format(nextDate,
						"yyyy-MM-dd HH:mm:ss.SSS");
			}
		} else {
			return "";
		}
	}

	/**
	 * Description: 趋势查询
	 */
	@RequestMapping(value = "getTmdata")
	@ResponseBody
	public String tmData(HttpServletRequest request, int type, int limit,
			int timeSpan, String tmParamStr, String v1, String v2) {
		// Results in rstList keep the same index as the parameter tokens, including null
		// placeholders, so j below is the column number.
		List<TmDataQuery> tmParam = getTmParam(tmParamStr);
		double limit1 = getLimit1(v1);
		double limit2 = getLimit2(v2);
		List<PageType> rstList = new ArrayList<PageType>();
		PageType rst = null;
		for (int i = 0; i < tmParam.size(); i++) {
			TmDataQuery tm = tmParam.get(i);
			if (tm == null) {
				rstList.add(null);
				continue;
			}
			// Type 3 makes the same call as type 1. For an unmatched type, rst is not reassigned
			// and keeps its value from the previous parameter.
			switch (type) {
			case 0: // 全部数据
				rst = drawDataService.getFullData(tm.getTmIdStr(),
						tm.getBegin(), tm.getEnd(), limit, limit1, limit2,
						tm.getValueType());
				break;
			case 1: // 变化数据
				rst = drawDataService.getVaryData(tm.getTmIdStr(),
						tm.getBegin(), tm.getEnd(), limit, limit1, limit2,
						tm.getValueType());
				break;
			case 2: // 等时间间隔抽取
				rst = drawDataService.getTextDataByTime(tm.getTmIdStr(),
						tm.getBegin(), tm.getEnd(), timeSpan, limit, limit1,
						limit2, tm.getValueType());
				break;
			case 3:
				// 等数据量规化
				rst = drawDataService.getVaryData(tm.getTmIdStr(),
						tm.getBegin(), tm.getEnd(), limit, limit1, limit2,
						tm.getValueType());
				break;
			default:
				break;
			}
			rstList.add(rst);
		}
		// Empty only when getTmParam returns no tokens, for example when tmParamStr is all spaces;
		// a lone "" still yields one null entry.
		if (rstList.size() == 0) {
			return "{count:0,items:[]}";
		}
		int count = 0;
		// count is the largest getCount of any column, not a sum.
		for (int i = 0; i < rstList.size(); i++) { // 数据量
			rst = rstList.get(i);
			if (rst != null && count < rst.getCount()) {
				count = rst.getCount();
			}
		}
		String json = "";
		// Builds up to limit rows. Row i joins item i of every column that has one, and appends
		// the column index to every T and V character in that item text, so column 2 turns T into
		// T2 and V into V2.
		for (int i = 0; i < limit; i++) { // 每行
			String item = "";
			for (int j = 0; j < rstList.size(); j++) { // 每列
				rst = rstList.get(j);
				if (rst == null) {
					continue;
				}
				List<String> items = rst.getItems();
				if (i < items.size()) {
					item += ","
							+ items.get(i)
									.replace("T", "T" + j)
									.replace("V",
											"V" + j);
				}
			}
			if (item.length() > 0) {
				// The leading comma is stripped with substring(1). Rows where no column had an
				// item are left out.
				json += ",{" + item.substring(1) + "}";
			}
		}
		if (json.length() > 0) {
			return "{count:" + count + ",items:[" + json.substring(1) + "]}";
		}
		return "{count:0,items:[]}";
	}

	/**
	 * Description: 遥测参数
	 */
	private static List<TmDataQuery> getTmParam(String tmParam) {
		List<TmDataQuery> tmList = new ArrayList<TmDataQuery>();
		// String.split drops trailing empty tokens but keeps inner ones, so "a  b" gives a, null,
		// b and "a b " gives a, b.
		for (String arg : tmParam.split(" ")) {
			tmList.add(arg.equals("") ? null : new TmDataQuery(arg));
		}
		return tmList;
	}

	/**
	 * Description: 下限值，为空时不限
	 */
	private static double getLimit1(String v1) {
		// An empty v1 becomes negative infinity, so no lower bound is applied.
		return v1.equals("") ? Double.NEGATIVE_INFINITY : Double
				.parseDouble(v1);
	}

	/**
	 * Description: 上限值，为空时不限
	 */
	private static double getLimit2(String v2) {
		// An empty v2 becomes positive infinity, so no upper bound is applied.
		return v2.equals("") ? Double.POSITIVE_INFINITY : Double
				.parseDouble(v2);
	}
}
