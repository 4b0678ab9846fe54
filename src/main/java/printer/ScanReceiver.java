/*
 * One receiver class, registered twice with different kinds, sharing the manager's device list.
 * Discovery adds each new device and forwards it to the callback. The state receiver empties the
 * list when the adapter turns off, so devices found again after Bluetooth returns are reported
 * anew.
 */
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import scan.ScanManager;

/**
 * kind 1, discovery: each device found, once, goes to the devices and the callback. kind 2, adapter
 * state: the devices are forgotten when Bluetooth goes off.
 */
public class ScanReceiver extends BroadcastReceiver {
    private final ScanManager manager;
    private final int kind;

    public ScanReceiver(ScanManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            // A missing extra reads as -1, which never equals STATE_OFF, so such intents change
            // nothing.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                manager.devices.clear();
            }
            return;
        }
        if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // contains relies on BluetoothDevice.equals, which compares addresses, so a device
        // broadcast twice is added and reported once.
        if (device != null && !manager.devices.contains(device)) {
            manager.devices.add(device);
            // With no callback set the device is still recorded, so a callback set later never
            // hears of it unless the list is cleared.
            if (manager.callback != null) {
                manager.callback.onDeviceFound(device);
            }
        }
    }
}
