/*
 * Stores the sink in plugin.scanEventSink on listen and clears it on cancel. DeviceCallback reads
 * that field when each posted event runs, so events stop as soon as Dart cancels.
 */
package streams;

import common.EventSink;
import common.StreamHandler;
import printer.PrinterPlugin;

/** The "printer/scan" stream handler: holds the sink found devices go to while Dart listens. */
public class ScanStreamHandler implements StreamHandler {
    private final PrinterPlugin plugin;

    public ScanStreamHandler(int kind, PrinterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onListen(Object arguments, EventSink events) {
        plugin.scanEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        plugin.scanEventSink = null;
    }
}
