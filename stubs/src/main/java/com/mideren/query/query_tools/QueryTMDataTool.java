// Stand-in for the maker's telemetry query engine: queries over samples that a caller already holds.
package com.mideren.query.query_tools;

import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.engine.Store;
import com.mideren.query.engine.data.TMBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;

public class QueryTMDataTool {
    private final Map<String, SortedMap<DateTime, Value>> params = new HashMap<String, SortedMap<DateTime, Value>>();

    public void addParam(String id, List<TMBean> beans) {
        SortedMap<DateTime, Value> series = new TreeMap<DateTime, Value>();
        for (TMBean bean : beans) {
            series.put(bean.getTime(), bean.getValue());
        }
        params.put(id, series);
    }

    /** The samples in [begin, end] whose value differs from the one before, at most limit. */
    public SortedMap<DateTime, Value> getVaryData(String id, DateTime begin, DateTime end, int limit) {
        return Store.range(params.get(id), begin, end, limit, true);
    }

    public void clear() {
        params.clear();
    }
}
