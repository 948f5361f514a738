// Stand-in for the maker's framework statement parameters: values bound to named placeholders.
package com.mideren.framework.db;

import java.util.HashMap;
import java.util.Map;

public class DBParameter {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void setObject(String name, Object value) {
        values.put(name, value);
    }

    Object getObject(String name) {
        return values.get(name);
    }
}
