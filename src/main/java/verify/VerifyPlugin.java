/*
 * Connects Dart to the face-verification SDK. A method call starts the SDK with a listener that
 * holds this plug-in. The SDK's outcome later reaches Dart through the sink stored by onListen.
 * sendSuccess and sendError post to the main looper and do nothing when no sink is given, so an
 * outcome that arrives while nobody listens is lost.
 */
package verify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.sydato.MultiTypeListener;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import common.EventSink;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodChannel;
import common.MethodResult;
import common.StreamHandler;
import common.EventChannel;
import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;
import java.util.Map;

/**
 * The app's face-verification plug-in. "startVerification" on the "verify" channel starts the SDK;
 * its outcome goes out once on "verify/events" through MultiTypeListener.onFinish.
 */
public final class VerifyPlugin implements FlutterPlugin, MethodCallHandler, StreamHandler {
    public Context context;
    public MethodChannel channel;
    // Set while Dart listens; onFinish clears it after the outcome.
    public EventSink eventSink;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.applicationContext;
        channel = new MethodChannel(binding.binaryMessenger, "verify");
        channel.setMethodCallHandler(this);
        new EventChannel(binding.binaryMessenger, "verify/events").setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the method handler is removed; the event channel's stream handler stays registered.
        channel.setMethodCallHandler(null);
    }

    /** Replies that verification started; the outcome comes later as an event. */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!"startVerification".equals(call.method)) {
            result.notImplemented();
            return;
        }
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new MultiTypeListener(0, this));
        // The reply is sent right after starting and before any outcome, so true means only that
        // the start call returned.
        result.success(true);
    }

    @Override
    public void onListen(Object arguments, EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    /**
     * The sink is passed in rather than read from the field, so the caller chooses which sink gets
     * the event; posting through a main-looper Handler lets any thread call this.
     */
    public static void sendSuccess(EventSink sink, Map map) {
        if (sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sink.success(map));
        }
    }

    public static void sendError(EventSink sink, String code, String message, Map details) {
        // Posts the same way as sendSuccess, carrying an error code, a message and a details map.
        if (sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sink.error(code, message, details));
        }
    }
}
