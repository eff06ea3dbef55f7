// Stand-in for OkGo 2.x's HttpHeaders: an ordered map of header names to values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /** Sets (or replaces) one header. */
    public HttpHeaders put(String key, String value) {
        if (key != null && value != null) values.put(key, value);
        return this;
    }

    /** Copies every header of another set into this one. */
    public HttpHeaders put(HttpHeaders other) {
        if (other != null) values.putAll(other.values);
        return this;
    }

    public Map<String, String> asMap() {
        return values;
    }
}
