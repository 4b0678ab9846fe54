package port;

// Stand-in for the printer SDK's Wi-Fi connect job: opens TCP port 9100 at ip for a WifiPort.

import java.net.InetSocketAddress;
import java.net.Socket;

public class WifiConnectTask implements Runnable {
    private final WifiPort port;
    private final String ip;

    // kind 0 (connect) is the only one called.
    public WifiConnectTask(WifiPort port, int kind, String ip) {
        this.port = port;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ip, 9100), 3000);
            port.socket = socket;
            port.result = 0;
        } catch (Exception e) {
            port.result = -1;
        }
    }
}
