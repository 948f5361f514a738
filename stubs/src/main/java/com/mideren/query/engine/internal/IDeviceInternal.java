// Stand-in for the maker's telemetry query engine: the registry of devices and their component data types.
package com.mideren.query.engine.internal;

import com.mideren.query.engine.data.CommonField;
import com.mideren.query.engine.data.DataType;
import com.mideren.query.engine.data.Device;

import java.util.List;

public interface IDeviceInternal {

    Device getDeviceByMID(int mid);

    DataType getDataType(String deviceCode, String dataTypeId);

    List<CommonField> getCommonFieldList(String deviceCode, String dataTypeId);
}
