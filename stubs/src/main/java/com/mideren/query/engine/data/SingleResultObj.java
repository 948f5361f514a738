// Stand-in for the maker's telemetry query engine: the samples of a single-valued result (data type 24).
package com.mideren.query.engine.data;

import java.util.List;

public class SingleResultObj extends TMResult {

    public SingleResultObj(List<TMBean> group) {
        super(group);
    }

    @Override
    public int getDataType() {
        return 24;
    }
}
