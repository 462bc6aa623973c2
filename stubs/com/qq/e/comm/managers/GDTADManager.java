// Stand-in for Tencent's GDT ad SDK manager: no ad service can be had, so its start only logs
// the app id under tag "GDTADManager".
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    static private final GDTADManager instance = new GDTADManager();

    static public GDTADManager getInstance() {
        return instance;
    }

    public void initWith(Context context, String appId) {
        Log.i("GDTADManager", "initWith appId=" + appId);
    }
}
