// Stand-in for the maker's telemetry query engine: one time range from beginTime to endTime.
package com.mideren.query.engine.data;

import java.util.Date;

public class TimeArea {
    private Date beginTime;
    private Date endTime;

    public Date getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }
    public Date getEndTime() {
        return endTime;
    }
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
