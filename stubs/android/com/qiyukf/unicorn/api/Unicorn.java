// Stand-in for the Qiyu customer-service SDK: there is no chat service here. init records its options
// and logout does nothing; the app never opens the chat screens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    static YSFOptions options;
    static UnicornImageLoader imageLoader;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void logout() {
    }
}
