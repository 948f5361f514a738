/*
 * Runs one export in a session and reads back the returned zip bytes. The first entry must be a
 * CSV in a folder named after the time range. Its header line comes from headerList, followed by
 * one line per time. The same session then asks isDownloaded twice, expecting true first and false
 * after.
 */
package com.mideren.relatequery.action;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * export and isDownloaded, in one session, over the data file tmdb-test.json.
 */
public class ExportTest extends WebTest {

    @Test
    public void exportZipsTheRecordsAsCsvAndIsDownloadedTellsItOnce() throws Exception {
        // colList holds two columns split by ";": parameter 7_1 shown as 温度, and a column keyed by
        // its label 开关. headerList pairs each display text with its record key, and "time" names
        // the time column.
        byte[] zip = perform("/exportTmData/export", "times", RANGE, "colList", "7_-_1_-_2_-_温度;P2_-_开关_-_x",
                "headerList", "[{\"display\":\"时间\",\"name\":\"time\"},{\"display\":\"温度\",\"name\":\"7_1\"},"
                        + "{\"display\":\"开关\",\"name\":\"开关\"}]",
                "queryType", "0").getContentAsByteArray();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        // Colons in the range's times become underscores and the two ends are joined by "__". The
        // file name is that same name plus _1.
        assertEquals("2025-03-01 10_00_00__2025-03-01 10_00_10/2025-03-01 10_00_00__2025-03-01 10_00_10_1.csv",
                in.getNextEntry().getName());
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line; (line = reader.readLine()) != null;) {
            lines.add(line);
        }
        assertEquals("时间,温度,开关", lines.get(0));
        // Each line holds one time, and a column with no value at that time stays empty. So
        // 10:00:00.000 has only 温度 and 10:00:00.500 has only 开关.
        assertEquals("2025-03-01 10:00:00.000,1.0,", lines.get(1));
        assertEquals("2025-03-01 10:00:00.500,,0.0", lines.get(2));
        assertEquals("2025-03-01 10:00:04.500,,5.0", lines.get(7));
        // One header line plus eight data lines, the same eight times that tmDataList gives for
        // this colList with queryType 0.
        assertEquals(9, lines.size());
        // Two asks in a row must answer true and then false, so the flag is cleared by being read.
        assertEquals("{isDownloaded:true}", get("/exportTmData/isDownloaded"));
        assertEquals("{isDownloaded:false}", get("/exportTmData/isDownloaded"));
    }
}
