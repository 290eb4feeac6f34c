// Stand-in for the mPaaS push service's app-side Service: the push SDK calls these callbacks.
package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.rpc.net.ResultBean;

public abstract class MPPushMsgServiceAdapter extends Service {
    private static final String TAG = "MPPushMsgService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenReceive(String token) {
        Log.i(TAG, "onTokenReceive " + token);
    }

    public void onChannelTokenReceive(String channelToken, PushOsType channel) {
        Log.i(TAG, "onChannelTokenReceive " + channelToken + " " + channel);
    }

    public void onChannelTokenReport(ResultBean bean) {
    }

    public boolean onMessageReceive(MPPushMsg msg) {
        return false;
    }

    public boolean onChannelMessageClick(MPPushMsg msg) {
        return false;
    }
}
