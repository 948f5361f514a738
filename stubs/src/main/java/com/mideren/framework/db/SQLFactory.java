// Stand-in for the maker's framework SQL component: runs the named statements of statements.properties
// against the JDBC database that db.properties names.
package com.mideren.framework.db;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLFactory {
    private static final Pattern PLACEHOLDER = Pattern.compile(":(\\w+)");
    private static final SQLFactory COMPONENT = new SQLFactory();

    private final Properties settings = load("/db.properties");
    private final Properties statements = load("/statements.properties");

    public static SQLFactory getSqlComponent() {
        return COMPONENT;
    }

    private static Properties load(String resource) {
        Properties properties = new Properties();
        try (InputStream in = SQLFactory.class.getResourceAsStream(resource)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
        return properties;
    }

    public DBResult queryInfo(String group, String statement, DBParameter parameter) {
        String sql = statements.getProperty(group + "." + statement);
        List<Map<String, String>> rows = query(sql, parameter);
        return new DBResult(rows, rows.size());
    }

    /** One page of rows (page 1 is the first), with the count of all matching rows as total. */
    public DBResult pagingQueryInfo(String group, String statement, DBParameter parameter, int page, int pagesize) {
        String sql = statements.getProperty(group + "." + statement);
        String total = query("SELECT COUNT(*) AS total FROM (" + sql + ") t", parameter).get(0).get("total");
        parameter.setObject("pagesize", pagesize);
        parameter.setObject("offset", (page - 1) * pagesize);
        List<Map<String, String>> rows = query(sql + " LIMIT :pagesize OFFSET :offset", parameter);
        return new DBResult(rows, Integer.parseInt(total));
    }

    private List<Map<String, String>> query(String sql, DBParameter parameter) {
        List<String> names = new ArrayList<String>();
        Matcher m = PLACEHOLDER.matcher(sql);
        while (m.find()) {
            names.add(m.group(1));
        }
        try (Connection c = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"),
                settings.getProperty("password"));
             PreparedStatement ps = c.prepareStatement(m.replaceAll("?"))) {
            for (int i = 0; i < names.size(); i++) {
                ps.setObject(i + 1, parameter.getObject(names.get(i)));
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new HashMap<String, String>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }
}
