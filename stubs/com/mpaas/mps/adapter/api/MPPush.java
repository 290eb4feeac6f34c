// Stand-in for the mPaaS push service (it commands devices): keeps and logs what it is asked and
// binds a user id to a push token here, with no server.
package com.mpaas.mps.adapter.api;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.rpc.RpcException;

import alipay.yunpushcore.rpc.ResultPbPB;

public final class MPPush {
    private static final String TAG = "MPPush";
    public static boolean initialized;
    public static String badgeActivityClassName;
    public static String boundUserId;
    public static String boundToken;

    public static void init(Context context) {
        Log.i(TAG, "init");
        initialized = true;
    }

    public static void setBadgeAutoClearEnabled(Context context, boolean enabled) {
        Log.i(TAG, "setBadgeAutoClearEnabled " + enabled);
    }

    public static void setBadgeActivityClassName(Context context, String className) {
        Log.i(TAG, "setBadgeActivityClassName " + className);
        badgeActivityClassName = className;
    }

    public static void clearBadges(Context context) {
        Log.i(TAG, "clearBadges");
    }

    public static synchronized ResultPbPB bind(Context context, String userId, String token) {
        Log.i(TAG, "bind " + userId + " " + token);
        if (!initialized) {
            throw new RpcException("MPPush.init has not run");
        }
        boundUserId = userId;
        boundToken = token;
        return new ResultPbPB(true, "bound " + userId);
    }
}
