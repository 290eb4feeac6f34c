// Stand-in for Flutter's DartExecutor: two connected messengers, the native end the app uses and
// the Dart end that the host (in place of Dart code) uses.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger nativeEnd = new BinaryMessenger();
    private final BinaryMessenger dartEnd = new BinaryMessenger(nativeEnd);

    public BinaryMessenger getBinaryMessenger() {
        return nativeEnd;
    }

    public BinaryMessenger getDartMessenger() {
        return dartEnd;
    }
}
