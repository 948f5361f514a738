// Stand-in for the maker's telemetry query engine: the time ranges for which a condition holds.
package com.mideren.query.engine.data;

import java.util.List;

public class TimeResult {
    private final List<TimeArea> group;

    public TimeResult(List<TimeArea> group) {
        this.group = group;
    }

    public List<TimeArea> getGroup() {
        return group;
    }
}
