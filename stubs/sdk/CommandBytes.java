package sdk;

// Stand-in for the printer SDK's command bytes; concat is ByteUtils'.

import java.util.Locale;

public class CommandBytes extends printing.ByteUtils {
    // A task id goes out as four ASCII digits (id mod 10000), the '0'-'9' data GS ( H takes.
    public static byte[] fromInt(int id) {
        return String.format(Locale.ROOT, "%04d", Math.floorMod(id, 10000)).getBytes();
    }

    public static byte fromByte(int code) {
        return (byte) code;
    }
}
