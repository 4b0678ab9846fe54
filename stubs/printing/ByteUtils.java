package printing;

// Stand-in for the printer SDK's byte helpers.

import java.io.ByteArrayOutputStream;

public class ByteUtils {
    // A null part counts as empty.
    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }

    // Four bytes, little-endian.
    public static byte[] encodeLength(int n) {
        return new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)};
    }

    public static byte[] encodeValue(int n) {
        return encodeLength(n);
    }
}
