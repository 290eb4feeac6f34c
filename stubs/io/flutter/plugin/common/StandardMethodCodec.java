// Stand-in for Flutter's StandardMethodCodec: the stand-in channels pass objects as they are.
package io.flutter.plugin.common;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}
