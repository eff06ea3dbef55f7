// Stand-in for the Qiyu customer-service SDK: there is no chat service here. init and logout do
// nothing; the app never opens the chat screens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        return true;
    }

    public static void logout() {
    }
}
