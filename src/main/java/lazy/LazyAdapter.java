/*
 * Caches the default adapter on first call; the separate fetched flag lets a null result be cached
 * too, so the lookup happens once.
 */
package lazy;

import android.bluetooth.BluetoothAdapter;

/** The Bluetooth adapter, fetched on first use and kept; null on a device without Bluetooth. */
public class LazyAdapter {
    private BluetoothAdapter value;
    private boolean fetched;

    public BluetoothAdapter getValue() {
        if (!fetched) {
            value = BluetoothAdapter.getDefaultAdapter();
            fetched = true;
        }
        return value;
    }
}
