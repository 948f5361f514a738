/*
 * Parses one curve token into the parameter key, value type and time bounds that a trend query
 * needs. The constructor splits on "_-_" and joins the first two parts with "_", so
 * DrawDataServiceImpl can split the key again with mid and paramId. Both times are parsed with one
 * shared formatter.
 */
package cn.springmvc.model.drawdata;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One curve of a trend query, read from a token "mid_-_paramId_-_valueType_-_begin_-_end",
 * the times as "yyyyMMddHHmmssSSS".
 */
public class TmDataQuery {
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
    private String tmIdStr;
    private int valueType;
    private DateTime begin;
    private DateTime end;

    /**
     * The token "7_-_1_-_2_-_20250301100000000_-_20250301100010000" gives tmIdStr "7_1", valueType
     * 2, begin 10:00:00.000 and end 10:00:10.000. Fewer than five parts throw
     * ArrayIndexOutOfBoundsException, and a bad number or time throws IllegalArgumentException.
     */
    public TmDataQuery(String token) {
        String[] parts = token.split("_-_");
        tmIdStr = parts[0] + "_" + parts[1];
        valueType = Integer.parseInt(parts[2]);
        begin = DateTime.parse(parts[3], FORMAT);
        end = DateTime.parse(parts[4], FORMAT);
    }

    /** The parameter as "mid_paramId". */
    public String getTmIdStr() {
        return tmIdStr;
    }
    public int getValueType() {
        return valueType;
    }
    public DateTime getBegin() {
        return begin;
    }
    public DateTime getEnd() {
        return end;
    }
}
