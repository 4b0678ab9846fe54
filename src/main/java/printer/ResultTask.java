/*
 * Runs numbered jobs on the printer's ESC link: setting the paper type, or reading printer output
 * within a time limit. Answers go through DeviceTask.reply. Without a connected link, kind 0
 * answers false and the others null.
 */
package printer;

import link.PrinterLink;
import port.PrinterPort;
import results.Result;
import sdk.CommandBytes;
import sdk.EscCommand;
import transport.PrinterConnection;

/**
 * A queued job with a number: kind 0 sets the paper type (value), 1 waits value ms for the print
 * result of a task id, 2 reads what the printer sends within value ms, 5 waits value ms for a
 * print result without an id.
 */
public class ResultTask implements Runnable {
    private final PrinterPlugin plugin;
    private final int value;
    private final Result result;
    private final int kind;

    /**
     * Same fields as the other constructor; only the parameter order differs, naming the number a
     * timeout.
     */
    public ResultTask(PrinterPlugin plugin, int timeoutMs, Result result, int kind) {
        this(timeoutMs, plugin, result, kind);
    }

    public ResultTask(int value, PrinterPlugin plugin, Result result, int kind) {
        this.plugin = plugin;
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceTask.reply(plugin, result, this::answer);
    }

    private Object answer() {
        PrinterLink link = plugin.escPrinter;
        if (link == null || !link.isConnected()) {
            return kind == 0 ? false : null;
        }
        if (kind == 0) {
            return link.sendCommand(EscCommand.buildCommand(CommandBytes.fromByte(EscCommand.PAPER_TYPE), new byte[]{(byte) value}));
        }
        PrinterPort port = ((PrinterConnection) link.payload).port;
        if (kind != 1) {
            byte[] got = port.read(value);
            // Kind 2 returns whatever came, even an empty array; kind 5 turns an empty read into
            // null.
            return kind == 2 || got.length > 0 ? got : null;
        }
        // The process-id response is 37 22 d1 d2 d3 d4 00, the id in the four digits CommandBytes.fromInt sends.
        long end = System.currentTimeMillis() + value;
        byte[] got = new byte[0];
        // Reads are appended until the deadline, so a frame split across two reads is still found;
        // each read waits only for the time left.
        for (long left = value; left > 0; left = end - System.currentTimeMillis()) {
            got = CommandBytes.concat(got, port.read(left));
            // i + 6 < length ensures all seven frame bytes exist before indexing. For example, 37
            // 22 then ASCII "0042" then 00 yields 42; non-digit characters make valueOf throw,
            // which reply turns into an ERROR reply.
            for (int i = 0; i + 6 < got.length; i++) {
                if (got[i] == 0x37 && got[i + 1] == 0x22 && got[i + 6] == 0) {
                    return Integer.valueOf(new String(got, i + 2, 4));
                }
            }
        }
        return null;
    }
}
