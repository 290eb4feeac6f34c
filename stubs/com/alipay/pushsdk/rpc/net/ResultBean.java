// Stand-in for the mPaaS push service's token report result.
package com.alipay.pushsdk.rpc.net;

public class ResultBean {
}
