package tspl;

// Stand-in for the printer SDK's TSPL printer: a connection that speaks TSPL.

import java.io.UnsupportedEncodingException;
import transport.PrinterConnection;

public class TsplPrinter extends PrinterConnection {
    // kind 1 is the only one called; the caller sets port and encoding.
    public TsplPrinter(int kind) {
        super(null);
    }

    // TEXT x,y,"font",rotation,size,size,"text" with the text in the printer's encoding.
    public boolean printText(int size, String x, String y, String font, String rotation, String text)
            throws UnsupportedEncodingException {
        String head = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + size + "," + size + ",\"";
        return write(printing.ByteUtils.concat(head.getBytes(), text.getBytes(encoding), "\"\r\n".getBytes()));
    }
}
