// Stand-in for OkGo 2.x's CacheEntity (obfuscated as com.lzy.a.b.b): one cached value.
package com.lzy.a.b;

public class b<T> {
    private final T data;

    public b(T data) {
        this.data = data;
    }

    /** The cached data. */
    public T d() {
        return data;
    }
}
