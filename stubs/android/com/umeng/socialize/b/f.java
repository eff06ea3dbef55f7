// Stand-in for Umeng Share's platform type (kept under the obfuscated name com.umeng.socialize.b.f
// that the app declares); the platforms themselves are the constants of bean.SHARE_MEDIA.
package com.umeng.socialize.b;

public abstract class f {
    private final String name;

    protected f(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
