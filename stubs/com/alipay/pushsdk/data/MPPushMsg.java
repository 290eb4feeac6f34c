// Stand-in for the mPaaS push service's message.
package com.alipay.pushsdk.data;

public class MPPushMsg {
    public final String title;
    public final String content;
    public final boolean isSilent;

    public MPPushMsg(String title, String content, boolean isSilent) {
        this.title = title;
        this.content = content;
        this.isSilent = isSilent;
    }
}
