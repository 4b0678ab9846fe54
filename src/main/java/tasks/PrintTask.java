/*
 * Writes one PRINT line to the TSPL port of the plug-in's printer and posts whether the write
 * succeeded. With copies 2 and counter 1, the line is "PRINT 2,1" plus CRLF.
 */
package tasks;

import app.sydato.MultiTypeListener;
import printer.BooleanResultTask;
import printer.PrinterPlugin;
import results.Result;
import tspl.TsplPrinter;

/** Prints the TSPL label built so far: PRINT copies,counter. */
public class PrintTask implements Runnable {
    private final PrinterPlugin plugin;
    private final String copies;
    private final String counter;
    private final Result result;

    public PrintTask(int kind, PrinterPlugin plugin, String copies, String counter, Result result) {
        this.plugin = plugin;
        this.copies = copies;
        this.counter = counter;
        this.result = result;
    }

    @Override
    public void run() {
        MultiTypeListener printer = plugin.printer;
        // With no printer the write is skipped and the reply is false; copies and counter go in as
        // given, unchecked.
        boolean written = printer != null && ((TsplPrinter) printer.payload).port.write(("PRINT " + copies + "," + counter + "\r\n").getBytes());
        plugin.mainHandler.post(new BooleanResultTask(result, written, 1));
    }
}
