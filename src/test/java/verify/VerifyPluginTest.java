/*
 * Robolectric tests of how the face-verification plugin handles its channels. A fake messenger
 * keeps each handler the plugin registers. The test listens on the events channel, calls a method
 * on the method channel and then idles the main looper. Replies and events land in one list in
 * arrival order, so each test asserts the whole sequence. The stubbed SDK's outcome decides what
 * is sent, and MultiTypeListener lets a test feed results in directly.
 */
package verify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.sydato.MultiTypeListener;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import common.*;
import embedding.FlutterPluginBinding;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyPluginTest {
    final Map<String, Object> handlers = new HashMap<>();
    /**
     * Both reply and sink write here. A reply error records only its code, while a sink error
     * records code, message and details, so the two can be told apart.
     */
    final List<Object> out = new ArrayList<>();
    final VerifyPlugin plugin = new VerifyPlugin();

    final MethodResult reply = new MethodResult() {
        public void success(Object r) { out.add(r); }
        public void error(String c, String m, Object d) { out.add(c); }
        public void notImplemented() { out.add("notImplemented"); }
    };
    final EventSink sink = new EventSink() {
        public void success(Object e) { out.add(e); }
        public void error(String c, String m, Object d) { out.add(Arrays.asList(c, m, d)); }
        public void endOfStream() { out.add("end"); }
    };

    /**
     * Attaches the plugin again on every call. Listening comes before the method call, so a sink
     * is in place when the result arrives.
     */
    void call(String method) {
        plugin.onAttachedToEngine(new FlutterPluginBinding(RuntimeEnvironment.getApplication(), new BinaryMessenger() {
            public void setMessageHandler(String channel, Object h) { handlers.put(channel, h); }
            public void send(String channel, Object message) { }
        }));
        ((StreamHandler) handlers.get("verify/events")).onListen(null, sink);
        ((MethodCallHandler) handlers.get("verify")).onMethodCall(new MethodCall(method, null), reply);
        // Runs the work the plugin posted to the main looper, which the paused Robolectric looper
        // holds until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startVerificationSendsTheFailureWithItsDetails() {
        call("startVerification");
        // The reply's true comes first. Then the failure arrives through the sink, with its
        // message and details built from the stubbed SDK's default outcome.
        assertEquals(Arrays.asList(true, Arrays.asList("VERIFICATION_FAILED",
                "Face verification failed: domain=WBFaceErrorDomainNativeProcess, code=unavailable,"
                        + " desc=No camera or face verification service, reason=not available on this host",
                Map.of("businessCode", "unavailable", "businessDomain", "WBFaceErrorDomainNativeProcess",
                        "businessDesc", "No camera or face verification service", "businessReason", "not available on this host"))), out);
        // After sending one result, the plugin drops its sink.
        assertNull(plugin.eventSink);
    }

    @Test
    public void successSendsTheResultMapOnce() {
        WbCloudFaceVerifySdk.getInstance().outcome = new WbFaceVerifyResult(true, "s", "99", "88", "img", null);
        call("startVerification");
        assertEquals(Arrays.asList(true, Map.of("success", true, "message", "Face verification successful",
                "sign", "s", "liveRate", "99", "similarity", "88", "userImageString", "img")), out);
        // The outcome is cleared once it is used, so it cannot carry over to later verifications.
        assertNull(WbCloudFaceVerifySdk.getInstance().outcome);
    }

    @Test
    public void nullResultOrErrorFailsWithoutDetailsAndUnknownCallsAreRefused() {
        call("other");
        MultiTypeListener listener = new MultiTypeListener(0, plugin);
        listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null, null));
        // The first result cleared the plugin's sink, so the test sets it back for the next
        // result.
        plugin.eventSink = sink;
        listener.onFinish(null);
        // onCancel drops the sink, so the last null result sends nothing; the expected list shows
        // only one null-result entry.
        plugin.onCancel(null);
        listener.onFinish(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("notImplemented",
                Arrays.asList("VERIFICATION_FAILED", "Face verification failed: SDK returned null error", null),
                Arrays.asList("VERIFICATION_FAILED", "Face verification failed: SDK returned null result", null)), out);
    }
}
