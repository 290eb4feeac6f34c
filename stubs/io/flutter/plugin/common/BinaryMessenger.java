// Stand-in for Flutter's BinaryMessenger: one end of a DartExecutor. Calls pass as MethodCall
// objects, with no byte codec, to the handler set on the other end for the same channel name.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    public interface TaskQueue {
    }

    final Map<String, MethodChannel> channels = new ConcurrentHashMap<>();
    private BinaryMessenger other;

    public BinaryMessenger() {
    }

    public BinaryMessenger(BinaryMessenger other) {
        this.other = other;
        other.other = this;
    }

    public TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {
        };
    }

    void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel target = other.channels.get(channel);
        if (target == null) {
            result.notImplemented();
            return;
        }
        Runnable run = () -> target.handler.onMethodCall(call, result);
        if (target.taskQueue != null) {
            new Thread(run).start();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
