/*
 * Shared scan state: the receivers and the callback read and write the same devices list, and the
 * adapter is looked up only on first use.
 */
package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import callbacks.DeviceCallback;
import compat.ReceiverCompat;
import java.util.ArrayList;
import lazy.LazyAdapter;
import printer.ScanReceiver;

/** The Bluetooth scan state: adapter, receivers, the callback for found devices and the devices found. */
public class ScanManager {
    public Context context;
    public LazyAdapter adapter = new LazyAdapter();
    public ScanReceiver discoveryReceiver;
    public ScanReceiver stateReceiver;
    public DeviceCallback callback;
    // Nothing sets it; detach drops it with the callback.
    public Object listener;
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();

    // The adapter-state receiver stays registered until the plug-in detaches.
    public ScanManager(Context context, int kind) {
        this.context = context;
        // Registration happens at construction, so building a manager needs a context able to
        // register receivers.
        stateReceiver = new ScanReceiver(this, 2);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Versions below 33 use the two-argument registerReceiver, since the export flag does not
        // exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(context, stateReceiver, filter);
        } else {
            context.registerReceiver(stateReceiver, filter);
        }
    }
}
