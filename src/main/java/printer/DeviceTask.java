/*
 * Runs one printer job on a worker thread and posts its answer through reply, which the other
 * queued tasks also use. The ESC link, or the CPCL link for printing, is read when the job runs,
 * so a job queued before a disconnect sees the cleared helpers. Queries wait up to 2000 ms for the
 * printer's bytes and turn them into a number or text.
 */
package printer;

import java.util.concurrent.Callable;
import link.PrinterLink;
import results.Result;
import sdk.CommandBytes;
import sdk.EscCommand;

/**
 * One queued device job; kind: 0 CPCL print, 1 firmware version, 2 self test, 3 status, 4 disconnect,
 * 6 paper type, 7 model, 8 serial number. Queries answer null when nothing is connected or nothing
 * comes back in time.
 */
public class DeviceTask implements Runnable {
    private final PrinterPlugin plugin;
    private final Result result;
    private final int kind;

    public DeviceTask(PrinterPlugin plugin, Result result, int kind) {
        this.plugin = plugin;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        reply(plugin, result, this::answer);
    }

    // Posts the answer, or the error it threw, on the main thread.
    static void reply(PrinterPlugin plugin, Result result, Callable<Object> answer) {
        // Any exception from the answer, including a parse failure, becomes an ERROR reply;
        // success and error are both delivered on the main thread.
        try {
            Object reply = answer.call();
            plugin.mainHandler.post(() -> result.success(reply));
        } catch (Exception e) {
            plugin.mainHandler.post(new ErrorResultTask(result, e, 3));
        }
    }

    private Object answer() {
        PrinterLink link = plugin.escPrinter;
        switch (kind) {
            case 0:
                // False when no CPCL link exists; otherwise the result of writing PRINT followed
                // by CRLF.
                return plugin.cpclPrinter != null && plugin.cpclPrinter.sendCommand("PRINT\r\n".getBytes());
            case 2:
                // TSPL has its own self test; otherwise ESC/POS GS ( A prints the status sheet.
                byte[] selfTest = "TSPL".equals(plugin.protocol) ? "SELFTEST\r\n".getBytes() : new byte[]{29, 40, 65, 2, 0, 0, 2};
                // Without a link the reply is false rather than null.
                return link != null && link.sendCommand(selfTest);
            case 4:
                // The helpers are cleared after the disconnect so later jobs see no link; this
                // branch always answers true.
                plugin.bluetoothPrinter.disconnect();
                plugin.printer = null;
                plugin.cpclPrinter = null;
                plugin.escPrinter = null;
                PrinterLink.sendStatus(plugin, false);
                return true;
            case 3:
                // DLE EOT 1: real-time printer status, one byte
                return number(ask(link, new byte[]{16, 4, 1}));
            case 6:
                return number(ask(link, EscCommand.buildCommand(CommandBytes.fromByte(EscCommand.PAPER_TYPE), new byte[0])));
            case 1:
                return info(link, 65);
            case 7:
                return info(link, 67);
            case 8:
                return info(link, 68);
            // Kind 5 and any unknown kind land here and answer null.
            default:
                return null;
        }
    }

    private static byte[] ask(PrinterLink link, byte[] command) {
        return link == null ? null : link.query(command, 2000);
    }

    private static Integer number(byte[] reply) {
        // Only the first byte counts; & 0xFF turns a signed byte such as -1 into 255.
        return reply == null ? null : reply[0] & 0xFF;
    }

    // GS I n: the printer answers "_", the text, NUL.
    private static String info(PrinterLink link, int n) {
        byte[] r = ask(link, new byte[]{29, 73, (byte) n});
        if (r == null) {
            return null;
        }
        // For a reply of '_', 'A', 'B', 0: from is 1 and the length is (4 − 1) − 1 = 2, giving
        // "AB". A reply lacking the prefix or the NUL keeps those bytes, and a lone "_" gives an
        // empty string.
        int from = r[0] == '_' ? 1 : 0;
        return new String(r, from, (r[r.length - 1] == 0 ? r.length - 1 : r.length) - from);
    }
}
