// Stand-in for OkGo 2.x's HttpHeaders (obfuscated as com.lzy.a.i.a_2): an ordered map of header names to values.
package com.lzy.a.i;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /** Sets (or replaces) one header. */
    public a_2 a(String key, String value) {
        if (key != null && value != null) values.put(key, value);
        return this;
    }

    /** Copies every header of another set into this one. */
    public a_2 putAll(a_2 other) {
        if (other != null) values.putAll(other.values);
        return this;
    }

    public Map<String, String> asMap() {
        return values;
    }
}
