// Stand-in for the mPaaS push service's vendor channels.
package com.alipay.pushsdk.data;

public enum PushOsType {
    XIAOMI(4), HUAWEI(5), OPPO(7), VIVO(8);

    private final int value;

    PushOsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
