/*
 * Exports telemetry for one or more time ranges as CSV files, zips them and streams the archive to
 * the browser. exportFile walks each requested range in slices. For each slice it calls
 * getOutputOfTMMap (queryType "0") or queryFullData (queryType "1") and collects rows until a file
 * holds 10000 rows or the range runs out. It then passes the rows to the export service to write
 * one CSV. After streaming, it sets a session flag that isDownloaded reads once and clears, so a
 * page can poll for completion. Both query helpers parse column specs the same way and combine
 * columns through a MutilTMMapDisplayTool.
 */
package com.mideren.relatequery.action;

import cn.springmvc.model.Header;
import cn.springmvc.model.TimeBean;
import cn.springmvc.service.export.IExportFileService;
import cn.springmvc.util.FileUploadUtil;

import com.alibaba.fastjson.JSONObject;
import com.cast.tmdb.clidriver.datastru.Value;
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
import com.mideren.query.query_tools.QueryTMDataTool;
import com.mideren.relatequery.tool.QueryTools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/exportTmData")
public class ExportTmDataAction
{
	/**
	 * Shared pattern for parsing the incoming range bounds and for formatting the slice bounds
	 * passed to the query helpers. It keeps milliseconds, which the slicing relies on when it
	 * advances by one millisecond.
	 */
	private static DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
	private final static int timeOut = 20;
	
	@Autowired
	private  IExportFileService exportFileService;

	/**
	 * times is a JSON array of ranges and headerList a JSON array of CSV headers. colList is a
	 * ';'-separated list of column specs in the form the query helpers parse. Output goes to a
	 * directory named after the current time in yyyyMMddHHmmss form, and that name is also passed
	 * to the zip step.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@RequestMapping(value = "export")
	public void exportFile(HttpServletRequest request,HttpServletResponse response,String times,String colList,String headerList,String queryType) throws IOException
	{
		List<Map<String,String>> records = new ArrayList<Map<String,String>>();
		List<Header> list = JSONObject.parseArray(headerList, Header.class);
		List<TimeBean> timeList = JSONObject.parseArray(times, TimeBean.class);
		String []col = colList.split(";");
		User user = new User();
		String outFileName=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String outPutPath=QueryTools.getSavePath()+"/"+outFileName;
		String startTime = "";
		String endTime = "";
		String oldEndTime = "";
		String path = "";
		String fileName = "";
		// Counter shared by all ranges and never reset, so CSV names stay distinct when several
		// ranges are exported in one request.
		int fileIndex = 1;
		DateTime begin = null;
		DateTime end = null;
		DateTime tmp = null;
		boolean isend = false;
		for (TimeBean tb : timeList)
		{
			startTime = tb.getStart();
			endTime = tb.getEnd();
			begin = DateTime.parse(startTime, format);
			end = DateTime.parse(endTime, format);
			isend = false;
			// One pass of this loop produces one CSV file, and it repeats until the current range
			// has no more data.
			while(!isend){
				records = new ArrayList<Map<String,String>>();
				// Directory for this range: the start and end strings with ':' replaced by '_' and
				// cut before the millisecond part, joined by a double underscore.
				path = outPutPath+"/"+startTime.replace(":", "_").substring(0,startTime.lastIndexOf("."))+"__"+endTime.replace(":", "_").substring(0,startTime.lastIndexOf("."));
				// The name reuses the last path segment, keeping its leading '/', plus the running
				// index. For example, segment '/A__B' and index 3 give '/A__B_3.csv'.
				fileName = path.substring(path.lastIndexOf("/"))+"_"+fileIndex+".csv";
				// Keeps querying successive slices until this file holds 10000 rows. Each query
				// starts at begin, which moves forward after every slice.
				while(records.size() < 10000){
					List<Map<String, String>> tempRecords = new ArrayList<Map<String,String>>();
					// A queryType other than "0" or "1" leaves tempRecords empty, which ends the
					// range at the emptiness check below.
					if("0".equals(queryType)){
						tempRecords = getOutputOfTMMap(col, begin.toString(format), end.toString(format), user);
					}else if("1".equals(queryType)){
						tempRecords = queryFullData(col, begin.toString(format), end.toString(format), user);
					}
					int num = records.size()+tempRecords.size();
					if(num >= 10000){
						for(int i=0;i<10000-records.size();i++){
							records.add(tempRecords.get(i));
						}
					}else{
						records.addAll(tempRecords);
					}
					//判断数据是否从头至尾查询完毕
					if(tempRecords.isEmpty()){
						// An empty slice means the range has no more data; the rows collected so
						// far are still written below.
						isend = true;
						break;
					}
					// The last collected row's "time" value marks how far the data reaches. It
					// must match the shared pattern or the parse throws.
					oldEndTime = records.get(records.size()-1).get("time");
					tmp = DateTime.parse(oldEndTime, format);
					// Stop once the data reaches the range end, so no slice is queried past it.
					if(end.getMillis()<=tmp.getMillis()){
						isend = true;
						break;
					}
					// The next slice starts one millisecond after the last row, so that row is not
					// fetched again.
					begin = new DateTime(tmp.getMillis() + 1);
				}
				
				//文件生成
				exportFileService.creatFileOfCSV(records, list,path,fileName);
				fileIndex++;
			}
		}
		
		// All CSVs under the output directory are packed into one archive, whose full path is
		// returned for streaming.
		String outFullName = FileUploadUtil.zipFiles(outPutPath, outFileName);

		//输出文件
		try (FileInputStream in = new FileInputStream(outFullName)) {
			// The download name is the timestamp plus a fixed suffix, encoded by QueryTools before
			// it is placed in the Content-disposition header.
			String mimi = outFileName+"(秘密).zip";
	            request.setCharacterEncoding("UTF-8");
	            response.setContentType("application/octet-stream;charset=UTF-8");
	            mimi = QueryTools.encode(mimi);   
	            // This second content type replaces the one set two lines above.
	            response.setContentType("application/x-msdownload;");   
	            response.setHeader("Content-disposition", "attachment; filename=" + mimi);  
	            OutputStream outputStream = response.getOutputStream();  
	            // Copies the archive to the response in 1 KB chunks until read reports the end of
	            // the stream.
	            byte[] buf = new byte[1024];  
	            int i = 0;  
	            while ((i = in.read(buf)) > 0) {  
	                outputStream.write(buf, 0, i);  
	            }  
	            outputStream.flush();  
	            outputStream.close();  
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set even when streaming failed, because the IOException is caught above; isDownloaded
		// reports it once.
		request.getSession().setAttribute("download_complected", true);
	}
	
	/**
	 * 获取导出文件是否生成完毕
	 */
	@RequestMapping(value = "isDownloaded")
	@ResponseBody
	public String isDownloaded(HttpSession session){
		// A missing attribute counts as not downloaded. The flag is removed on the first true
		// reply, so each completion is reported only once.
		Object object = session.getAttribute("download_complected");
		boolean downloaded = (object != null)? Boolean.parseBoolean(object.toString()):false;
		if(downloaded){
			session.removeAttribute("download_complected");
			return "{isDownloaded:true}";
		}
		return "{isDownloaded:false}";
	}

	/**
	 * 查询遥测数据
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String,String>> getOutputOfTMMap(String[] col,String startTime,String endTime,User user){
		// Each col entry is split on "_-_". Four parts mean a stored parameter: the first two are
		// integers and the third is its value type. For example, "12_-_3_-_5_-_x" is added under
		// key "12_3" with type 5. Three parts mean a formula in part one whose results are
		// labelled by part two.
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		List<Map<String,String>> records = new ArrayList<Map<String,String>>();
		MutilTMMapDisplayTool output = new MutilTMMapDisplayTool();
		DateTime begin = DateTime.parse(startTime, format);
		DateTime end = DateTime.parse(endTime, format);
		for(int i = 0;i < col.length;i++){
			int length = col[i].split("_-_").length;
			if(length == 4){
				// queryVary returns the parameter's values for this slice as a map sorted by
				// DateTime.
				SortedMap<DateTime,Value> map = dispatcher.queryVary(user,Integer.parseInt(col[i].split("_-_")[0]),Integer.parseInt(col[i].split("_-_")[1]),begin, end,1000,null);
				output.AddTMDataMap(col[i].split("_-_")[0]+"_"+col[i].split("_-_")[1],Integer.parseInt(col[i].split("_-_")[2]), map);
			}else if (length == 3) {
		        //处理计算参数的情况，没有ID,采用L_01_01(-1,sys_manualTempStatus.iparam2)形式
		          String formula = col[i].split("_-_")[0];

		          // The query text has the form BETWEEN "start" AND "end";SELECT formula; with the
		          // slice bounds in the shared pattern.
		          StringBuilder sql = new StringBuilder();
		          sql.append("BETWEEN \"");
		          sql.append(startTime + "\"");
		          sql.append(" AND \"");
		          sql.append(endTime + "\"");
		          sql.append(";");
		          sql.append("SELECT ");
		          sql.append(formula);
		          sql.append(";");
		          SdoData sdo = new SdoData();
		          sdo.setSql(sql.toString());
		          sdo.setQueryTimeOut(Long.valueOf(1200000L));
		          sdo = dispatcher.dispatch(user, sdo);
		          String ParamID = col[i].split("_-_")[0].toUpperCase();
		          List<TMBean> expResultList = null;
		          QueryTMDataTool queryTool = new QueryTMDataTool();
		          if (sdo.isSuccess()) {
		        	// Result group "1" holds the formula output. Its first item is read as a
		        	// TMResult when its data type is 20 and as a SingleResultObj when it is 24;
		        	// otherwise expResultList stays null.
		        	ResultGroupObj ResultGroup = (ResultGroupObj) ((Map)sdo.getData()).get("1");
		    		if (ResultGroup.getValue().size() > 0) {
		    			if (((DataObj)ResultGroup.getValue().get(0)).getDataType() == 20) {
		    				expResultList = ((TMResult)ResultGroup.getValue().get(0)).getGroup();
		    			} else if (((DataObj)ResultGroup.getValue().get(0)).getDataType() == 24) {
		    				expResultList = ((SingleResultObj)ResultGroup.getValue().get(0)).getGroup();
		    			}
		    			queryTool.addParam(ParamID, expResultList);
		    			// The formula rows are registered under the upper-cased formula, reread
		    			// for the slice and added as a double-typed column under the part-two
		    			// label.
		    			SortedMap<DateTime, Value> map = queryTool.getVaryData(ParamID, begin, end, 1000);
							output.AddTMDataMap(col[i].split("_-_")[1], DataType.VALUE_TYPE_DOUBLE, map);
		    		}
		          }
		          // Both tools are cleared for every three-part column, whether or not the query
		          // succeeded.
		          queryTool.clear();
		          sdo.clear();
			}
		}
		// The display tool combines all added columns into rows, given 1000 and the slice end as a
		// Date. It is cleared before the rows are returned.
		records = output.GetOutputOfTMMap(1000,QueryTools.Str2Date(endTime));
		output.clear();
		return records;
	}
	
	/**
	 * 查询遥测参数全数据
	 * @param col 参数集合
	 * @return 遥测数据集合
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String,String>> queryFullData(String[] col,String startTime,String endTime,User user){
		// Parses columns and handles formulas exactly like getOutputOfTMMap. Only four-part
		// entries differ: they use queryFull instead of queryVary.
		IDispatcher dispatcher = DispatcherFactory.getDispatcher();
		List<Map<String,String>> records = new ArrayList<Map<String,String>>();
		MutilTMMapDisplayTool output = new MutilTMMapDisplayTool();
		DateTime begin = DateTime.parse(startTime, format);
		DateTime end = DateTime.parse(endTime, format);
		for(int i = 0;i < col.length;i++){
			int length = col[i].split("_-_").length;
			if(length == 4){
				SortedMap<DateTime,Value> map = dispatcher.queryFull(user,Integer.parseInt(col[i].split("_-_")[0]),Integer.parseInt(col[i].split("_-_")[1]),begin, end,1000,null);
				output.AddTMDataMap(col[i].split("_-_")[0]+"_"+col[i].split("_-_")[1],Integer.parseInt(col[i].split("_-_")[2]), map);
			}else if (length == 3) {
		        //处理计算参数的情况，没有ID,采用L_01_01(-1,sys_manualTempStatus.iparam2)形式
		          String formula = col[i].split("_-_")[0];

		          StringBuilder sql = new StringBuilder();
		          sql.append("BETWEEN \"");
		          sql.append(startTime + "\"");
		          sql.append(" AND \"");
		          sql.append(endTime + "\"");
		          sql.append(";");
		          sql.append("SELECT ");
		          sql.append(formula);
		          sql.append(";");
		          SdoData sdo = new SdoData();
		          sdo.setSql(sql.toString());
		          sdo.setQueryTimeOut(Long.valueOf(1200000L));
		          sdo = dispatcher.dispatch(user, sdo);
		          String ParamID = col[i].split("_-_")[0].toUpperCase();
		          List<TMBean> expResultList = null;
		          QueryTMDataTool queryTool = new QueryTMDataTool();
		          if (sdo.isSuccess()) {
		        	ResultGroupObj ResultGroup = (ResultGroupObj) ((Map)sdo.getData()).get("1");
		    		if (ResultGroup.getValue().size() > 0) {
		    			if (((DataObj)ResultGroup.getValue().get(0)).getDataType() == 20) {
		    				expResultList = ((TMResult)ResultGroup.getValue().get(0)).getGroup();
		    			} else if (((DataObj)ResultGroup.getValue().get(0)).getDataType() == 24) {
		    				expResultList = ((SingleResultObj)ResultGroup.getValue().get(0)).getGroup();
		    			}
		    			queryTool.addParam(ParamID, expResultList);
		    			SortedMap<DateTime, Value> map = queryTool.getVaryData(ParamID, begin, end, 1000);
							output.AddTMDataMap(col[i].split("_-_")[1], DataType.VALUE_TYPE_DOUBLE, map);
		    		}
		          }
		          queryTool.clear();
		          sdo.clear();
			}
		}
		records = output.GetOutputOfTMMap(1000,QueryTools.Str2Date(endTime));
		output.clear();
		return records;
	}
}
