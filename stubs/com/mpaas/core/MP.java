// Stand-in for the mPaaS SDK's start-up: sets up each component param, then runs the callback.
package com.mpaas.core;

import android.app.Application;
import android.util.Log;

public final class MP {
    public static void init(Application application, MPInitParam param) {
        for (ComponentInitParam component : param.components) {
            Log.i("MP", "init " + component.getClass().getSimpleName());
        }
        if (param.callback != null) {
            param.callback.onInit();
        }
    }
}
