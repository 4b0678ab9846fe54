package embedding;

import android.content.Context;
import common.BinaryMessenger;

/** Stand-in for the Flutter embedding's FlutterPlugin.FlutterPluginBinding, built by the host. */
public class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;

    public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
    }
}
