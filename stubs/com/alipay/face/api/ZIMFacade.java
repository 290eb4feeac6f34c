// Stand-in for the face verification SDK (a camera and its server): verify answers on the main
// looper, 1000 for a certifyId and 2006 without one; the meta info is this device's description.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    private static final String TAG = "ZIMFacade";

    public static void install(Context context) {
        Log.i(TAG, "install " + context.getPackageName());
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("appName", context.getPackageName())
                    .put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("sdkInt", Build.VERSION.SDK_INT)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        Log.i(TAG, "verify " + certifyId);
        ZIMResponse response = new ZIMResponse(TextUtils.isEmpty(certifyId) ? 2006 : 1000);
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
