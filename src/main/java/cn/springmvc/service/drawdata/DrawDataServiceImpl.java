/*
 * Serves trend data of one parameter. It asks the dispatcher from DispatcherFactory for the
 * samples between begin and end, then filters them in page. The full and sampled reads call
 * queryFull, and the changed-values read calls queryVary. All three pass a new User,
 * Integer.MAX_VALUE and null, and all three hand the result to page, which applies the span, the
 * bounds and the item limit.
 */
package cn.springmvc.service.drawdata;

import com.cast.tmdb.clidriver.datastru.Value;
import com.mideren.query.auth.User;
import com.mideren.query.dispatcher.DispatcherFactory;
import com.mideren.query.dispatcher.IDispatcher;
import com.mideren.query.query_tools.PageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

/**
 * Reads the samples of a parameter through the query engine and keeps those within the bounds.
 */
@Service
public class DrawDataServiceImpl implements IDrawDataService {

    @Override
    public PageType getFullData(String tmIdStr, DateTime begin, DateTime end, int limit, double limit1,
            double limit2, int valueType) {
        return page(dispatcher().queryFull(new User(), mid(tmIdStr), paramId(tmIdStr), begin, end,
                Integer.MAX_VALUE, null), 0, limit, limit1, limit2);
    }

    @Override
    public PageType getVaryData(String tmIdStr, DateTime begin, DateTime end, int limit, double limit1,
            double limit2, int valueType) {
        return page(dispatcher().queryVary(new User(), mid(tmIdStr), paramId(tmIdStr), begin, end,
                Integer.MAX_VALUE, null), 0, limit, limit1, limit2);
    }

    @Override
    public PageType getTextDataByTime(String tmIdStr, DateTime begin, DateTime end, int timeSpan, int limit,
            double limit1, double limit2, int valueType) {
        // timeSpan is in seconds, and multiplying by the long 1000L gives the milliseconds that
        // page buckets by. For example, 2 s becomes 2000 ms. A timeSpan of 0 or less keeps every
        // sample.
        return page(dispatcher().queryFull(new User(), mid(tmIdStr), paramId(tmIdStr), begin, end,
                Integer.MAX_VALUE, null), timeSpan * 1000L, limit, limit1, limit2);
    }

    private static IDispatcher dispatcher() {
        return DispatcherFactory.getDispatcher();
    }

    /**
     * Takes the part before the first underscore, so "7_1" gives 7. A part that is not a number
     * throws NumberFormatException.
     */
    private static int mid(String tmIdStr) {
        return Integer.parseInt(tmIdStr.split("_")[0]);
    }

    /**
     * Takes the part after the first underscore, so "7_1" gives 1. A key with no underscore throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int paramId(String tmIdStr) {
        return Integer.parseInt(tmIdStr.split("_")[1]);
    }

    /**
     * Keeps the samples within [limit1, limit2], where span is above 0 only the first of each span
     * milliseconds; count is all that are kept, items the first limit of them.
     */
    private static PageType page(SortedMap<DateTime, Value> samples, long span, int limit, double limit1,
            double limit2) {
        List<String> items = new ArrayList<String>();
        int count = 0;
        // -1 never equals the bucket of a time from 1970 on, so the first such sample always opens
        // a bucket.
        long lastSpan = -1;
        for (Map.Entry<DateTime, Value> e : samples.entrySet()) {
            long time = e.getKey().getMillis();
            if (span > 0) {
                // Samples come in key order, so an equal bucket means this span already had its
                // sample. With span 2000, times 0, 500 and 2000 fall in buckets 0, 0 and 1, and
                // the 500 one is skipped. lastSpan is set before the bounds test, so a span whose
                // first sample is out of bounds yields nothing.
                if (time / span == lastSpan) {
                    continue;
                }
                lastSpan = time / span;
            }
            double v = e.getValue().getDouble();
            // Both bounds are inclusive: limit1 2 and limit2 2 keep only values equal to 2.
            if (v < limit1 || v > limit2) {
                continue;
            }
            // count keeps rising past limit, so the total covers every kept sample while items
            // holds at most limit of them. For example, limit 3 with 5 kept samples gives count 5
            // and 3 items.
            if (count++ < limit) {
                // The value goes in through its own string form, not the double read above.
                items.add("T:" + time + ",V:" + e.getValue());
            }
        }
        return new PageType(count, items);
    }
}
