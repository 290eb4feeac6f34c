// Stand-in for Flutter's engine: holds the DartExecutor and the plugin registry.
package io.flutter.embedding.engine;

import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public class PluginRegistry {
        /**
         * Stores nothing, so a repeated add reattaches; Flutter skips plugins already added.
         */
        public void add(FlutterPlugin plugin) {
            Log.i("FlutterEngine", "add plugin " + plugin.getClass().getName());
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dartExecutor.getBinaryMessenger()));
        }
    }
}
