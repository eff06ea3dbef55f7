// Stand-in for OkGo 2.x's CacheEntity: one cached value.
package com.lzy.okgo.cache;

public class CacheEntity<T> {
    private final T data;

    public CacheEntity(T data) {
        this.data = data;
    }

    /** The cached data. */
    public T getData() {
        return data;
    }
}
