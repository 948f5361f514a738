// Stand-in for the telemetry database client's value type: one numeric sample value.
package com.cast.tmdb.clidriver.datastru;

public class Value {
    private final double value;

    public Value(double value) {
        this.value = value;
    }

    public double getDouble() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
