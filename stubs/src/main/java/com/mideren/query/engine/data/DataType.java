// Stand-in for the maker's telemetry query engine: a component data type of a device, with its fields and rows, read from the store's data file.
package com.mideren.query.engine.data;

import com.mideren.query.engine.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataType {
    public static final int VALUE_TYPE_DOUBLE = 4;

    public String id;
    public String code;
    public String baseTimeFieldCode;
    public List<CommonField> fields;
    /** Field code to value, times as "yyyy-MM-dd HH:mm:ss.SSS". */
    public List<Map<String, String>> rows;

    public String getBaseTimeFieldCode() {
        return baseTimeFieldCode;
    }

    /** The rows whose base time lies in [begin, end]. */
    public List<Map<String, String>> rowsIn(String begin, String end) {
        List<Map<String, String>> in = new ArrayList<Map<String, String>>();
        long from = Store.time(begin).getMillis();
        long to = Store.time(end).getMillis();
        for (Map<String, String> row : rows) {
            long time = Store.time(row.get(baseTimeFieldCode.toUpperCase())).getMillis();
            if (time >= from && time <= to) {
                in.add(row);
            }
        }
        return in;
    }
}
