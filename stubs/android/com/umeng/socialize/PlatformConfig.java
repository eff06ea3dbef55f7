// Stand-in for Umeng Share's PlatformConfig: the app keys of each share platform; only kept, since
// no platform can be reached here.
package com.umeng.socialize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }

    /** Keys given for each platform (WEIXIN, SINA, QQ). */
    public static synchronized Map<String, String[]> getConfigs() {
        return Collections.unmodifiableMap(new HashMap<>(KEYS));
    }
}
