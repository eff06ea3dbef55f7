// Stand-in for Umeng Share's WBShareCallBackActivity (Weibo's return point after a share): a plain
// Activity, since no Weibo client can answer here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
