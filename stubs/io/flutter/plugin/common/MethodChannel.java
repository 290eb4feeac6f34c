// Stand-in for Flutter's MethodChannel over the stand-in BinaryMessenger.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;
    final BinaryMessenger.TaskQueue taskQueue;
    MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    /**
     * The codec argument is ignored in this stub, unlike Flutter, which encodes each call with it.
     * Here the call objects pass across as they are.
     */
    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec,
                         BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.taskQueue = taskQueue;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        if (handler == null) {
            messenger.channels.remove(name);
        } else {
            messenger.channels.put(name, this);
        }
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        Log.i("MethodChannel", name + " invokeMethod " + method + " " + arguments);
        messenger.send(name, new MethodCall(method, arguments), callback);
    }
}
