// Stand-in for the maker's telemetry query engine: one field of a component data type, read from the store's data file.
package com.mideren.query.engine.data;

public class CommonField {
    public String fieldCode;
    public boolean displayFlag;

    public String getFieldCode() {
        return fieldCode;
    }
    public boolean isDisplayFlag() {
        return displayFlag;
    }
}
