// Stand-in for the maker's telemetry query engine: a query text sent to the dispatcher, and what it answered.
package com.mideren.query.data;

import com.mideren.query.dataobj.ResultGroupObj;

import java.util.Collections;
import java.util.Map;

public class SdoData {
    private String sql;
    private boolean async;
    private long queryTimeOut;
    private boolean success;
    private String message;
    private String compilerError;
    private Map<String, ResultGroupObj> data;

    public String getSql() {
        return sql;
    }
    public void setSql(String sql) {
        this.sql = sql;
    }
    public void setAsync(boolean async) {
        this.async = async;
    }
    public void setQueryTimeOut(long queryTimeOut) {
        this.queryTimeOut = queryTimeOut;
    }
    public boolean isSuccess() {
        return success;
    }
    public String getMessage() {
        return message;
    }
    public String getCompilerError() {
        return compilerError;
    }
    /** The results under the key of their SELECT, "1" for the first. */
    public Map<String, ResultGroupObj> getData() {
        return data;
    }

    public void setResult(Object result) {
        success = true;
        data = Collections.singletonMap("1", new ResultGroupObj(result));
    }

    public void setError(String message, String compilerError) {
        success = false;
        this.message = message;
        this.compilerError = compilerError;
    }

    public void clear() {
        data = null;
    }
}
