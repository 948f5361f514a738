/*
 * Serves timeline data for one device data type by mapping the requested time window onto a
 * drawing width in pixels. Each result row becomes either a point (type 3) or a range with two x
 * positions, and the list is returned as JSON text. The device code and base time column come from
 * the registered device component. Both shapes carry the same comma-joined string of displayed
 * fields.
 */
package com.mideren.relatequery.action;

import cn.springmvc.model.drawdata.CommonPoint;
import cn.springmvc.model.drawdata.CommonUnit;

import com.alibaba.fastjson.JSONObject;
import com.mideren.query.auth.User;
import com.mideren.query.dispatcher.DispatcherFactory;
import com.mideren.query.dispatcher.IDispatcher;
import com.mideren.query.engine.data.CommonDataBean;
import com.mideren.query.engine.data.CommonField;
import com.mideren.query.engine.data.MutilResultObj;
import com.mideren.query.engine.internal.IDeviceInternal;
import com.mideren.query.engine.register.RegisterManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 查询时间轴点数据
 */
@Controller
@RequestMapping("/point")
public class PointDataAction 
{
    private static Log log = LogFactory.getLog(PointDataAction.class);
    /**
     * type:3.点，其他,范围
     * mid
     * dataTypeId
     * begin:查询结果起始时间
     * end:查询结果结束时间
     * startCol:区间的起始列
     * endCol:区间的截止列
     */
	@RequestMapping(value="pointdata")
	@ResponseBody
	public String pointdata
	(HttpServletRequest request, int width,int type,String mid,String dataTypeId,String begin,String end,String startCol,String endCol,String typeName) {
		if(log.isInfoEnabled()){
			log.info("组件[PointDataController][pointdata]开始执行");
		}
		IDispatcher disp = DispatcherFactory.getDispatcher();
		User user=new User();
		IDeviceInternal deviceInternal=  (IDeviceInternal) RegisterManager.getRegisterComponent();
		// mid is parsed as an integer to find the device. Its code and dataTypeId select the base
		// time column, which is upper-cased to match row keys.
		String sat_code=deviceInternal.getDeviceByMID(Integer.parseInt( mid)).getDeviceCode();
		String TimeColumn=deviceInternal.getDataType(sat_code, dataTypeId).getBaseTimeFieldCode().toUpperCase();
		
		long t0;
		double dt;
		try {
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		    // dt is milliseconds per pixel. For example, a 10000 ms window at width 500 gives 20,
		    // so a time 3000 ms after begin maps to x = 150. An unparsable begin or end returns
		    // null, and width 0 gives Infinity or NaN rather than an exception.
		    t0=df.parse(begin).getTime();
		    dt=(double)(df.parse(end).getTime()-t0)/width;
		} catch (ParseException e) {
		    e.printStackTrace();
		    return null;
		}
  
		//查询显示列
		List<CommonField> fields = deviceInternal.getCommonFieldList(sat_code, dataTypeId);
		
		//结果集list，第一个为label
		if(type==3){
		        // The first element is a placeholder of type 1, per the label comment above; data
		        // points follow it.
		        List<CommonPoint> pl=new ArrayList<CommonPoint>();
		        CommonPoint cp1=new CommonPoint();
		        cp1.setType(1);
		        pl.add(cp1);
			MutilResultObj mrs=disp.queryCommonData(user, sat_code, dataTypeId, begin, end, null, null, -1, -1);
			//设置为组件代码所用主时间列
			mrs.setBaseTimeFieldCode(TimeColumn);
			for (Map<String, CommonDataBean> row:mrs.getDataContext()) {
			        // startCol is upper-cased to match row keys. Its Date gives both the point's x
			        // position and its t value.
			        Date d=(Date)row.get(startCol.toUpperCase()).getValue();
			        CommonPoint cp=new CommonPoint();
			        cp.setX((d.getTime()-t0)/dt);
			        cp.setType(type);
			        cp.setT(d.getTime());
			        
			        //显示列
			        String v="";
			        // Only fields flagged for display contribute. Each value is prefixed with a
			        // comma and the leading comma is stripped, so values 'a' and 'b' give 'a,b'.
			        for(CommonField col:fields){
                                    if(col.isDisplayFlag()){
                                        v+=","+row.get(col.getFieldCode()).getBeanValueString();
                                    }
			        }
			        if(v.length()>0)v=v.substring(1);
			        cp.setV(v);
			        cp.setTypeName(typeName);
			        pl.add(cp);
			}
			// The list is wrapped by string concatenation under a single-quoted pointData key.
			return "{'pointData':"+JSONObject.toJSONString(pl)+"}";
		}else{
		        List<CommonUnit> ul=new ArrayList<CommonUnit>();
		        CommonUnit cu=new CommonUnit();
		        cu.setType(1);
		        ul.add(cu);
			MutilResultObj mrs=disp.queryCommonData(user, sat_code, dataTypeId, begin, end, null, null, -1, -1);
			//设置为组件代码所用主时间列
			mrs.setBaseTimeFieldCode(TimeColumn);
			for (Map<String, CommonDataBean> row:mrs.getDataContext()) {
			        cu=new CommonUnit();
			    
			        // For ranges, t comes from the base time column. x1 and x2 come from startCol
			        // and endCol, scaled the same way as points.
			        Date d=(Date)row.get(TimeColumn).getValue();
			        Date start=(Date)row.get(startCol.toUpperCase()).getValue();
			        Date tend=(Date)row.get(endCol.toUpperCase()).getValue();
			        
			        cu.setX1((start.getTime()-t0)/dt);
			        cu.setX2((tend.getTime()-t0)/dt);
			        
			        cu.setType(type);
			        cu.setT(d.getTime());
			        
                                //显示列
                                String v="";
                                for(CommonField col:fields){
                                    if(col.isDisplayFlag()){
                                        v+=","+row.get(col.getFieldCode()).getBeanValueString();
                                    }
                                }
                                if(v.length()>0)v=v.substring(1);
                                cu.setV(v);
                                cu.setTypeName(typeName);
			        ul.add(cu);
			}
			return "{'pointData':"+JSONObject.toJSONString(ul)+"}";	
		}
	}
}
