package device;

// Stand-in for a label printer on the raw printing port.

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on loopback (port from args, default 9100), prints what it receives, text as text and
 * other bytes as hex, and answers the ESC/POS inquiries the plug-in sends: GS I 65/67/68 (version,
 * model, serial number), DLE EOT n (status), GS ( H (process-id response) and GS ( E (vendor
 * parameters, such as the paper type).
 */
public class LabelPrinter {
    static final Charset TEXT = Charset.forName("GBK");
    static final Pattern BITMAP = Pattern.compile("BITMAP \\d+,\\d+,(\\d+),(\\d+),(\\d+),");
    static final Map<Integer, Integer> params = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("label printer listening on 127.0.0.1:" + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        System.out.println("connected " + socket.getRemoteSocketAddress());
        StringBuilder shown = new StringBuilder();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (socket; InputStream in = new BufferedInputStream(socket.getInputStream())) {
            OutputStream out = socket.getOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                if (b == '\n') {
                    show(shown, text);
                } else if (b >= 0x20 || b == '\t') {
                    text.write(b);
                    Matcher m = BITMAP.matcher(b == ',' ? text.toString(TEXT) : "");
                    if (m.matches()) {
                        // the bits follow the header: raw rows, or (mode 16) a 4-byte little-endian length and LZO data
                        byte[] head = m.group(3).equals("16") ? in.readNBytes(4) : new byte[0];
                        int n = head.length == 4 ? (head[0] & 255) | (head[1] & 255) << 8 | (head[2] & 255) << 16 | head[3] << 24
                                : Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2));
                        shown.append(text.toString(TEXT)).append(' ').append(hex(head)).append(hex(in.readNBytes(n)));
                        text.reset();
                        show(shown, text);
                    }
                } else if (b != '\r') {
                    shown.append(text.toString(TEXT));
                    text.reset();
                    command(b, in, out, shown);
                }
            }
            show(shown, text);
        } catch (Exception e) {
            System.out.println("connection error: " + e);
        }
        System.out.println("disconnected");
    }

    // A control byte starts a command: the ESC/POS inquiries are answered, anything else is shown as hex.
    static void command(int b, InputStream in, OutputStream out, StringBuilder shown) throws Exception {
        if (b != 0x1D && b != 0x10) {
            shown.append(hex(new byte[]{(byte) b}));
            return;
        }
        byte[] answer = null;
        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
        cmd.write(b);
        int next = in.read();
        cmd.write(next);
        if (b == 0x10 && next == 4) {
            cmd.write(in.read());
            // Every n gets this same byte, where an ESC/POS printer answers DLE EOT 1 to 4 with a
            // separate status byte for each.
            answer = new byte[]{0x12}; // online, paper present, no error
        } else if (b == 0x1D && next == 'I') {
            int n = in.read();
            cmd.write(n);
            String info = n == 65 ? "1.0" : n == 67 ? "STANDIN-LP" : n == 68 ? "0000000001" : null;
            answer = info == null ? null : ("_" + info + "\0").getBytes();
        } else if (b == 0x1D && next == '(') {
            int fn = in.read(), pl = in.read(), ph = in.read();
            byte[] data = in.readNBytes(pl | ph << 8);
            cmd.write(fn);
            cmd.write(pl);
            cmd.write(ph);
            cmd.write(data);
            if (fn == 'H' && data.length == 6) {
                answer = new byte[]{0x37, 0x22, data[2], data[3], data[4], data[5], 0};
            } else if (fn == 'E' && data.length == 1) {
                answer = new byte[]{(byte) (int) params.getOrDefault(data[0] & 255, 0)};
            } else if (fn == 'E' && data.length > 1) {
                params.put(data[0] & 255, data[1] & 255);
            }
        }
        shown.append(hex(cmd.toByteArray()));
        if (answer != null) {
            out.write(answer);
            out.flush();
            shown.append("-> ").append(hex(answer));
        }
        show(shown, new ByteArrayOutputStream());
    }

    static void show(StringBuilder shown, ByteArrayOutputStream text) {
        shown.append(text.toString(TEXT));
        text.reset();
        if (shown.length() > 0) {
            System.out.println(shown);
        }
        shown.setLength(0);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("[");
        for (byte x : bytes) {
            sb.append(String.format("%02X ", x));
        }
        return bytes.length == 0 ? "" : sb.append("] ").toString();
    }
}
