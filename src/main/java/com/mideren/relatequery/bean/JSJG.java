/*
 * Holds one JSJG row together with the name and code of its satellite. All ten columns are Strings
 * with plain getters and setters, so no time or flag is parsed or checked here.
 */
package com.mideren.relatequery.bean;

/**
 * Row bean for one JSJG record of a satellite; sat_id comes from the request rather than from the row.
 */
public class JSJG {
    private String sat_id;
    /**
     * sat_name and sat_code describe the satellite, not the JSJG row, and are carried beside the
     * row's own columns.
     */
    private String sat_name;
    private String sat_code;
    private String mid;
    private String jsjg_id;
    private String jsjg_name;
    private String jsjg_code;
    /**
     * Kept as text rather than a boolean, so any value the row holds passes through unchanged.
     */
    private String is_time_range;
    /**
     * Start and end stay in whatever text form they were set with, and a null stays null.
     */
    private String start_time;
    private String end_time;

    public String getSat_id() {
        return sat_id;
    }
    public void setSat_id(String sat_id) {
        this.sat_id = sat_id;
    }
    public String getSat_name() {
        return sat_name;
    }
    public void setSat_name(String sat_name) {
        this.sat_name = sat_name;
    }
    public String getSat_code() {
        return sat_code;
    }
    public void setSat_code(String sat_code) {
        this.sat_code = sat_code;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getJsjg_id() {
        return jsjg_id;
    }
    public void setJsjg_id(String jsjg_id) {
        this.jsjg_id = jsjg_id;
    }
    public String getJsjg_name() {
        return jsjg_name;
    }
    public void setJsjg_name(String jsjg_name) {
        this.jsjg_name = jsjg_name;
    }
    public String getJsjg_code() {
        return jsjg_code;
    }
    public void setJsjg_code(String jsjg_code) {
        this.jsjg_code = jsjg_code;
    }
    public String getIs_time_range() {
        return is_time_range;
    }
    public void setIs_time_range(String is_time_range) {
        this.is_time_range = is_time_range;
    }
    public String getStart_time() {
        return start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getEnd_time() {
        return end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
