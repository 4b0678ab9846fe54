package embedding;

/** Stand-in for the Flutter embedding's FlutterPlugin: the engine attaches and detaches each plug-in. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
