// Stand-in for the maker's telemetry query engine: the queries of telemetry samples and component data.
package com.mideren.query.dispatcher;

import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.auth.User;
import com.mideren.query.data.SdoData;
import com.mideren.query.engine.data.MutilResultObj;

import java.util.SortedMap;

import org.joda.time.DateTime;

public interface IDispatcher {

    SortedMap<DateTime, Value> queryFull(User user, int mid, int paramId, DateTime begin, DateTime end, int limit,
            Object filter);

    SortedMap<DateTime, Value> queryVary(User user, int mid, int paramId, DateTime begin, DateTime end, int limit,
            Object filter);

    int queryCommonDataCount(User user, String deviceId, String dataTypeCode, String start, String end, Object filter);

    MutilResultObj queryCommonData(User user, String deviceCode, String dataTypeId, String begin, String end,
            Object filter, Object order, int start, int size);

    SdoData dispatch(User user, SdoData sdo);
}
