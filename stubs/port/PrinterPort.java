package port;

// Stand-in for the printer SDK's port: a byte pipe to the printer; its liveness is the connection state.

import connection.ConnectionState;
import java.io.InputStream;
import java.util.Arrays;

public interface PrinterPort extends ConnectionState {
    boolean write(byte[] data);

    // What arrived within timeoutMs, or an empty array; never null.
    byte[] read(long timeoutMs);

    void close();

    // Waits up to timeoutMs for the first bytes, then takes all that are there.
    static byte[] poll(InputStream in, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (in.available() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        byte[] data = new byte[in.available()];
        return Arrays.copyOf(data, Math.max(0, in.read(data)));
    }
}
