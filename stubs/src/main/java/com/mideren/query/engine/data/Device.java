// Stand-in for the maker's telemetry query engine: a device (satellite) of the store's data file, with its component data types.
package com.mideren.query.engine.data;

import java.util.List;

public class Device {
    public int mid;
    public String deviceCode;
    public List<DataType> dataTypes;

    public String getDeviceCode() {
        return deviceCode;
    }

    /** The data type of that id or of that code. */
    public DataType dataType(String id, String code) {
        for (DataType type : dataTypes) {
            if (type.id.equals(id) || type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
