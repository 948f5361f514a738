// Stand-in for the maker's telemetry query engine: the results of one SELECT of a query.
package com.mideren.query.dataobj;

import java.util.Collections;
import java.util.List;

public class ResultGroupObj {
    private final List<Object> value;

    public ResultGroupObj(Object result) {
        value = Collections.singletonList(result);
    }

    public List<Object> getValue() {
        return value;
    }
}
