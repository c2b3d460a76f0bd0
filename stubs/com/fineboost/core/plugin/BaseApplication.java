// Stand-in for the fineboost core plugin (a publisher's SDK, not to be had here): it logs its start.
package com.fineboost.core.plugin;

import android.app.Application;
import android.util.Log;

public class BaseApplication {
    public static void init(Application application) {
        Log.d("fineboost", "BaseApplication.init " + application.getClass().getName());
    }
}
