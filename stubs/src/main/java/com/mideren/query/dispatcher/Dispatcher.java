// Stand-in for the maker's telemetry query engine: answers every query from the store. dispatch reads only
// BETWEEN "begin" AND "end";SELECT expr; where expr is a parameter code, or a code compared with a number.
package com.mideren.query.dispatcher;

import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.auth.User;
import com.mideren.query.data.SdoData;
import com.mideren.query.engine.Store;
import com.mideren.query.engine.data.CommonDataBean;
import com.mideren.query.engine.data.MutilResultObj;
import com.mideren.query.engine.data.TMBean;
import com.mideren.query.engine.data.TMResult;
import com.mideren.query.engine.data.TimeArea;
import com.mideren.query.engine.data.TimeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

class Dispatcher implements IDispatcher {
    private static final Pattern QUERY = Pattern.compile("\\s*BETWEEN\\s+\"([^\"]+)\"\\s+AND\\s+\"([^\"]+)\"\\s*;\\s*SELECT\\s+([^;]+);\\s*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*([<>=])\\s*(-?[\\d.]+)");
    private static final Pattern TIME = Pattern.compile("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}");
    private final Store store = Store.get();

    @Override
    public SortedMap<DateTime, Value> queryFull(User user, int mid, int paramId, DateTime begin, DateTime end,
            int limit, Object filter) {
        return Store.range(store.series(mid, paramId, null), begin, end, limit, false);
    }

    @Override
    public SortedMap<DateTime, Value> queryVary(User user, int mid, int paramId, DateTime begin, DateTime end,
            int limit, Object filter) {
        return Store.range(store.series(mid, paramId, null), begin, end, limit, true);
    }

    @Override
    public int queryCommonDataCount(User user, String deviceId, String dataTypeCode, String start, String end,
            Object filter) {
        return store.getDeviceByMID(Integer.parseInt(deviceId)).dataType(null, dataTypeCode).rowsIn(start, end).size();
    }

    @Override
    public MutilResultObj queryCommonData(User user, String deviceCode, String dataTypeId, String begin, String end,
            Object filter, Object order, int start, int size) {
        List<Map<String, CommonDataBean>> context = new ArrayList<Map<String, CommonDataBean>>();
        for (Map<String, String> row : store.getDataType(deviceCode, dataTypeId).rowsIn(begin, end)) {
            Map<String, CommonDataBean> beans = new HashMap<String, CommonDataBean>();
            for (Map.Entry<String, String> field : row.entrySet()) {
                String text = field.getValue();
                beans.put(field.getKey(), new CommonDataBean(
                        TIME.matcher(text).matches() ? Store.time(text).toDate() : text, text));
            }
            context.add(beans);
        }
        return new MutilResultObj(context);
    }

    @Override
    public SdoData dispatch(User user, SdoData sdo) {
        Matcher query = QUERY.matcher(sdo.getSql());
        if (!query.matches()) {
            sdo.setError("查询语句无法解析", sdo.getSql());
            return sdo;
        }
        String expr = query.group(3).trim();
        Matcher condition = CONDITION.matcher(expr);
        boolean isCondition = condition.matches();
        SortedMap<DateTime, Value> series = store.series(-1, -1, isCondition ? condition.group(1) : expr);
        if (series.isEmpty()) {
            sdo.setError("表达式无法解析", expr);
            return sdo;
        }
        series = Store.range(series, Store.time(query.group(1)), Store.time(query.group(2)), Integer.MAX_VALUE, false);
        if (!isCondition) {
            List<TMBean> beans = new ArrayList<TMBean>();
            for (Map.Entry<DateTime, Value> e : series.entrySet()) {
                beans.add(new TMBean(e.getKey(), e.getValue()));
            }
            sdo.setResult(new TMResult(beans));
            return sdo;
        }
        List<TimeArea> areas = new ArrayList<TimeArea>();
        TimeArea area = null;
        String op = condition.group(2);
        double n = Double.parseDouble(condition.group(3));
        for (Map.Entry<DateTime, Value> e : series.entrySet()) {
            double v = e.getValue().getDouble();
            if (op.equals(">") ? v > n : op.equals("<") ? v < n : v == n) {
                if (area == null) {
                    area = new TimeArea();
                    area.setBeginTime(e.getKey().toDate());
                    areas.add(area);
                }
                area.setEndTime(e.getKey().toDate());
            } else {
                area = null;
            }
        }
        sdo.setResult(new TimeResult(areas));
        return sdo;
    }
}
