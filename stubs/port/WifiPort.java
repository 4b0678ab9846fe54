package port;

// Stand-in for the printer SDK's Wi-Fi port: a TCP socket to the printer's raw printing port.

import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import threads.WorkerThread;

public class WifiPort implements PrinterPort {
    // Set by the connect task: 0 once connected.
    public int result;
    // Cleared by connectWifi; nothing reads it.
    public byte[] buffer;
    public Socket socket;

    // Socket I/O runs on a worker thread, since Android forbids network calls on the main thread.
    private <T> T io(Callable<T> call, T failed) {
        FutureTask<T> task = new FutureTask<>(call);
        new WorkerThread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            return failed;
        }
    }

    @Override
    public boolean write(byte[] data) {
        return io(() -> {
            socket.getOutputStream().write(data);
            return true;
        }, false);
    }

    @Override
    public byte[] read(long timeoutMs) {
        return io(() -> PrinterPort.poll(socket.getInputStream(), timeoutMs), new byte[0]);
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
        return socket != null && socket.isConnected() && !socket.isClosed();
    }
}
