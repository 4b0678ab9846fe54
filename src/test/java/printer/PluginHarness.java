/*
 * Base class for the printer plug-in tests. Before each test it attaches the plug-in through a
 * messenger that keeps every registered handler by channel name, and subscribes to both event
 * streams. call() turns alternating key and value arguments into a map, sends the call and idles
 * the main looper until a reply arrives. sent() drains whatever the plug-in has written to the
 * shadow Bluetooth socket.
 */
package printer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import common.BinaryMessenger;
import common.EventSink;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodResult;
import common.StreamHandler;
import embedding.FlutterPluginBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import port.BluetoothPort;

/** Attaches the plug-in as the engine does, keeps its channels and events, and sends calls on "printer". */
abstract class PluginHarness {
    /**
     * HashMap keeps null values, so a handler cleared on detach reads back as null.
     */
    final Map<String, Object> handlers = new HashMap<>();
    /**
     * Events from both the scan and status streams go into this one list, in arrival order.
     */
    final List<Object> events = new ArrayList<>();
    final PrinterPlugin plugin = new PrinterPlugin();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    FlutterPluginBinding binding;
    ShadowBluetoothSocket socket;

    @Before
    public void attach() {
        binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), new BinaryMessenger() {
            public void setMessageHandler(String channel, Object handler) {
                handlers.put(channel, handler);
            }

            // Outgoing messages are dropped; the tests only look at handlers and events.
            public void send(String channel, Object message) {
            }
        });
        plugin.onAttachedToEngine(binding);
        // Both streams are subscribed before any test runs, so connect, disconnect and scan events
        // are never missed.
        for (String name : new String[]{"printer/scan", "printer/status"}) {
            ((StreamHandler) handlers.get(name)).onListen(null, new EventSink() {
                public void success(Object event) {
                    events.add(event);
                }

                public void error(String code, String message, Object details) {
                }

                public void endOfStream() {
                }
            });
        }
        shadowOf(adapter).setEnabled(true);
    }

    void connectBluetooth() throws Exception {
        // Connecting stores a BluetoothPort as the printer's payload; its shadow socket is kept
        // for sent() and for feeding replies.
        assertEquals(true, call("connect", "macAddress", "00:11:22:33:44:55"));
        socket = shadowOf(((BluetoothPort) plugin.bluetoothPrinter.payload).socket);
    }

    Object call(String method, Object... args) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key, value; for example, call("setSpeed", "speed", "3") sends
        // {speed=3}. An odd count throws.
        for (int i = 0; i < args.length; i += 2) {
            map.put((String) args[i], args[i + 1]);
        }
        // The harness itself is the sentinel for "no reply yet", so a genuine null result can be
        // told apart.
        Object[] reply = {this};
        ((MethodCallHandler) handlers.get("printer")).onMethodCall(new MethodCall(method, map), new MethodResult() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String code, String message, Object details) {
                // Errors are flattened to "code: message", for example "INVALID_ARGUMENT:
                // macAddress is required".
                reply[0] = code + ": " + message;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // The loop waits up to about 10 seconds (1000 × 10 ms), idling the main looper so that
        // replies posted there get delivered. If no reply ever arrives, the harness itself is
        // returned.
        for (int i = 0; i < 1000 && reply[0] == this; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    String sent() throws Exception {
        // Reads only the bytes available right now and decodes them as ISO-8859-1, one char per
        // byte. Reading consumes them, so the next sent() sees only newer output.
        return new String(socket.getOutputStreamSink().readNBytes(socket.getOutputStreamSink().available()), ISO_8859_1);
    }
}
