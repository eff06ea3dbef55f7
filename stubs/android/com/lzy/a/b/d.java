// Stand-in for OkGo 2.x's CacheManager (obfuscated as com.lzy.a.b.d): an in-memory cache of entries by key.
package com.lzy.a.b;

import java.util.concurrent.ConcurrentHashMap;

public enum d {
    INSTANCE;

    private final ConcurrentHashMap<String, b<?>> entries = new ConcurrentHashMap<>();

    /** The entry stored under key, or null. */
    @SuppressWarnings("unchecked")
    public <T> b<T> a(String key) {
        return key == null ? null : (b<T>) entries.get(key);
    }

    /** Stores data under key, replacing any earlier entry. */
    public <T> b<T> put(String key, T data) {
        b<T> entry = new b<>(data);
        entries.put(key, entry);
        return entry;
    }

    /** Clears every entry. */
    public void b() {
        entries.clear();
    }
}
