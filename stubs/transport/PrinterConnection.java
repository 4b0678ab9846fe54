package transport;

// Stand-in for the printer SDK's connection: a port and the text encoding used on it.

import port.PrinterPort;

public class PrinterConnection {
    public PrinterPort port;
    public String encoding = "gb2312";

    public PrinterConnection(PrinterPort port) {
        this.port = port;
    }

    public boolean isOpen() {
        return port.isConnected();
    }

    // Straight to the port, unbuffered.
    public boolean write(byte[] data) {
        return port.write(data);
    }
}
