package cn.springmvc.service.drawdata;

import com.mideren.query.query_tools.PageType;

import org.joda.time.DateTime;

/**
 * Drawing data of one telemetry parameter: count, the points kept within [limit1, limit2];
 * items, the first limit of them as "T:time in milliseconds,V:value".
 */
public interface IDrawDataService {

    /**
     * tmIdStr is "mid_paramId". Both bounds are inclusive.
     */
    PageType getFullData(String tmIdStr, DateTime begin, DateTime end, int limit, double limit1, double limit2, int valueType);

    /**
     * Like getFullData, but over the values the engine reports as changed.
     */
    PageType getVaryData(String tmIdStr, DateTime begin, DateTime end, int limit, double limit1, double limit2, int valueType);

    /** Keeps the first sample of each timeSpan seconds. */
    PageType getTextDataByTime(String tmIdStr, DateTime begin, DateTime end, int timeSpan, int limit, double limit1,
            double limit2, int valueType);
}
