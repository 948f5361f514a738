// Stand-in for the maker's telemetry query engine and its telemetry database: devices, their component data and
// telemetry samples, read once from a JSON data file, tmdb.json on the class path or the file that the
// system property tmdb.data names.
package com.mideren.query.engine;

import com.alibaba.fastjson.JSON;
import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.engine.data.CommonField;
import com.mideren.query.engine.data.DataType;
import com.mideren.query.engine.data.Device;
import com.mideren.query.engine.internal.IDeviceInternal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Store implements IDeviceInternal {
    public static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final Store STORE = load();

    /** One telemetry parameter and its samples, each [time, value]. */
    public static class Param {
        public int mid;
        public int id;
        public String code;
        public List<List<Object>> samples;
        private final SortedMap<DateTime, Value> series = new TreeMap<DateTime, Value>();
    }

    public List<Device> devices;
    public List<Param> params;

    public static Store get() {
        return STORE;
    }

    private static Store load() {
        String file = System.getProperty("tmdb.data");
        try (InputStream in = file == null ? Store.class.getResourceAsStream("/tmdb.json") : new FileInputStream(file)) {
            Store store = JSON.parseObject(in, Store.class);
            for (Param param : store.params) {
                for (List<Object> sample : param.samples) {
                    param.series.put(time((String) sample.get(0)), new Value(((Number) sample.get(1)).doubleValue()));
                }
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    public static DateTime time(String text) {
        return DateTime.parse(text, FORMAT);
    }

    /** The samples of the parameter of that mid and id, or of that code; empty for one the store lacks. */
    public SortedMap<DateTime, Value> series(int mid, int id, String code) {
        for (Param param : params) {
            if (param.mid == mid && param.id == id || param.code.equalsIgnoreCase(code)) {
                return param.series;
            }
        }
        return new TreeMap<DateTime, Value>();
    }

    /** The samples in [begin, end], only those whose value differs from the one before where vary, at most limit. */
    public static SortedMap<DateTime, Value> range(SortedMap<DateTime, Value> series, DateTime begin, DateTime end,
            int limit, boolean vary) {
        SortedMap<DateTime, Value> out = new TreeMap<DateTime, Value>();
        if (begin.isAfter(end)) {
            return out;
        }
        Value last = null;
        for (Map.Entry<DateTime, Value> e : series.subMap(begin, end.plusMillis(1)).entrySet()) {
            if (out.size() >= limit) {
                break;
            }
            if (!vary || last == null || last.getDouble() != e.getValue().getDouble()) {
                out.put(e.getKey(), e.getValue());
            }
            last = e.getValue();
        }
        return out;
    }

    @Override
    public Device getDeviceByMID(int mid) {
        for (Device device : devices) {
            if (device.mid == mid) {
                return device;
            }
        }
        return null;
    }

    @Override
    public DataType getDataType(String deviceCode, String dataTypeId) {
        for (Device device : devices) {
            if (device.deviceCode.equals(deviceCode)) {
                return device.dataType(dataTypeId, null);
            }
        }
        return null;
    }

    @Override
    public List<CommonField> getCommonFieldList(String deviceCode, String dataTypeId) {
        return getDataType(deviceCode, dataTypeId).fields;
    }
}
