// Stand-in for the mPaaS log component: init is logged.
package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.util.Log;

public final class MPLogger {
    public static void init(Context context) {
        Log.i("MPLogger", "init " + context);
    }
}
