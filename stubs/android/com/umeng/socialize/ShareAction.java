// Stand-in for Umeng Share's ShareAction: no share platform can be reached here, so share() tells
// the listener, on the main looper, onStart and then onError with an exception saying so.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.f;
import com.umeng.socialize.media.h;
import com.umeng.socialize.media.k;

public class ShareAction {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private f platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(f platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(h image) {
        return this;
    }

    public ShareAction withMedia(k web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final f target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onStart(target);
            listener.onError(target, new UnsupportedOperationException(
                    "Sharing to " + target + " is not available here"));
        });
    }
}
