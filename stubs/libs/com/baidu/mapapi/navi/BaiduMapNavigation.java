// Stand-in for the Baidu map navigation SDK (map service, not rebuilt): no navigation is ever started, so there is nothing to finish.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void finish(Context context) {
    }
}
