/*
 * Holds one satellite row as ten String columns with plain getters and setters. No value is
 * parsed, converted or validated in this class, including the creation time and the status.
 */
package com.mideren.relatequery.bean;

/**
 * Row bean for one satellite of the directory. Every field is a String holding the column value as read.
 */
public class SAT {
    private String sat_id;
    /**
     * sys_resource_id and owner_id are separate columns, and each keeps its own value.
     */
    private String sys_resource_id;
    private String name;
    private String code;
    private String status;
    private String create_time;
    private String owner_id;
    private String type;
    /**
     * A String, so a value like "true" stays text and is never turned into a boolean here.
     */
    private String leaf;
    private String mid;

    public String getSat_id() {
        return sat_id;
    }
    public void setSat_id(String sat_id) {
        this.sat_id = sat_id;
    }
    public String getSys_resource_id() {
        return sys_resource_id;
    }
    public void setSys_resource_id(String sys_resource_id) {
        this.sys_resource_id = sys_resource_id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getOwner_id() {
        return owner_id;
    }
    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getLeaf() {
        return leaf;
    }
    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
}
