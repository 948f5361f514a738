/*
 * Checks getTmdata with limit 3 against two curves of mid 7 over the same ten seconds. The helper
 * sends type, timeSpan, the space-separated tokens and the bounds v1 and v2. Each answer has a
 * count and items, and an item's T0/V0 and T1/V1 belong to the first and second token. Empty
 * bounds leave the values unfiltered.
 */
package com.mideren.relatequery.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * getTmdata over the data file tmdb-test.json.
 */
public class TrendTest extends WebTest {
    /**
     * Tokens in the TmDataQuery form: parameters 7_1 and 7_2, value type 2, from 10:00:00.000 to
     * 10:00:10.000.
     */
    private static final String P1 = "7_-_1_-_2_-_20250301100000000_-_20250301100010000";
    private static final String P2 = "7_-_2_-_2_-_20250301100000000_-_20250301100010000";

    private JSONObject trend(String type, String timeSpan, String tmParamStr, String v1, String v2) throws Exception {
        return JSON.parseObject(get("/QueryDataAction/getTmdata", "type", type, "limit", "3", "timeSpan", timeSpan,
                "tmParamStr", tmParamStr, "v1", v1, "v2", v2));
    }

    @Test
    public void getTmdataGivesEachCurveItsFullOrChangedValues() throws Exception {
        // Type 0 gives full values, five rows in all but only three items because of limit 3. In
        // row 1, P1 reads 1.0 and P2 reads 5.0, 500 ms apart.
        JSONObject full = trend("0", "0", P1 + " " + P2, "", "");
        assertEquals(5, full.getIntValue("count"));
        JSONArray items = full.getJSONArray("items");
        assertEquals(3, items.size());
        assertEquals(1.0, items.getJSONObject(1).getDoubleValue("V0"), 0);
        assertEquals(5.0, items.getJSONObject(1).getDoubleValue("V1"), 0);
        assertEquals(items.getJSONObject(1).getLongValue("T0") + 500, items.getJSONObject(1).getLongValue("T1"));
        // Type 1 gives changed values only, four rows for the two curves together.
        JSONObject vary = trend("1", "0", P1 + " " + P2, "", "");
        assertEquals(4, vary.getIntValue("count"));
        assertEquals(2.0, vary.getJSONArray("items").getJSONObject(1).getDoubleValue("V0"), 0);
        assertEquals(0.0, vary.getJSONArray("items").getJSONObject(2).getDoubleValue("V1"), 0);
    }

    @Test
    public void getTmdataKeepsTheValuesWithinTheBoundsAndOneSampleATimeSpan() throws Exception {
        // Bounds of 2 and 2 are inclusive and keep only P1's two samples equal to 2.0.
        JSONObject bounded = trend("0", "0", P1, "2", "2");
        assertEquals(2, bounded.getIntValue("count"));
        assertEquals(2.0, bounded.getJSONArray("items").getJSONObject(0).getDoubleValue("V0"), 0);
        // Type 2 with timeSpan 2 keeps the first sample of each 2000 ms bucket, three in all, and
        // the third reads 3.0.
        JSONObject sampled = trend("2", "2", P1, "", "");
        assertEquals(3, sampled.getIntValue("count"));
        assertEquals(3.0, sampled.getJSONArray("items").getJSONObject(2).getDoubleValue("V0"), 0);
    }
}
