// Stand-in for the maker's framework query result: rows of column values as text, and the total of a paged query.
package com.mideren.framework.db;

import java.util.List;
import java.util.Map;

public class DBResult {
    /** Column names are kept in lower case. */
    private final List<Map<String, String>> rows;
    private final int total;

    DBResult(List<Map<String, String>> rows, int total) {
        this.rows = rows;
        this.total = total;
    }

    public int getRows() {
        return rows.size();
    }

    public String getValue(int row, String column) {
        return rows.get(row).get(column.toLowerCase());
    }

    public int getTotal() {
        return total;
    }
}
