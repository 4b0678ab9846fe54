/*
 * Runs off the main thread. It connects the shared connector, then replaces or clears the
 * plug-in's printer helpers to match the outcome. Finally it emits a status event and replies with
 * the same boolean.
 */
package printer;

import app.sydato.MultiTypeListener;
import link.PrinterLink;
import port.PrinterPort;
import results.Result;
import transport.PrinterConnection;

/** Connects bluetoothPrinter's port (kind 0 Bluetooth, 1 Wi-Fi) and builds the command helpers on it. */
public class ConnectTask implements Runnable {
    private final PrinterPlugin plugin;
    private final String address;
    private final Result result;
    private final int kind;

    public ConnectTask(PrinterPlugin plugin, String address, Result result, int kind) {
        this.plugin = plugin;
        this.address = address;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        MultiTypeListener connection = plugin.bluetoothPrinter;
        // Only a return of 0 counts as success; any other code gives false.
        boolean ok = (kind == 0 ? connection.connectBluetooth(address) : connection.connectWifi(address)) == 0;
        // A connect closes the old port first, so after a failure the old helpers are dropped too.
        PrinterPort port = (PrinterPort) connection.payload;
        plugin.printer = ok ? new MultiTypeListener(port) : null;
        // ESC and CPCL share one PrinterLink object, so the two fields always point to the same
        // link or are both null.
        plugin.escPrinter = plugin.cpclPrinter = ok ? new PrinterLink(new PrinterConnection(port)) : null;
        // The status and the reply are posted to the same main handler in this order, so the
        // status event runs before the reply.
        PrinterLink.sendStatus(plugin, ok);
        plugin.mainHandler.post(new BooleanResultTask(result, ok, 1));
    }
}
