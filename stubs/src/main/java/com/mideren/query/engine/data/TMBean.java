// Stand-in for the maker's telemetry query engine: one sample of a telemetry parameter.
package com.mideren.query.engine.data;

import com.cast.tmdb.clidriver.datastru.Value;

import org.joda.time.DateTime;

public class TMBean {
    private final DateTime time;
    private final Value value;

    public TMBean(DateTime time, Value value) {
        this.time = time;
        this.value = value;
    }

    public DateTime getTime() {
        return time;
    }
    public Value getValue() {
        return value;
    }
}
