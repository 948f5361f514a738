// Stand-in for the maker's telemetry query engine: a result object of a query, told apart by its data type.
package com.mideren.query.dataobj;

public abstract class DataObj {
    public abstract int getDataType();
}
