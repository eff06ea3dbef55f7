// Stand-in for Umeng Share's UMShareListener: told how a share went.
package com.umeng.socialize;

import com.umeng.socialize.b.f;

public interface UMShareListener {
    void onStart(f platform);

    void onResult(f platform);

    void onError(f platform, Throwable t);

    void onCancel(f platform);
}
