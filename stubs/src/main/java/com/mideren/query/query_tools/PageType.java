// Stand-in for the maker's telemetry query engine: one page of drawing data, count points in all and the items of the page.
package com.mideren.query.query_tools;

import java.util.List;

public class PageType {
    private final int count;
    private final List<String> items;

    public PageType(int count, List<String> items) {
        this.count = count;
        this.items = items;
    }

    public int getCount() {
        return count;
    }
    public List<String> getItems() {
        return items;
    }
}
