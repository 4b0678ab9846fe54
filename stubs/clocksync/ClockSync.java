package clocksync;

// Stand-in for the media library's SNTP client: the process-wide clock offset, its NTP load, and the error logger.

import android.os.SystemClock;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import util.Diagnostics;

public final class ClockSync {
    public static final Object LOCK = new Object();
    // Both guarded by LOCK.
    public static boolean initialized;
    public static long elapsedRealtimeOffsetMs;
    public static String host = "time.android.com";
    public static int port = 123;

    public static void log(String tag, String message, Throwable error) {
        Diagnostics.error(tag, message, error);
    }

    // Asks the NTP server once; later loads keep the first resolved offset.
    public static void load() throws IOException {
        synchronized (LOCK) {
            if (initialized) {
                return;
            }
        }
        byte[] packet = new byte[48];
        packet[0] = 0x1b; // version 3, client mode
        long requestTime = System.currentTimeMillis();
        long requestTicks = SystemClock.elapsedRealtime();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            socket.send(new DatagramPacket(packet, 48, InetAddress.getByName(host), port));
            socket.receive(new DatagramPacket(packet, 48));
        }
        long responseTicks = SystemClock.elapsedRealtime();
        long responseTime = requestTime + (responseTicks - requestTicks);
        ByteBuffer reply = ByteBuffer.wrap(packet);
        // No reply field is checked here (mode, stratum, leap indicator, zero transmit time),
        // while the media library's SNTP client rejects such a reply with an IOException.
        long clockOffset = (ntpTimeMs(reply, 32) - requestTime + ntpTimeMs(reply, 40) - responseTime) / 2;
        synchronized (LOCK) {
            elapsedRealtimeOffsetMs = responseTime + clockOffset - responseTicks;
            initialized = true;
        }
    }

    // An NTP timestamp: seconds since 1900 and a 32-bit fraction.
    private static long ntpTimeMs(ByteBuffer reply, int offset) {
        long seconds = reply.getInt(offset) & 0xffffffffL;
        long fraction = reply.getInt(offset + 4) & 0xffffffffL;
        return (seconds - 2208988800L) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
