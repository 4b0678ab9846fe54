/*
 * Checks the plug-in's life cycle as the method channel sees it: registration, plain replies,
 * Bluetooth scanning, Bluetooth and TCP connections, argument checks and teardown on detach.
 * Connection changes show up as true or false on the status stream, and each found device as a
 * name/address map on the scan stream.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import port.BluetoothPort;

@RunWith(RobolectricTestRunner.class)
public class PrinterPluginTest extends PluginHarness {
    /**
     * Asks whether any receiver registered in the application matches an intent with this action.
     */
    boolean receives(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(action));
    }

    @Test
    public void attachRegistersChannelsAndAnswersPlainCalls() throws Exception {
        // The three channels are the "printer" method channel and the two event streams; the
        // plug-in object itself handles method calls.
        assertEquals(3, handlers.size());
        assertTrue(handlers.get("printer") == plugin);
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion"));
        assertEquals("notImplemented", call("noSuchMethod"));
        // A null method name gets the same notImplemented reply as an unknown one.
        assertEquals("notImplemented", call(null));
        // The adapter state receiver is registered on attach, before any scan.
        assertTrue(receives(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertEquals(false, call("isConnected"));
    }

    @Test
    public void scanSendsEachDeviceFoundOnceAndStopScanKeepsStateReceiver() throws Exception {
        // The device is broadcast twice but reported once, and its name is null.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        assertEquals(true, call("startScan"));
        assertTrue(adapter.isDiscovering());
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> expected = new HashMap<>();
        expected.put("name", null);
        expected.put("address", "00:11:22:33:44:55");
        assertEquals(List.of(expected), events);
        // a new scan starts from an empty list
        call("startScan");
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();
        // The device already seen is reported again after the new scan starts.
        assertEquals(2, events.size());
        assertEquals(true, call("stopScan"));
        assertFalse(adapter.isDiscovering());
        // stopScan unregisters only the found-device receiver; the adapter state receiver stays.
        assertFalse(receives(BluetoothDevice.ACTION_FOUND));
        assertTrue(receives(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Test
    public void connectBuildsHelpersOnThePortAndDisconnectDropsThem() throws Exception {
        assertEquals(true, call("connect", "macAddress", "00:11:22:33:44:55"));
        ShadowBluetoothSocket socket = shadowOf(((BluetoothPort) plugin.bluetoothPrinter.payload).socket);
        assertEquals(true, call("isConnected"));
        assertEquals(true, call("cls"));
        assertEquals(true, call("cpclForm"));
        // Commands write straight to the port: "CLS \r\n" and "FORM \r\n" together make 13 bytes.
        byte[] sent = new byte[13];
        assertEquals(13, socket.getOutputStreamSink().read(sent));
        assertEquals("CLS \r\nFORM \r\n", new String(sent));
        assertEquals(true, call("disconnect"));
        assertEquals(false, call("isConnected"));
        // After disconnect, commands return false. The status stream holds exactly true for the
        // connect and false for the disconnect.
        assertEquals(false, call("cls"));
        assertEquals(List.of(true, false), events);
    }

    @Test
    public void connectWifiReachesPort9100AndFailsWhenNobodyListens() throws Exception {
        // The plug-in connects to port 9100 on the given address, so a loopback server there
        // stands in for the printer.
        try (ServerSocket server = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
            assertEquals(true, call("connectWifi", "ipAddress", "127.0.0.1"));
            assertEquals(true, call("setSpeed", "speed", "3"));
            try (Socket printer = server.accept()) {
                // "SPEED 3\r\n" is 9 bytes, so readNBytes(9) reads exactly one command.
                assertEquals("SPEED 3\r\n", new String(printer.getInputStream().readNBytes(9)));
            }
        }
        // Once the server socket is closed, the connection attempt fails and reports false, and
        // commands without a connection return false too.
        assertEquals(false, call("connectWifi", "ipAddress", "127.0.0.1"));
        assertEquals(false, call("setSpeed"));
        assertEquals(List.of(true, false), events);
    }

    @Test
    public void missingOrBadAddressesQueueNoConnect() throws Exception {
        assertEquals("INVALID_ARGUMENT: macAddress is required", call("connect"));
        assertEquals("INVALID_ARGUMENT: ipAddress is required", call("connectWifi"));
        // Waiting for an empty task on the plug-in's executor, then idling the main looper, gives
        // any queued connect time to report. An empty event list shows that none ran.
        plugin.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);
        // A short MAC address and an empty IP pass the argument check but fail to connect, each
        // returning false and pushing false to the status stream.
        assertEquals(false, call("connect", "macAddress", "00:11:22"));
        assertEquals(false, call("connectWifi", "ipAddress", ""));
        assertEquals(List.of(false, false), events);
    }

    @Test
    public void detachTearsDownScanPortAndQueue() throws Exception {
        call("connect", "macAddress", "00:11:22:33:44:55");
        BluetoothPort port = (BluetoothPort) plugin.bluetoothPrinter.payload;
        call("startScan");
        // Detaching clears the method handler, stops discovery, removes both receivers and the
        // scan callback, disconnects the port and shuts down the executor.
        plugin.onDetachedFromEngine(binding);
        assertNull(handlers.get("printer"));
        assertFalse(adapter.isDiscovering());
        assertFalse(receives(BluetoothDevice.ACTION_FOUND));
        assertFalse(receives(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertNull(plugin.scanner.callback);
        assertFalse(port.isConnected());
        assertTrue(plugin.executor.isShutdown());
    }
}
