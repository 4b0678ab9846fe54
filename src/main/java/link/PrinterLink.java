/*
 * Serves two roles, chosen by constructor: built with a plug-in it is the status stream handler,
 * and built with a connection it writes CPCL and ESC commands. Every text command goes through
 * line, which appends CRLF and encodes in the connection's encoding. Each call is therefore one
 * write and returns that write's success. Status events go out through sendStatus, which posts to
 * the plug-in's main handler and reads its sink only when the task runs.
 */
package link;

import common.EventSink;
import common.StreamHandler;
import cpcl.BarcodeType;
import cpcl.TextAlignment;
import cpcl.TextRotation;
import java.nio.charset.Charset;
import printer.PrinterPlugin;
import transport.PrinterConnection;

/**
 * The CPCL/ESC helper over a PrinterConnection, and (kind 9) the "printer/status" stream handler.
 * Each CPCL command is one write in the connection's encoding and returns the write result.
 */
public class PrinterLink implements StreamHandler {
    // The connection of a CPCL/ESC link, or the plug-in of the status handler.
    public Object payload;

    /**
     * The stream methods cast payload to PrinterPlugin and the command methods cast it to
     * PrinterConnection, so an instance must be used only in the role its constructor chose, or
     * the cast throws.
     */
    public PrinterLink(int kind, PrinterPlugin plugin) {
        payload = plugin;
    }

    public PrinterLink(PrinterConnection connection) {
        payload = connection;
    }

    @Override
    public void onListen(Object arguments, EventSink events) {
        ((PrinterPlugin) payload).statusEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        ((PrinterPlugin) payload).statusEventSink = null;
    }

    /** Sends the connection state, a Boolean, to "printer/status" on the main thread. */
    public static void sendStatus(PrinterPlugin plugin, boolean connected) {
        // The sink is read inside the posted task, so a listener cancelled before the task runs
        // receives nothing.
        plugin.mainHandler.post(() -> {
            EventSink sink = plugin.statusEventSink;
            if (sink != null) {
                sink.success(connected);
            }
        });
    }

    public boolean isConnected() {
        return ((PrinterConnection) payload).port.isConnected();
    }

    public boolean sendCommand(byte[] data) {
        return ((PrinterConnection) payload).write(data);
    }

    /** Sends command and waits up to timeoutMs for the reply; null when not connected or nothing came. */
    public byte[] query(byte[] command, long timeoutMs) {
        // A failed send also gives null, so callers cannot tell "not connected" from a failed
        // write.
        if (!isConnected() || !sendCommand(command)) {
            return null;
        }
        byte[] reply = ((PrinterConnection) payload).port.read(timeoutMs);
        // An empty read, as on a timeout, becomes null so callers test a single value.
        return reply.length > 0 ? reply : null;
    }

    private boolean line(String text) {
        PrinterConnection connection = (PrinterConnection) payload;
        // Charset.forName throws for an unknown encoding name, and that exception leaves this
        // method instead of a false result.
        return connection.write((text + "\r\n").getBytes(Charset.forName(connection.encoding)));
    }

    public boolean setBold(String bold) {
        return line("SETBOLD " + bold);
    }

    public boolean setAlignment(TextAlignment alignment) {
        return line(alignment.name());
    }

    public boolean setMagnification(String width, String height) {
        return line("SETMAG " + width + " " + height);
    }

    public boolean printQrCode(BarcodeType type, String x, String y, String m, String u, String data) {
        String b = type == BarcodeType.BARCODE ? "B" : "VB";
        // Several CPCL lines in one write: BARCODE with x 10, y 20, m 2, u 6 and data hi writes "B
        // QR 10 20 M 2 U 6", "MA,hi" and "ENDQR", each ended by CRLF.
        return line(b + " QR " + x + " " + y + " M " + m + " U " + u + "\r\nMA," + data + "\r\nENDQR");
    }

    /** With center, the text line goes between CENTER (over width when it is above 0) and LEFT. */
    public static boolean printTextCpcl(PrinterLink link, TextRotation rotation, int font, String x, String y, String data, int size,
            boolean center, int width) {
        // Font comes before size: TEXT with font 4, size 0, x 0, y 30 and data Hi gives "TEXT 4 0
        // 0 30 Hi".
        String text = rotation.name() + " " + font + " " + size + " " + x + " " + y + " " + data;
        if (!center) {
            return link.line(text);
        }
        // The trailing LEFT puts justification back for later commands; all three lines still go
        // out as one write.
        return link.line((width > 0 ? "CENTER " + width : "CENTER") + "\r\n" + text + "\r\nLEFT");
    }

    /** The BARCODE-TEXT line goes before the barcode, and OFF after it, only when all three values are given. */
    public boolean printBarcode(BarcodeType type, String code, String width, String ratio, String height, String x, String y,
            String data, String textFont, String textSize, String textOffset) {
        // type.name() gives BARCODE or VBARCODE as the command word, not the B or VB prefix
        // printQrCode uses.
        String bar = type.name() + " " + code + " " + width + " " + ratio + " " + height + " " + x + " " + y + " " + data;
        if (textFont == null || textSize == null || textOffset == null) {
            return line(bar);
        }
        return line("BARCODE-TEXT " + textFont + " " + textSize + " " + textOffset + "\r\n" + bar + "\r\nBARCODE-TEXT OFF");
    }

    public boolean drawLine(String x0, String y0, String x1, String y1, String width) {
        return line("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public boolean drawInverseLine(String x0, String y0, String x1, String y1, String width) {
        return line("INVERSE-LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public boolean drawBox(String x0, String y0, String x1, String y1, String width) {
        return line("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }
}
