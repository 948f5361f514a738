// Stand-in for the maker's telemetry query engine: one field value of a row of component data.
package com.mideren.query.engine.data;

public class CommonDataBean {
    private final Object value;
    private final String text;

    public CommonDataBean(Object value, String text) {
        this.value = value;
        this.text = text;
    }

    /** A Date for a time field, else the text. */
    public Object getValue() {
        return value;
    }
    public String getBeanValueString() {
        return text;
    }
}
