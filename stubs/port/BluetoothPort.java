package port;

// Stand-in for the printer SDK's Bluetooth port: an RFCOMM socket that connectBluetooth opens.

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort implements PrinterPort {
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // Serial Port Profile, the RFCOMM service of Bluetooth printers
    public UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BluetoothSocket socket;
    public InputStream input;
    public OutputStream output;

    @Override
    public boolean write(byte[] data) {
        try {
            output.write(data);
            output.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public byte[] read(long timeoutMs) {
        try {
            return PrinterPort.poll(input, timeoutMs);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
