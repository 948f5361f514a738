package cn.springmvc.model;

/**
 * One time range of a query, start and end as "yyyy-MM-dd HH:mm:ss.SSS".
 */
public class TimeBean {
    /**
     * Kept as text in the pattern that QueryTools.Str2Date parses.
     */
    private String start;
    private String end;

    public String getStart() {
        return start;
    }
    public void setStart(String start) {
        this.start = start;
    }
    public String getEnd() {
        return end;
    }
    public void setEnd(String end) {
        this.end = end;
    }
}
