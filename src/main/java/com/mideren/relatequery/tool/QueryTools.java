package com.mideren.relatequery.tool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers of the telemetry export.
 */
public class QueryTools {

    /**
     * Description: 导出文件保存路径, a folder under the machine's temporary directory
     */
    public static String getSavePath() {
        // The same folder on every call, under the java.io.tmpdir system property.
        return new File(System.getProperty("java.io.tmpdir"), "relatequery-export").getPath();
    }

    /**
     * Description: 文件名编码 (UTF-8 URL encoding)
     */
    public static String encode(String fileName) throws UnsupportedEncodingException {
        // Form encoding: a space becomes "+", not "%20".
        return URLEncoder.encode(fileName, "UTF-8");
    }

    /**
     * Description: 字符串转日期
     * @param str 日期字符串
     */
    public static Date Str2Date(String str) {
        // A new SimpleDateFormat on each call, because that class is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }
}
