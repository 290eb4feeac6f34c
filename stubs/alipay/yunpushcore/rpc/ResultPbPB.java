// Stand-in for the mPaaS push service's bind result.
package alipay.yunpushcore.rpc;

public class ResultPbPB {
    public final Boolean success;
    public final String message;

    public ResultPbPB(Boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
