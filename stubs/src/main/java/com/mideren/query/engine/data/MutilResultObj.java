// Stand-in for the maker's telemetry query engine: the rows of component data in a time range, each keyed by field code.
package com.mideren.query.engine.data;

import java.util.List;
import java.util.Map;

public class MutilResultObj {
    private final List<Map<String, CommonDataBean>> dataContext;
    private String baseTimeFieldCode;

    public MutilResultObj(List<Map<String, CommonDataBean>> dataContext) {
        this.dataContext = dataContext;
    }

    public List<Map<String, CommonDataBean>> getDataContext() {
        return dataContext;
    }
    public void setBaseTimeFieldCode(String baseTimeFieldCode) {
        this.baseTimeFieldCode = baseTimeFieldCode;
    }
}
