// Stand-in for a share SDK's Weibo callback activity (com.umeng.socialize.media): a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
