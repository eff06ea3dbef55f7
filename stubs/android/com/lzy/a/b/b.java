// Stand-in for OkGo 2.x's CacheEntity (obfuscated as com.lzy.a.b.b): one cached value with its key and save time.
package com.lzy.a.b;

public class b<T> {
    private final String key;
    private final T data;
    private final long savedAt;

    public b(String key, T data) {
        this.key = key;
        this.data = data;
        this.savedAt = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    /** The cached data. */
    public T d() {
        return data;
    }

    public long getSavedAt() {
        return savedAt;
    }
}
