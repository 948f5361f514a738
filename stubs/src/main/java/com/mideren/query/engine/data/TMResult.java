// Stand-in for the maker's telemetry query engine: the samples that a SELECT of a parameter gave (data type 20).
package com.mideren.query.engine.data;

import com.mideren.query.dataobj.DataObj;

import java.util.List;

public class TMResult extends DataObj {
    private final List<TMBean> group;

    public TMResult(List<TMBean> group) {
        this.group = group;
    }

    @Override
    public int getDataType() {
        return 20;
    }

    public List<TMBean> getGroup() {
        return group;
    }
}
