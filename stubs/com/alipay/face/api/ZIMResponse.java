// Stand-in for the face verification SDK's response.
package com.alipay.face.api;

public class ZIMResponse {
    public final int code;

    public ZIMResponse(int code) {
        this.code = code;
    }
}
