// Stand-in for the maker's telemetry query engine: merges series of samples by time into rows for display.
package com.mideren.query.display_tools;

import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.engine.Store;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;

public class MutilTMMapDisplayTool {
    private final SortedMap<DateTime, Map<String, String>> rows = new TreeMap<DateTime, Map<String, String>>();

    public void AddTMDataMap(String key, int valueType, SortedMap<DateTime, Value> map) {
        for (Map.Entry<DateTime, Value> e : map.entrySet()) {
            row(e.getKey()).put(key, e.getValue().toString());
        }
    }

    private Map<String, String> row(DateTime time) {
        Map<String, String> row = rows.get(time);
        if (row == null) {
            row = new LinkedHashMap<String, String>();
            row.put("time", time.toString(Store.FORMAT));
            rows.put(time, row);
        }
        return row;
    }

    /**
     * The rows in time order, at most pageSize; where the series hold fewer times, they end with one at
     * endTime, so that a caller paging through a range sees its end.
     */
    public List<Map<String, String>> GetOutputOfTMMap(int pageSize, Date endTime) {
        if (rows.size() < pageSize) {
            row(new DateTime(endTime));
        }
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows.values()) {
            if (out.size() >= pageSize) {
                break;
            }
            out.add(row);
        }
        return out;
    }

    public void clear() {
        rows.clear();
    }
}
