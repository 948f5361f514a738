/*
 * Mutable row holder that TmServiceImpl fills column by column from one DBResult row. Gson then
 * serialises it, by field name, into the JSON that ShowTmAction returns. Every field is a String,
 * including the numeric-looking and time fields, so values arrive exactly as DBResult.getValue
 * hands them over. No parsing or validation happens here.
 */
package com.mideren.relatequery.bean;

public class TM {
    private String tm_param_id;
    /**
     * Set from the owner_id request argument rather than from a result column, so every bean in
     * one response carries the same value.
     */
    private String owner_id;  
    private String tm_param_num;
    private String tm_param_name;  
    private String tm_param_code;  
    private String tm_param_type;  
    private String tm_param_bdh; 
    private String create_user;
    /**
     * Kept as text, and nothing on this path parses it, so its format is whatever the query
     * yields.
     */
    private String create_time;  
    private String sat_id;  
    private String struct;  
    
    public String getTm_param_id() {
        return tm_param_id;
    }
    public void setTm_param_id(String tm_param_id) {
        this.tm_param_id = tm_param_id;
    }
    public String getOwner_id() {
        return owner_id;
    }
    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
    public String getTm_param_num() {
        return tm_param_num;
    }
    public void setTm_param_num(String tm_param_num) {
        this.tm_param_num = tm_param_num;
    }
    public String getTm_param_name() {
        return tm_param_name;
    }
    public void setTm_param_name(String tm_param_name) {
        this.tm_param_name = tm_param_name;
    }
    public String getTm_param_code() {
        return tm_param_code;
    }
    public void setTm_param_code(String tm_param_code) {
        this.tm_param_code = tm_param_code;
    }
    public String getTm_param_type() {
        return tm_param_type;
    }
    public void setTm_param_type(String tm_param_type) {
        this.tm_param_type = tm_param_type;
    }
    public String getTm_param_bdh() {
        return tm_param_bdh;
    }
    public void setTm_param_bdh(String tm_param_bdh) {
        this.tm_param_bdh = tm_param_bdh;
    }
    public String getCreate_user() {
        return create_user;
    }
    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getSat_id() {
        return sat_id;
    }
    public void setSat_id(String sat_id) {
        this.sat_id = sat_id;
    }
    public String getStruct() {
        return struct;
    }
    public void setStruct(String struct) {
        this.struct = struct;
    }
    

}
