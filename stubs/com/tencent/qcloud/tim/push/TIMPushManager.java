// Stand-in for Tencent's TIM push service: registerPush checks its app id and key, and
// setPushToken keeps the vendor's business id and token. Nothing is sent to a server.
package com.tencent.qcloud.tim.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMPushManager {
    private static final String TAG = "TIMPushManager";
    private static final TIMPushManager instance = new TIMPushManager();
    public int businessID;
    public String pushToken;

    public static TIMPushManager getInstance() {
        return instance;
    }

    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback<Object> callback) {
        Log.i(TAG, "registerPush " + sdkAppId);
        if (sdkAppId == 0 || TextUtils.isEmpty(appKey)) {
            // The callback runs at once on the caller's thread in this stub, unlike Tencent's SDK,
            // which answers only after registering with its server.
            callback.onError(-1, "invalid sdkAppId or appKey", null);
        } else {
            callback.onSuccess(null);
        }
    }

    public void callExperimentalAPI(String api, Object param, TIMPushCallback<Object> callback) {
        Log.i(TAG, "callExperimentalAPI " + api + " " + param);
        if (!"setPushToken".equals(api)) {
            callback.onError(-1, "unknown api " + api, null);
            return;
        }
        try {
            JSONObject json = new JSONObject(String.valueOf(param));
            businessID = json.getInt("businessID");
            pushToken = json.getString("token");
            callback.onSuccess(null);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage(), null);
        }
    }
}
