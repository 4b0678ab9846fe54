/*
 * Registers a receiver with the RECEIVER_EXPORTED flag, which exists only from API 33, so callers
 * must check the SDK level first, as ScanManager does.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Receiver registration with the export flag API 33+ asks for; the Bluetooth broadcasts come from the system. */
public class ReceiverCompat {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
