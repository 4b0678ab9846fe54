/*
 * Turns a discovered Bluetooth device into a name and address map and hands it to the plug-in's
 * scan sink on the main thread. The sink is read only when the posted task runs, so a device found
 * while nobody listens is dropped.
 */
package callbacks;

import android.bluetooth.BluetoothDevice;
import common.EventSink;
import java.util.HashMap;
import java.util.Map;
import printer.PrinterPlugin;

/** Sends each device found to "printer/scan" on the main thread, as a map of name and address. */
public class DeviceCallback {
    private final PrinterPlugin plugin;

    public DeviceCallback(int kind, PrinterPlugin plugin) {
        this.plugin = plugin;
    }

    public void onDeviceFound(BluetoothDevice device) {
        // Built on the calling thread; getName can return null, in which case the map carries a
        // null name.
        Map<String, String> event = new HashMap<>();
        event.put("name", device.getName());
        event.put("address", device.getAddress());
        plugin.mainHandler.post(() -> {
            EventSink sink = plugin.scanEventSink;
            if (sink != null) {
                sink.success(event);
            }
        });
    }
}
