/*
 * Exercises four query endpoints over the data in tmdb-test.json, each request going through
 * WebTest's session. findCommonListSearch sums counts over several ranges. relationsearch is
 * called with a fixed timeOut and async while the merge gap and minimum size vary. pointdata is
 * scaled to a width of 600. tmDataList is paged, including two sessions paging at once and a page
 * that crosses from one range into the next.
 */
package com.mideren.relatequery.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * findCommonListSearch, relationsearch, pointdata and tmDataList over the data file tmdb-test.json.
 */
public class QueryEngineTest extends WebTest {

    @Test
    public void findCommonListSearchSumsTheCountsOfEveryTimeRange() throws Exception {
        // The fields of commonList are joined by "&&&". The third and fifth come back as
        // datatypeId 31 and dataTypeName 事件.
        JSONArray rows = JSON.parseObject(get("/relationSearch/findCommonListSearch",
                "commonList", "7&&&EVT&&&31&&&T7&&&事件",
                "times", "[{\"start\":\"2025-03-01 10:00:00.000\",\"end\":\"2025-03-01 10:00:59.999\"},"
                        + "{\"start\":\"2025-03-01 10:04:00.000\",\"end\":\"2025-03-01 10:06:00.000\"}]"))
                .getJSONArray("Rows");
        assertEquals(1, rows.size());
        // Both ranges feed one row, and its recordCount of 2 is the sum over them.
        assertEquals(2, rows.getJSONObject(0).getIntValue("recordCount"));
        assertEquals("事件", rows.getJSONObject(0).getString("dataTypeName"));
        assertEquals("31", rows.getJSONObject(0).getString("datatypeId"));
    }

    private JSONObject relationSearch(String sql, String time, String minSize) throws Exception {
        // Only sql, time and minSize vary between calls; timeOut and async are always "1" and
        // "false".
        return JSON.parseObject(get("/relationSearch/relationsearch", "sql", sql, "time", time, "timeOut", "1",
                "minSize", minSize, "async", "false"));
    }

    @Test
    public void relationSearchMergesTheTimeAreasWithinTimeSecondsAndReportsAnUnreadableQuery() throws Exception {
        // The query is a BETWEEN line with the range, then a SELECT condition, each ending in ";".
        String sql = "BETWEEN \"2025-03-01 10:00:00.000\" AND \"2025-03-01 10:00:10.000\";SELECT P2 > 0;";
        // A gap of 0 merges nothing, so P2's two stretches above 0 stay apart, the first running
        // from 1.5 s to 2.5 s.
        JSONArray apart = relationSearch(sql, "0", "0").getJSONArray("records");
        assertEquals(2, apart.size());
        assertEquals(Long.valueOf(time("2025-03-01 10:00:01.500")), apart.getJSONObject(0).getLong("beginTime"));
        assertEquals(Long.valueOf(time("2025-03-01 10:00:02.500")), apart.getJSONObject(0).getLong("endTime"));
        // A gap of 5 s joins the stretches into one area that ends at 4.5 s.
        JSONArray merged = relationSearch(sql, "5", "0").getJSONArray("records");
        assertEquals(1, merged.size());
        assertEquals(Long.valueOf(time("2025-03-01 10:00:04.500")), merged.getJSONObject(0).getLong("endTime"));
        // areas shorter than minSize seconds are dropped: the 0 s one after a block, and a lone 1 s one
        JSONArray longEnough = relationSearch(sql, "0", "1").getJSONArray("records");
        // Only the area starting at 1.5 s lasts 1 s or more.
        assertEquals(1, longEnough.size());
        assertEquals(Long.valueOf(time("2025-03-01 10:00:01.500")), longEnough.getJSONObject(0).getLong("beginTime"));
        // Ending the range at 10:00:03 leaves no area of 2 s or more.
        assertEquals(0, relationSearch(sql.replace("10:00:10", "10:00:03"), "0", "2").getJSONArray("records").size());
        // Without the BETWEEN line the query cannot be read, so success is false and info echoes
        // the query text.
        JSONObject failed = relationSearch("SELECT P2 > 0;", "0", "0");
        assertFalse(failed.getBooleanValue("success"));
        assertEquals("SELECT P2 > 0;", failed.getString("info"));
    }

    /**
     * Turns the text into epoch milliseconds in the JVM's default time zone.
     */
    private static long time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(text).getTime();
    }

    private JSONArray pointData(String type) throws Exception {
        // Width 600 over a ten-minute range makes one unit one second, so x is the number of
        // seconds after begin.
        return JSON.parseObject(get("/point/pointdata", "width", "600", "type", type, "mid", "7", "dataTypeId", "31",
                "begin", "2025-03-01 10:00:00.000", "end", "2025-03-01 10:10:00.000", "startCol", "t_begin",
                "endCol", "t_end", "typeName", "事件")).getJSONArray("pointData");
    }

    @Test
    public void pointDataScalesPointsAndRangesToTheWidth() throws Exception {
        // Type 3 gives single points with x, and type 1 gives ranges with x1 and x2 from the
        // startCol and endCol times.
        JSONArray points = pointData("3");
        assertEquals(4, points.size());
        // x 60 puts the third point one minute after begin, and v joins its display fields with a
        // comma.
        assertEquals(60.0, points.getJSONObject(2).getDoubleValue("x"), 1e-9);
        assertEquals("B,2", points.getJSONObject(2).getString("v"));
        JSONArray ranges = pointData("1");
        assertEquals(4, ranges.size());
        // The fourth range runs from 300 s to 360 s after begin, that is, from 5 to 6 minutes.
        assertEquals(300.0, ranges.getJSONObject(3).getDoubleValue("x1"), 1e-9);
        assertEquals(360.0, ranges.getJSONObject(3).getDoubleValue("x2"), 1e-9);
        assertEquals("C,3", ranges.getJSONObject(3).getString("v"));
    }

    private JSONArray tmDataList(String times, String colList, String queryType, String page, String pagesize,
            String... more) throws Exception {
        // The fixed parameters come first, then any extra name/value pairs, so WebTest.perform can
        // read them two by two.
        String[] params = {"colList", colList, "times", times, "queryType", queryType, "page", page, "pagesize", pagesize};
        String[] all = Arrays.copyOf(params, params.length + more.length);
        System.arraycopy(more, 0, all, params.length, more.length);
        return JSON.parseObject(get("/QueryDataAction/tmDataList", all)).getJSONArray("Rows");
    }

    @Test
    public void tmDataListGivesChangedOrAllValuesPagedByTime() throws Exception {
        JSONArray vary = tmDataList(RANGE, "7_-_1_-_2_-_温度;P2_-_开关_-_x", "0", "1", "20");
        // P1 changes at 0, 2 and 4 s, P2 at 0.5, 1.5, 3.5 and 4.5 s, then the row at the range's end
        assertEquals(8, vary.size());
        // Row 3 is P1's change at 2 s, so key 7_1 holds 2.0. Row 2 is P2's change at 1.5 s.
        assertEquals("2.0", vary.getJSONObject(3).getString("7_1"));
        assertEquals("5.0", vary.getJSONObject(2).getString("开关"));
        assertEquals("2025-03-01 10:00:10.000", vary.getJSONObject(7).getString("time"));
        // queryType 1 gives every sample, pagesize 2 keeps the first two, and the second of them
        // reads 1.0.
        JSONArray full = tmDataList(RANGE, "7_-_1_-_2_-_温度", "1", "1", "2");
        assertEquals(2, full.size());
        assertEquals("1.0", full.getJSONObject(1).getString("7_1"));
        // a second user on page 1 meanwhile: each user's step to page 2 pages on from its own page 1
        MockHttpSession first = session;
        MockHttpSession second = session = new MockHttpSession();
        tmDataList(RANGE, "7_-_1_-_2_-_温度", "1", "1", "2");
        session = first;
        // endTime_prev is the last time of page 1, and page 2 starts at the next sample, 2 s, even
        // though another session fetched page 1 in between.
        JSONArray next = tmDataList(RANGE, "7_-_1_-_2_-_温度", "1", "2", "2", "endTime_prev", "2025-03-01 10:00:01.000");
        assertEquals("2025-03-01 10:00:02.000", next.getJSONObject(0).getString("time"));
        assertEquals("2025-03-01 10:00:03.000", next.getJSONObject(1).getString("time"));
        session = second;
        next = tmDataList(RANGE, "7_-_1_-_2_-_温度", "1", "2", "2", "endTime_prev", "2025-03-01 10:00:01.000");
        assertEquals("2025-03-01 10:00:02.000", next.getJSONObject(0).getString("time"));
        // over two ranges, page 2 goes on in the second range, not in the time between them
        String ranges = "[{\"start\":\"2025-03-01 10:00:00.000\",\"end\":\"2025-03-01 10:00:01.000\"},"
                + "{\"start\":\"2025-03-01 10:00:03.000\",\"end\":\"2025-03-01 10:00:10.000\"}]";
        // Page 1 of the two-range query runs first in the same session, as in the paging above.
        tmDataList(ranges, "7_-_1_-_2_-_温度", "1", "1", "2");
        next = tmDataList(ranges, "7_-_1_-_2_-_温度", "1", "2", "2", "endTime_prev", "2025-03-01 10:00:01.000");
        // Page 2 jumps from 1 s straight to 3 s, the start of the second range.
        assertEquals("2025-03-01 10:00:03.000", next.getJSONObject(0).getString("time"));
        // An empty colList gives the literal text {"Rows":}, which is not valid JSON, so it is
        // compared as a string.
        assertTrue(get("/QueryDataAction/tmDataList", "colList", "", "times", RANGE).equals("{\"Rows\":}"));
    }
}
