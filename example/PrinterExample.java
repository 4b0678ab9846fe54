/*
 * Drives the plug-ins the way the Flutter engine would, from a JSON-lines file, inside a
 * Robolectric Android environment. A fake messenger records each channel's handler as the plug-ins
 * attach. Every handler that is also a stream handler gets a printing sink. Each line then becomes
 * a MethodCall sent to the handler registered for its channel. Replies and events are posted to
 * the main looper and run only when the test idles it, so the test thread pumps that looper until
 * each call replies.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import common.BinaryMessenger;
import common.EventSink;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodResult;
import common.StreamHandler;
import embedding.FlutterPluginBinding;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import printer.PrinterPlugin;
import verify.VerifyPlugin;

/**
 * Plays the Flutter engine's part: attaches the plug-ins, listens on their event channels, sends
 * each call of the file named by -Dcalls (one JSON object a line: channel, method, arguments;
 * imageData and data as base64) to its channel's handler, and prints each reply and event.
 * mvn -B -q test -Dtest=PrinterExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=example/calls.jsonl
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LinkedHashMap keeps registration order, so stream handlers get their sinks in the order
        // the plug-ins registered them; a channel name registered twice keeps only its last
        // handler here.
        Map<String, Object> handlers = new LinkedHashMap<>();
        BinaryMessenger messenger = new BinaryMessenger() {
            public void setMessageHandler(String channel, Object handler) {
                handlers.put(channel, handler);
            }

            public void send(String channel, Object message) {
                System.out.println("send " + channel + ": " + message);
            }
        };
        // Both plug-ins share one binding and so one handler map; the second plug-in attaches
        // after the first, so on a shared channel name its handler wins.
        FlutterPluginBinding binding = new FlutterPluginBinding(app, messenger);
        new PrinterPlugin().onAttachedToEngine(binding);
        new VerifyPlugin().onAttachedToEngine(binding);
        // Sinks are attached before any call runs, so events raised by the very first call are
        // already printed.
        handlers.forEach((name, h) -> {
            if (h instanceof StreamHandler) {
                ((StreamHandler) h).onListen(null, new EventSink() {
                    public void success(Object event) {
                        System.out.println("event " + name + ": " + event);
                    }

                    public void error(String code, String message, Object details) {
                        System.out.println("event " + name + ": error " + code + " " + message + " " + details);
                    }

                    public void endOfStream() {
                        System.out.println("event " + name + ": end");
                    }
                });
            }
        });
        // The host's Bluetooth radio: on, and one printer in range that a scan finds.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A shadow device that exists only in the test; it reaches the plug-in solely through the
        // ACTION_FOUND broadcast sent after startScan.
        BluetoothDevice inRange = ShadowBluetoothDevice.newInstance("DC:0D:30:00:00:01");
        shadowOf(inRange).setName("Label printer");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            JSONObject json = new JSONObject(line);
            // The null fallback leaves method null when the key is missing; the comparisons below
            // are written constant-first, so a null method simply matches nothing.
            String method = json.optString("method", null);
            Map<String, Object> args = new LinkedHashMap<>();
            JSONObject given = json.optJSONObject("arguments");
            // With no "arguments" object the loop runs over an empty iterator and the call gets an
            // empty map.
            for (Iterator<String> keys = given == null ? List.<String>of().iterator() : given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = given.get(key);
                // JSON arrays become plain lists so handlers see ordinary Java collections;
                // elements are copied as they are, so nested JSON objects stay JSON types.
                if (value instanceof JSONArray) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        list.add(((JSONArray) value).get(i));
                    }
                    value = list;
                }
                // && binds tighter than ||, so imageData is decoded from base64 for every method
                // while data is decoded only for writeData; for other methods "data" stays a
                // string.
                boolean bytes = key.equals("imageData") || key.equals("data") && "writeData".equals(method);
                // JSONObject.NULL becomes a Java null, so handlers see an absent value rather than
                // the JSON marker object.
                args.put(key, bytes ? Base64.getDecoder().decode((String) value) : value == JSONObject.NULL ? null : value);
            }
            System.out.println("call " + line);
            // A one-element array because the anonymous result below can only capture effectively
            // final locals; it lets the wait loop see that any of the three reply methods ran.
            boolean[] replied = {false};
            ((MethodCallHandler) handlers.get(json.optString("channel"))).onMethodCall(new MethodCall(method, args), new MethodResult() {
                public void success(Object result) {
                    System.out.println("reply " + method + ": " + (result instanceof byte[] ? hex((byte[]) result) : result));
                    replied[0] = true;
                }

                public void error(String code, String message, Object details) {
                    System.out.println("reply " + method + ": error " + code + " " + message);
                    replied[0] = true;
                }

                public void notImplemented() {
                    System.out.println("reply " + method + ": not implemented");
                    replied[0] = true;
                }
            });
            // Sent only after startScan has been handled, so whatever that call set up to receive
            // discoveries is in place; the device then arrives through the broadcast path.
            if ("startScan".equals(method)) {
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, inRange));
            }
            // Polls every 10 ms for up to 20000 ms, idling the main looper each time so posted
            // replies run; a call that never replies moves on after the limit without failing the
            // test.
            for (long end = System.currentTimeMillis() + 20000; !replied[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle flushes anything posted after the reply, such as status events queued
            // behind it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Formats bytes as "bytes" followed by two-digit uppercase hex: {0x1B, 0x40} prints "bytes 1B
     * 40", and an empty array prints just "bytes".
     */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("bytes");
        for (byte b : bytes) {
            // %02X on a byte formats its unsigned value, so -1 prints FF rather than a negative
            // number.
            sb.append(String.format(" %02X", b));
        }
        return sb.toString();
    }
}
