/*
 * Checks satTree, jsjgList and someTmList against rows that the class inserts once before its
 * tests. insertRows reads the JDBC url from db.properties on the classpath. It then adds three
 * satellites, two JSJG rows and four tm rows. Each test sends its requests through WebTest's get
 * in its own session and parses the answer with fastjson.
 */
package com.mideren.relatequery.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * satTree, jsjgList and someTmList, on rows inserted into the database that db.properties names.
 */
public class DirectoryTest extends WebTest {

    /**
     * Runs once for the whole class, so every test sees the same inserted rows.
     */
    @BeforeClass
    public static void insertRows() throws Exception {
        Properties settings = new Properties();
        settings.load(DirectoryTest.class.getResourceAsStream("/db.properties"));
        try (Connection c = DriverManager.getConnection(settings.getProperty("url"), "sa", "");
             Statement s = c.createStatement()) {
            // S1 and S2 share resource R1 and owner U1, while S3 has R2 and U2, so only two
            // satellites can match R1. The last column, 7 for S1, is what satTree reports as mid.
            s.execute("INSERT INTO sat VALUES ('S1', 'R1', '遥感一号', 'YG1', '1', '2025-01-01', 'U1', '1', 'true', '7')");
            s.execute("INSERT INTO sat VALUES ('S2', 'R1', '通信二号', 'TX2', '1', '2025-01-01', 'U1', '1', 'true', '8')");
            s.execute("INSERT INTO sat VALUES ('S3', 'R2', '遥感三号', 'YG3', '1', '2025-01-01', 'U2', '1', 'true', '9')");
            // J1 belongs to S1 and has a time range, while J2 belongs to S2 with null times. So
            // jsjgList for S1 has exactly one row.
            s.execute("INSERT INTO jsjg VALUES ('J1', 'S1', '成像任务', 'CX', '1', '2025-03-01 10:00:00.000', "
                    + "'2025-03-01 11:00:00.000')");
            s.execute("INSERT INTO jsjg VALUES ('J2', 'S2', '通信任务', 'TX', '0', null, null)");
            // Three tm rows named 温度1 to 温度3 and one named 电压, all of S1, give four rows for the
            // satellite and three for the name filter 温度.
            for (int i = 1; i <= 3; i++) {
                s.execute("INSERT INTO tm VALUES ('" + i + "', 'S1', '" + i + "', '温度" + i + "', 'P" + i
                        + "', '2', 'B', 'admin', '2025-01-01', 'S')");
            }
            s.execute("INSERT INTO tm VALUES ('4', 'S1', '4', '电压', 'P4', '2', 'B', 'admin', '2025-01-01', 'S')");
        }
    }

    @Test
    public void satTreeListsTheSatellitesOfTheResourceWhoseNameHoldsTheKey() throws Exception {
        // The text "null" as key yields both satellites of R1, so it acts as no filter.
        JSONArray all = JSON.parseArray(get("/ShowSatAction/satTree", "owner_id", "R1", "key", "null"));
        assertEquals(2, all.size());
        assertEquals("遥感一号", all.getJSONObject(0).getString("name"));
        assertEquals("7", all.getJSONObject(0).getString("mid"));
        // 通信 occurs only in S2's name, 通信二号.
        JSONArray found = JSON.parseArray(get("/ShowSatAction/satTree", "owner_id", "R1", "key", "通信"));
        assertEquals(1, found.size());
        assertEquals("S2", found.getJSONObject(0).getString("sat_id"));
    }

    @Test
    public void jsjgListGivesTheRowsOfOneSatelliteWithItsNameAndCode() throws Exception {
        JSONArray rows = JSON.parseObject(get("/ShowJSJGAction/jsjgList", "sat_id", "S1")).getJSONArray("Rows");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("成像任务", row.getString("jsjg_name"));
        assertEquals("遥感一号", row.getString("sat_name"));
        assertEquals("YG1", row.getString("sat_code"));
        assertEquals("2025-03-01 11:00:00.000", row.getString("end_time"));
        // An unknown satellite gets the bare text {} rather than an object with empty Rows.
        assertEquals("{}", get("/ShowJSJGAction/jsjgList", "sat_id", "S9"));
    }

    @Test
    public void someTmListGivesOnePageAndTheTotalOfAllMatches() throws Exception {
        // Four rows with pagesize 3 leave one on page 2, the last inserted, 电压. Total still counts
        // all four.
        JSONObject page = JSON.parseObject(get("/ShowTmAction/someTmList", "owner_id", "S1", "page", "2", "pagesize", "3"));
        assertEquals(4, page.getIntValue("Total"));
        assertEquals(1, page.getJSONArray("Rows").size());
        assertEquals("电压", page.getJSONArray("Rows").getJSONObject(0).getString("tm_param_name"));
        // 温度 matches three rows, pagesize 2 limits page 1 to two of them, and Total stays 3.
        JSONObject named = JSON.parseObject(get("/ShowTmAction/someTmList", "owner_id", "S1", "tm_param_name", "温度",
                "page", "1", "pagesize", "2"));
        assertEquals(3, named.getIntValue("Total"));
        assertEquals(2, named.getJSONArray("Rows").size());
    }
}
