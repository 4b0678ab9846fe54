/*
 * Connects a Flutter method channel named "printer" to label and receipt printers, covering
 * Bluetooth discovery, connection, raw reads and writes, and drawing commands. onAttachedToEngine
 * must run first: it registers the method channel, a scan and a status event channel, and creates
 * the scan manager and the Bluetooth link. onMethodCall sends each method name either to a handler
 * that writes a command at once on the calling thread, or to a task object queued on a
 * single-thread executor that gets this plugin and the result and replies itself. Text-command
 * calls write through the `printer` link, CPCL-style calls through `cpclPrinter`, and the reprint
 * switch through `escPrinter`. onDetachedFromEngine undoes the attach work and stops the executor.
 */
package printer;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tasks.PrintTask;

import app.sydato.MultiTypeListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.BinaryMessenger;
import common.EventSink;
import common.MethodCall;
import common.MethodCallHandler;
import common.MethodChannel;
import common.MethodResult;
import common.EventChannel;

import streams.ScanStreamHandler;

import sdk.AppContext;
import sdk.CommandBytes;
import sdk.EscCommand;

import scan.ScanManager;

import app.media.bundle.TaskDispatcher;

import embedding.FlutterPlugin;
import embedding.FlutterPluginBinding;

import results.Result;

import link.PrinterLink;

import callbacks.DeviceCallback;
import compat.ReceiverCompat;
import connection.ConnectionState;
import cpcl.BarcodeType;
import cpcl.TextAlignment;
import cpcl.TextRotation;
import transport.PrinterConnection;

public final class PrinterPlugin implements FlutterPlugin, MethodCallHandler {
    /**
     * Starts as "TSPL" and is replaced only by setProtocol, which stores the caller's value
     * upper-cased.
     */
    public String protocol = "TSPL";
    /**
     * The application context from the binding. onAttachedToEngine casts it to Application, so
     * attaching with any other Context type throws ClassCastException before the channels are
     * registered.
     */
    public Context context;
    public MethodChannel channel;
    /**
     * Link for the text-command dialect. Its payload is cast to PrinterConnection, and the
     * DENSITY, SPEED, GAP, CLS, CUT, BOLD, DIRECTION and SIZE handlers write raw bytes to
     * payload.port.
     */
    public MultiTypeListener printer;
    /**
     * Created in onAttachedToEngine. isConnected reads its payload as a ConnectionState, and
     * onDetachedFromEngine disconnects it.
     */
    public MultiTypeListener bluetoothPrinter;
    /**
     * Read only by setRePrintSwitch, which sends nothing unless this link reports that it is
     * connected.
     */
    public PrinterLink escPrinter;
    /**
     * Link for CPCL commands. Its payload is cast to PrinterConnection, and most CPCL handlers
     * write only while that connection reports isOpen().
     */
    public PrinterLink cpclPrinter;

    /**
     * Created in onAttachedToEngine. startScan, stopScan and onDetachedFromEngine null-check it
     * and then work on its adapter, its receivers and its device list.
     */
    public ScanManager scanner;
    public EventSink scanEventSink;
    public EventSink statusEventSink;

    /**
     * Single thread, so queued tasks (connect, print, read, device queries) run one at a time in
     * submission order. A disconnect queued after a print therefore runs only once the print task
     * has finished.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper at construction, so it can post work back to the UI thread from any
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.binaryMessenger;
        context = binding.applicationContext;
        // Stores the Application's base context in a static field that code outside this class can
        // read without holding a reference to the plugin.
        AppContext.context = ((Application) context).getBaseContext();
        channel = new MethodChannel(messenger, "printer");
        // From here on the channel sends every incoming call to onMethodCall with this instance.
        channel.setMethodCallHandler(this);

        // Event channels for streaming data
        new EventChannel(messenger, "printer/scan").setStreamHandler(new ScanStreamHandler(6, this));
        // The scan channel above and this status channel each get a handler that holds this
        // plugin, so those handlers can reach the scan sink, status sink and printer fields.
        new EventChannel(messenger, "printer/status").setStreamHandler(new PrinterLink(9, this));

        scanner = new ScanManager(context, 8);
        // Only assignment of bluetoothPrinter in this class. Before attach, isConnected sees null
        // and reports false.
        bluetoothPrinter = new MultiTypeListener(9, false);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        ScanManager scanManager = scanner;
        if (scanManager != null) {
            Context ctx = scanManager.context;
            // The adapter holder can yield null, for example on a device without Bluetooth, so
            // cancelDiscovery runs only when an adapter exists.
            BluetoothAdapter bluetoothAdapter = scanManager.adapter.getValue();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            ScanReceiver discoveryReceiver = scanManager.discoveryReceiver;
            if (discoveryReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The exception is swallowed so teardown carries on to the remaining
                // steps.
                try {
                    ctx.unregisterReceiver(discoveryReceiver);
                } catch (Exception ignored) {
                }
                // Cleared even when unregistering failed, so a later startScan or stopScan does
                // not try to unregister the same receiver again.
                scanManager.discoveryReceiver = null;
            }
            ScanReceiver stateReceiver = scanManager.stateReceiver;
            if (stateReceiver != null) {
                try {
                    ctx.unregisterReceiver(stateReceiver);
                } catch (Exception ignored) {
                }
                scanManager.stateReceiver = null;
            }
            // Dropping the callback and listener stops scan results from reaching this plugin if a
            // broadcast is still being delivered.
            scanManager.callback = null;
            scanManager.listener = null;
        }
        if (bluetoothPrinter != null) {
            bluetoothPrinter.disconnect();
        }
        // shutdown() lets tasks already queued or running finish but rejects new ones. A task
        // still in the queue may reply to its result after detach, and any later execute call
        // throws RejectedExecutionException.
        executor.shutdown();
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        if (call.method == null) {
            result.notImplemented();
            return;
        }
        switch (call.method) {
            case "getPlatformVersion":
                // Replies with the OS release string, for example "Android 13".
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "startScan":
                startScan(result);
                break;
            case "stopScan":
                // Unlike onDetachedFromEngine, this only cancels discovery and unregisters the
                // discovery receiver. The state receiver and the scan callback stay in place. The
                // reply is true even when no scanner exists.
                if (scanner != null) {
                    BluetoothAdapter bluetoothAdapter = scanner.adapter.getValue();
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    ScanReceiver discoveryReceiver = scanner.discoveryReceiver;
                    if (discoveryReceiver != null) {
                        try {
                            scanner.context.unregisterReceiver(discoveryReceiver);
                        } catch (Exception ignored) {}
                        scanner.discoveryReceiver = null;
                    }
                }
                result.success(true);
                break;
            case "isConnected":
                boolean connected = false;
                if (bluetoothPrinter != null) {
                    // The payload is read as a ConnectionState. A missing link or a null state
                    // reports false instead of throwing.
                    ConnectionState connectionState = (ConnectionState) bluetoothPrinter.payload;
                    connected = connectionState != null && connectionState.isConnected();
                }
                result.success(connected);
                break;
            case "connectWifi":
                // Wi-Fi and Bluetooth connects both use ConnectTask and differ only in the
                // argument key and the trailing number. A missing address replies INVALID_ARGUMENT
                // before anything is queued.
                String ipAddress = call.argument("ipAddress");
                if (ipAddress == null) {
                    result.error("INVALID_ARGUMENT", "ipAddress is required", null);
                    return;
                }
                executor.execute(new ConnectTask(this, ipAddress, result, 1));
                break;
            case "connect":  // Bluetooth connection
                String macAddress = call.argument("macAddress");
                if (macAddress == null) {
                    result.error("INVALID_ARGUMENT", "macAddress is required", null);
                    return;
                }
                executor.execute(new ConnectTask(this, macAddress, result, 0));
                break;
            case "disconnect":
                // Queued rather than done inline, so it waits for any connect or print task
                // submitted earlier.
                executor.execute(new DeviceTask(this, result, 4));
                break;
            case "printImage":
                // imageData is read first but validated only after the optional arguments get
                // their defaults: position "0","0", isNegate true, isLZO false, imageType 0.
                // targetWidth has no default and may reach ImageTask as null.
                byte[] imageData = call.argument("imageData");
                String imageX = call.argument("x");
                if (imageX == null) imageX = "0";
                String imageY = call.argument("y");
                if (imageY == null) imageY = "0";
                Boolean isNegate = call.argument("isNegate");
                if (isNegate == null) isNegate = true;
                Boolean isLZO = call.argument("isLZO");
                if (isLZO == null) isLZO = false;
                Integer imageType = call.argument("imageType");
                if (imageType == null) imageType = 0;
                Integer targetWidth = call.argument("targetWidth");

                if (imageData == null) {
                    result.error("INVALID_ARGUMENT", "imageData is required", null);
                    return;
                }

                // ImageTask takes its arguments in a different order from the one they were read
                // in, so keep this call in step with the constructor's parameter list when
                // changing either.
                executor.execute(new ImageTask(imageData, this, targetWidth, imageType, isLZO, imageX, imageY, isNegate, result));
                break;
            case "writeData":
                writeData(call, result);
                break;
            case "readData":
                readData(call, result);
                break;
            case "setRePrintSwitch":
                setRePrintSwitch(call, result);
                break;
            case "getPrintResultNullID":
                Integer timeoutNullID = call.argument("timeout");
                // Defaults the wait to 5000 when the caller gives none. ResultTask takes the
                // plugin first here, but setPaperType uses the form with the integer value first.
                int timeout = (timeoutNullID != null) ? timeoutNullID : 5000;
                executor.execute(new ResultTask(this, timeout, result, 5));
                break;
            case "getPrintResult":
                getPrintResult(call, result);
                break;
            case "print":
                // copies and counter travel as strings, both defaulting to "1".
                String copies = call.argument("copies");
                if (copies == null) copies = "1";
                String counter = call.argument("counter");
                if (counter == null) counter = "1";
                executor.execute(new PrintTask(1, this, copies, counter, result));
                break;
            case "cpclPrint":
                // Device queries share one DeviceTask constructor and differ only in the trailing
                // number, which the task receives along with the plugin and result.
                executor.execute(new DeviceTask(this, result, 0));
                break;
            case "getPrinterModel":
                executor.execute(new DeviceTask(this, result, 7));
                break;
            case "getPrinterVersion":
                executor.execute(new DeviceTask(this, result, 1));
                break;
            case "getPrinterSN":
                executor.execute(new DeviceTask(this, result, 8));
                break;
            case "getPrinterStatus":
                executor.execute(new DeviceTask(this, result, 3));
                break;
            case "getPaperType":
                executor.execute(new DeviceTask(this, result, 6));
                break;
            case "selfTest":
                executor.execute(new DeviceTask(this, result, 2));
                break;
            case "setPaperType":
                Integer paperType = call.argument("type");
                // A missing type becomes 0. This ResultTask form takes the value first and the
                // plugin second.
                int type = (paperType != null) ? paperType : 0;
                executor.execute(new ResultTask(type, this, result, 0));
                break;
            case "printAreaSize":
                getPrintAreaSize(call, result);
                break;
            case "cpclPrintAreaSize":
                setCpclPrintAreaSize(call, result);
                break;
            case "setDensity":
                // Builds a TSPL line ending in CR LF. With no argument the bytes written are
                // "DENSITY 5\r\n". If printer is set but its payload is null, the cast and field
                // access throw NullPointerException, which the outer catch reports as "ERROR".
                String density = call.argument("density");
                try {
                    if (density == null) density = "5";
                    boolean status = false;
                    if (printer != null) {
                        String command = "DENSITY " + density + "\r\n";
                        byte[] cmd = null;
                        try {
                            // getBytes() without a charset uses the platform default, so non-ASCII
                            // arguments are encoded by that default.
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "setSpeed":
                // Same pattern as setDensity. A missing speed writes "SPEED 5\r\n", and a missing
                // printer replies false without writing.
                String speed = call.argument("speed");
                try {
                    if (speed == null) speed = "5";
                    boolean status = false;
                    if (printer != null) {
                        String command = "SPEED " + speed + "\r\n";
                        byte[] cmd = null;
                        try {
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "setProtocol":
                String newProtocol = call.argument("protocol");
                if (newProtocol == null) newProtocol = "TSPL";
                // Locale.ROOT keeps the upper-casing independent of the device language, so "cpcl"
                // always becomes "CPCL". Any value is accepted and the reply is always true.
                protocol = newProtocol.toUpperCase(Locale.ROOT);
                result.success(true);
                break;
            case "setBlackPosition":
                setBlackPosition(call, result);
                break;
            case "direction":
                setDirection(call, result);
                break;
            case "codepage":
                setCodepage(call, result);
                break;
            case "setTaskID":
                // Writes only while the CPCL connection is open. The fixed prefix is joined with
                // CommandBytes.fromInt of the id, which defaults to 0, and the result of
                // PrinterConnection.write becomes the reply.
                Integer taskId = call.argument("id");
                boolean taskIdStatus = false;
                try {
                    if (taskId == null) taskId = 0;
                    PrinterLink link = cpclPrinter;
                    if (link != null && ((PrinterConnection) link.payload).isOpen()) {
                        byte[] dataTask = new byte[]{29, 40, 72, 6, 0, 48, 48};
                        byte[] cmd = CommandBytes.concat(dataTask, CommandBytes.fromInt(taskId));
                        taskIdStatus = ((PrinterConnection) link.payload).write(cmd);
                    }
                    result.success(taskIdStatus);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "gap":
                // distance and offset both default to "0", giving "GAP 0,0\r\n". For example,
                // distance "3" and offset "1" write "GAP 3,1\r\n".
                String distance = call.argument("distance");
                if (distance == null) distance = "0";
                String offset = call.argument("offset");

                try {
                    if (offset == null) offset = "0";
                    boolean status = false;
                    if (printer != null) {
                        String command = "GAP " + distance + "," + offset + "\r\n";
                        byte[] cmd = null;
                        try {
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cls":
                try {
                    boolean status = false;
                    if (printer != null) {
                        byte[] cmd = null;
                        try {
                            // The command carries a space before CR LF, and these exact bytes go
                            // out to the port.
                            cmd = "CLS \r\n".getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "printText":
                printText(call, result);
                break;
            case "printBlock":
                // All block arguments are integers. Position defaults to 0,0, size to 100 by 100,
                // both multipliers to 1, spacing to 0, alignment to 1 and content to an empty
                // string. They pass to printBlock in that order.
                Integer startX = call.argument("startX");
                int posX = (startX != null) ? startX : 0;
                Integer startY = call.argument("startY");
                int posY = (startY != null) ? startY : 0;
                Integer widthBlock = call.argument("width");
                int width = (widthBlock != null) ? widthBlock : 100;
                Integer heightBlock = call.argument("height");
                int height = (heightBlock != null) ? heightBlock : 100;
                Integer fontBlock = call.argument("font");
                int font = (fontBlock != null) ? fontBlock : 0;
                Integer rotationBlock = call.argument("rotation");
                int rotation = (rotationBlock != null) ? rotationBlock : 0;
                Integer multiXBlock = call.argument("multiX");
                int multiX = (multiXBlock != null) ? multiXBlock : 1;
                Integer multiYBlock = call.argument("multiY");
                int multiY = (multiYBlock != null) ? multiYBlock : 1;
                Integer spaceBlock = call.argument("space");
                int space = (spaceBlock != null) ? spaceBlock : 0;
                Integer alignmentBlock = call.argument("alignment");
                int alignment = (alignmentBlock != null) ? alignmentBlock : 1;
                String content = call.argument("content");
                if (content == null) content = "";
                try {
                    boolean status = false;
                    if (printer != null) {
                        status = printer.printBlock(posX, posY, width, height, font, rotation, multiX, multiY, space, alignment, content);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "box":
                // Box corners are strings, defaulting to (0,0) and (100,100) with thickness "1",
                // and are handed to sendBoxCommand unchanged.
                String xStart = call.argument("xStart");
                if (xStart == null) xStart = "0";
                String yStart = call.argument("yStart");
                if (yStart == null) yStart = "0";
                String xEnd = call.argument("xEnd");
                if (xEnd == null) xEnd = "100";
                String yEnd = call.argument("yEnd");
                if (yEnd == null) yEnd = "100";
                String thickness = call.argument("thickness");
                if (thickness == null) thickness = "1";
                try {
                    boolean status = false;
                    if (printer != null) {
                        status = printer.sendBoxCommand(xStart, yStart, xEnd, yEnd, thickness);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "bar":
                String barX = call.argument("x");
                if (barX == null) barX = "0";
                String barY = call.argument("y");
                if (barY == null) barY = "0";
                // The caller's "width" key becomes the bar thickness argument.
                String barThickness = call.argument("width");
                if (barThickness == null) barThickness = "1";
                String barHeight = call.argument("height");
                if (barHeight == null) barHeight = "1";
                try {
                    boolean status = false;
                    if (printer != null) {
                        status = printer.sendBarCommand(barX, barY, barThickness, barHeight);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "reverse":
                // Reverse-area arguments use the same keys and defaults as box, except that the
                // extent comes from "width" and "height" rather than end coordinates.
                String reverseStartX = call.argument("xStart");
                if (reverseStartX == null) reverseStartX = "0";
                String reverseStartY = call.argument("yStart");
                if (reverseStartY == null) reverseStartY = "0";
                String reverseWidth = call.argument("width");
                if (reverseWidth == null) reverseWidth = "100";
                String reverseHeight = call.argument("height");
                if (reverseHeight == null) reverseHeight = "100";
                try {
                    boolean status = false;
                    if (printer != null) {
                        status = printer.sendReverseCommand(reverseStartX, reverseStartY, reverseWidth, reverseHeight);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "printBarcode":
                printBarcode(call, result);
                break;
            case "printQRCode":
                printQrCode(call, result);
                break;
            case "printPDF417":
                printPdf417(call, result);
                break;
            case "cut":
                try {
                    boolean status = false;
                    if (printer != null) {
                        byte[] cmd = null;
                        try {
                            // Fixed bytes with no arguments. The reply is false when no printer
                            // link exists.
                            cmd = "CUT\r\n".getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "bold":
                Integer boldVal = call.argument("bold");
                // bold is an integer. For example, 1 writes "BOLD 1\r\n", and a missing value
                // writes "BOLD 0\r\n".
                int bold = (boldVal != null) ? boldVal : 0;
                try {
                    boolean status = false;
                    if (printer != null) {
                        String command = "BOLD " + bold + "\r\n";
                        byte[] cmd = null;
                        try {
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        status = ((PrinterConnection) printer.payload).port.write(cmd);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclSetEncoding":
                String encoding = call.argument("encoding");
                // cpclStatus is declared at switch level here, and cpclForm and cpclPageWidth below
                // reuse it by assigning false first. Moving or renaming this declaration breaks
                // those two cases.
                boolean cpclStatus = false;
                try {
                    // The encoding, "gb2312" by default, is stored on the connection before the
                    // ENCODING line is written. The command line itself is still encoded with
                    // getBytes()'s platform default.
                    if (encoding == null) encoding = "gb2312";
                    PrinterLink link = cpclPrinter;
                    if (link != null && ((PrinterConnection) link.payload).isOpen()) {
                        ((PrinterConnection) link.payload).encoding = encoding;
                        String command = "ENCODING " + encoding + "\r\n";
                        byte[] cmd = null;
                        try {
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        cpclStatus = ((PrinterConnection) link.payload).write(cmd);
                    }
                    result.success(cpclStatus);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cleanReadBuffer":
                // Drains pending input by calling read(50L) repeatedly and discarding the bytes
                // until a read returns null or an empty array. The loop keeps going while data
                // keeps arriving. Unlike the other CPCL cases it does not check isOpen, and it
                // replies true once draining ends.
                try {
                    boolean status = false;
                    if (cpclPrinter != null) {
                        PrinterConnection connection = (PrinterConnection) cpclPrinter.payload;
                        Integer len;
                        do {
                            byte[] buffer = connection.port.read(50L);
                            len = (buffer != null) ? buffer.length : 0;
                        } while (len > 0);
                        status = true;
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclForm":
                // Reuses the switch-level cpclStatus. The reset to false matters because the
                // variable is shared with cpclSetEncoding's declaration.
                cpclStatus = false;
                try {
                    if (cpclPrinter != null && ((PrinterConnection) cpclPrinter.payload).isOpen()) {
                        byte[] cmd = null;
                        try {
                            cmd = "FORM \r\n".getBytes();
                        } catch (Exception ignored) {
                        }
                        cpclStatus = ((PrinterConnection) cpclPrinter.payload).write(cmd);
                    }
                    result.success(cpclStatus);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclPageWidth":
                // Page width defaults to "576" and is sent as, for example, "PW 576\r\n", only
                // while the CPCL connection is open.
                String pageWidth = call.argument("pageWidth");
                cpclStatus = false;
                try {
                    if (pageWidth == null) pageWidth = "576";
                    PrinterLink link = cpclPrinter;
                    if (link != null && ((PrinterConnection) link.payload).isOpen()) {
                        String command = "PW " + pageWidth + "\r\n";
                        byte[] cmd = null;
                        try {
                            cmd = command.getBytes();
                        } catch (Exception ignored) {
                        }
                        cpclStatus = ((PrinterConnection) link.payload).write(cmd);
                    }
                    result.success(cpclStatus);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclSetBold":
                // The bold value is a string, "0" by default, passed to setBold. No isOpen check
                // is made here.
                String cpclBold = call.argument("bold");
                if (cpclBold == null) cpclBold = "0";
                try {
                    boolean status = false;
                    if (cpclPrinter != null) {
                        status = cpclPrinter.setBold(cpclBold);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclSetAlignment":
                String alignStr = call.argument("alignment");
                if (alignStr == null) alignStr = "LEFT";
                try {
                    // Matching is case-insensitive. "center" and "right" map to their modes, and
                    // any other string, including unknown values, falls back to LEFT.
                    String upperAlign = alignStr.toUpperCase(Locale.ROOT);
                    TextAlignment alignMode = TextAlignment.LEFT;
                    if (upperAlign.equals("CENTER")) {
                        alignMode = TextAlignment.CENTER;
                    } else if (upperAlign.equals("RIGHT")) {
                        alignMode = TextAlignment.RIGHT;
                    }
                    boolean status = false;
                    if (cpclPrinter != null) {
                        status = cpclPrinter.setAlignment(alignMode);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclSetMagnification":
                setCpclMagnification(call, result);
                break;
            case "cpclPrintQR":
                printCpclQr(call, result);
                break;
            case "cpclPrintTextCPCL":
                printCpclText(call, result);
                break;
            case "cpclBarcode":
                printCpclBarcode(call, result);
                break;
            case "cpclLine":
                // Line endpoints are strings defaulting to (0,0) and (100,100) with width "1",
                // passed unchanged to drawLine.
                String line_x0 = call.argument("x0");
                if (line_x0 == null) line_x0 = "0";
                String line_y0 = call.argument("y0");
                if (line_y0 == null) line_y0 = "0";
                String line_x1 = call.argument("x1");
                if (line_x1 == null) line_x1 = "100";
                String line_y1 = call.argument("y1");
                if (line_y1 == null) line_y1 = "100";
                String line_width = call.argument("width");
                if (line_width == null) line_width = "1";
                try {
                    boolean status = false;
                    if (cpclPrinter != null) {
                        status = cpclPrinter.drawLine(line_x0, line_y0, line_x1, line_y1, line_width);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclInverseLine":
                // Same keys and defaults as cpclLine, but sent through drawInverseLine.
                String invLine_x0 = call.argument("x0");
                if (invLine_x0 == null) invLine_x0 = "0";
                String invLine_y0 = call.argument("y0");
                if (invLine_y0 == null) invLine_y0 = "0";
                String invLine_x1 = call.argument("x1");
                if (invLine_x1 == null) invLine_x1 = "100";
                String invLine_y1 = call.argument("y1");
                if (invLine_y1 == null) invLine_y1 = "100";
                String invLine_width = call.argument("width");
                if (invLine_width == null) invLine_width = "1";
                try {
                    boolean status = false;
                    if (cpclPrinter != null) {
                        status = cpclPrinter.drawInverseLine(invLine_x0, invLine_y0, invLine_x1, invLine_y1, invLine_width);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            case "cpclBox":
                // Same keys and defaults as cpclLine, but the two points are passed to drawBox as
                // opposite corners.
                String box_x0 = call.argument("x0");
                if (box_x0 == null) box_x0 = "0";
                String box_y0 = call.argument("y0");
                if (box_y0 == null) box_y0 = "0";
                String box_x1 = call.argument("x1");
                if (box_x1 == null) box_x1 = "100";
                String box_y1 = call.argument("y1");
                if (box_y1 == null) box_y1 = "100";
                String box_width = call.argument("width");
                if (box_width == null) box_width = "1";
                try {
                    boolean status = false;
                    if (cpclPrinter != null) {
                        status = cpclPrinter.drawBox(box_x0, box_y0, box_x1, box_y1, box_width);
                    }
                    result.success(status);
                } catch (Exception ex) {
                    result.error("ERROR", ex.getMessage(), null);
                }
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Start Bluetooth scan
     */
    public final void startScan(final Result result) {
        // Replies true at once, whether or not a scanner or adapter exists and before any device
        // is found. Discovered devices come in later through the registered receiver and the
        // DeviceCallback set here. The device list is cleared first, so each scan starts empty.
        ScanManager scanManager = scanner;
        if (scanManager != null) {
            Context ctx = scanManager.context;
            scanManager.callback = new DeviceCallback(3, this);
            scanManager.devices.clear();

            // Unregister existing receiver if any
            ScanReceiver scanReceiver = scanManager.discoveryReceiver;
            // The old receiver is removed before a new one is registered, so repeated startScan
            // calls never leave two receivers reporting the same devices twice.
            if (scanReceiver != null) {
                try {
                    ctx.unregisterReceiver(scanReceiver);
                } catch (Exception ignored) {
                }
                scanManager.discoveryReceiver = null;
            }

            // Create and register new receiver
            ScanReceiver receiver = new ScanReceiver(scanManager, 1);
            // Stored before registration so stopScan and onDetachedFromEngine can find and
            // unregister it.
            scanManager.discoveryReceiver = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            // From API 33, the level at which runtime receiver registration gained export flags,
            // registration goes through ReceiverCompat. Older versions use the plain Context call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(ctx, scanManager.discoveryReceiver, filter);
            } else {
                ctx.registerReceiver(scanManager.discoveryReceiver, filter);
            }

            // Start Bluetooth discovery
            BluetoothAdapter bluetoothAdapter = scanManager.adapter.getValue();
            // The boolean that startDiscovery returns is ignored, so the earlier true reply does
            // not show whether discovery actually began.
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startDiscovery();
            }
        }
        result.success(true);
    }

    /**
     * Raw bytes are required, and a missing "data" replies INVALID_ARGUMENT. Otherwise a
     * TaskDispatcher is queued with the bytes, so the write runs after earlier queued work.
     */
    public final void writeData(MethodCall call, Result result) {
        byte[] data = call.argument("data");
        if (data == null) {
            result.error("INVALID_ARGUMENT", "data is required", null);
            return;
        }
        executor.execute(new TaskDispatcher(this, data, result, 6));
    }

    /**
     * The read timeout defaults to 2000. It uses the same ResultTask form as getPrintResult,
     * differing only in the trailing number.
     */
    public final void readData(MethodCall call, Result result) {
        Integer timeout = call.argument("timeout");
        int timeoutValue = (timeout != null) ? timeout : 2000;
        executor.execute(new ResultTask(this, timeoutValue, result, 2));
    }

    /**
     * Every text argument is a string. Position defaults to "0","0", font to "9", rotation to "0",
     * both multipliers to "1" and text to an empty string. The reply is false when no printer link
     * exists.
     */
    public final void printText(MethodCall call, Result result) {
        String printX = call.argument("x");
        if (printX == null) printX = "0";
        String printY = call.argument("y");
        if (printY == null) printY = "0";
        String font = call.argument("font");
        if (font == null) font = "9";
        String rotation = call.argument("rotation");
        if (rotation == null) rotation = "0";
        String xMulti = call.argument("xMulti");
        if (xMulti == null) xMulti = "1";
        String yMulti = call.argument("yMulti");
        if (yMulti == null) yMulti = "1";
        String text = call.argument("text");
        if (text == null) text = "";
        try {
            boolean status = false;
            if (printer != null) {
                status = printer.printText(printX, printY, font, rotation, xMulti, yMulti, text);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * The content is read from the "data" key, and the symbology from "codeType" with "128" as
     * default. Height defaults to "100", readable, narrow and wide to "1", and rotation to "0".
     */
    public final void printBarcode(MethodCall call, Result result) {
        String barcodeX = call.argument("x");
        if (barcodeX == null) barcodeX = "0";
        String barcodeY = call.argument("y");
        if (barcodeY == null) barcodeY = "0";
        String barcodeType = call.argument("codeType");
        if (barcodeType == null) barcodeType = "128";
        String barcodeHeight = call.argument("height");
        if (barcodeHeight == null) barcodeHeight = "100";
        String readable = call.argument("readable");
        if (readable == null) readable = "1";
        String rotation = call.argument("rotation");
        if (rotation == null) rotation = "0";
        String narrow = call.argument("narrow");
        if (narrow == null) narrow = "1";
        String wide = call.argument("wide");
        if (wide == null) wide = "1";
        String content = call.argument("data");
        if (content == null) content = "";
        try {
            boolean status = false;
            if (printer != null) {
                status = printer.printBarcode(barcodeX, barcodeY, barcodeType, barcodeHeight, readable, rotation, narrow, wide, content);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * QR defaults are position "0","0", ecc level "M", width "6", mode "A" and rotation "0". The
     * payload comes from "data".
     */
    public final void printQrCode(MethodCall call, Result result) {
        String qrX = call.argument("x");
        if (qrX == null) qrX = "0";
        String qrY = call.argument("y");
        if (qrY == null) qrY = "0";
        String eccLevel = call.argument("eccLevel");
        if (eccLevel == null) eccLevel = "M";
        String width = call.argument("width");
        if (width == null) width = "6";
        String mode = call.argument("mode");
        if (mode == null) mode = "A";
        String rotation = call.argument("rotation");
        if (rotation == null) rotation = "0";
        String data = call.argument("data");
        if (data == null) data = "";
        try {
            boolean status = false;
            if (printer != null) {
                status = printer.printQRCode(qrX, qrY, eccLevel, width, mode, rotation, data);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * Position, size and rotation are integers here, unlike the string arguments of the other
     * text-command handlers. A provided options list is copied into a new ArrayList, and a missing
     * one is passed as null.
     */
    public final void printPdf417(MethodCall call, Result result) {
        Integer xPdf = call.argument("x");
        int pdfX = xPdf != null ? xPdf : 0;
        Integer yPdf = call.argument("y");
        int pdfY = yPdf != null ? yPdf : 0;
        Integer widthPdf = call.argument("width");
        int pdfWidth = widthPdf != null ? widthPdf : 100;
        Integer heightPdf = call.argument("height");
        int pdfHeight = heightPdf != null ? heightPdf : 100;

        Integer rotationPdf = call.argument("rotation");
        int pdfRotation = rotationPdf != null ? rotationPdf : 0;

        List<Integer> options = call.argument("options");
        String dataPdf = call.argument("data");
        if (dataPdf == null) dataPdf = "";
        try {
            java.util.ArrayList<Integer> opts = null;
            if (options != null) {
                opts = new java.util.ArrayList<>(options);
            }
            boolean status = false;
            if (this.printer != null) {
                status = this.printer.sendOptionCommand(pdfX, pdfY, pdfWidth, pdfHeight, pdfRotation, dataPdf, opts);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * The wait defaults to 5000, and the ResultTask is queued so the reply comes from the executor
     * thread.
     */
    public final void getPrintResult(MethodCall call, Result result) {
        Integer timeout = call.argument("timeout");
        int timeoutValue = (timeout != null) ? timeout : 5000;
        executor.execute(new ResultTask(this, timeoutValue, result, 1));
    }

    /**
     * A missing or false "enable" becomes 0, true becomes 1. The save command is sent only after
     * the set command succeeds, and nothing is sent unless escPrinter exists and is connected. The
     * reply is true in every case that doesn't throw, so it doesn't show whether the printer
     * received anything.
     */
    public final void setRePrintSwitch(MethodCall call, Result result) {
        Boolean enable = call.argument("enable");
        int switchValue = (enable != null && enable) ? 1 : 0;
        try {
            PrinterLink link = escPrinter;
            if (link != null && link.isConnected()) {
                byte[] setCmd = EscCommand.buildCommand(CommandBytes.fromByte(0xEC), new byte[]{(byte) switchValue});
                if (link.sendCommand(setCmd)) {
                    link.sendCommand(EscCommand.saveCommand());
                }
            }
            result.success(true);
        } catch (Exception e) {
            result.error("ERROR", e.getMessage(), null);
        }
    }

    /**
     * A missing direction writes "DIRECTION 0\r\n". For example, "1" writes "DIRECTION 1\r\n".
     */
    public final void setDirection(MethodCall call, Result result) {
        String direction = call.argument("direction");
        if (direction == null) direction = "0";
        try {
            boolean status = false;
            if (printer != null) {
                String command = "DIRECTION " + direction + "\r\n";
                byte[] cmd = null;
                try {
                    cmd = command.getBytes();
                } catch (Exception ignored) {
                }
                status = ((PrinterConnection) printer.payload).port.write(cmd);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * The code page string defaults to "936" and is passed unchanged to setCodePage on the
     * text-command link.
     */
    public final void setCodepage(MethodCall call, Result result) {
        String codepage = call.argument("codepage");
        if (codepage == null) codepage = "936";
        try {
            boolean status = false;
            if (printer != null) {
                status = printer.setCodePage(codepage);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * The integer position defaults to 1 and is passed to sendUnlockCommand. The reply is false
     * when no printer link exists.
     */
    public final void setBlackPosition(MethodCall call, Result result) {
        Integer position = call.argument("position");
        int pos = (position != null) ? position : 1;
        try {
            boolean status = false;
            if (printer != null) {
                status = printer.sendUnlockCommand(pos);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * Writes rather than reads a size. For example, width "50" and height "30" write "SIZE
     * 50mm,30mm\r\n". Both default to "100".
     */
    public final void getPrintAreaSize(MethodCall call, Result result) {
        String width = call.argument("width");
        if (width == null) width = "100";
        String height = call.argument("height");
        if (height == null) height = "100";
        try {
            boolean status = false;
            if (printer != null) {
                String command = "SIZE " + width + "mm," + height + "mm\r\n";
                byte[] cmd = null;
                try {
                    cmd = command.getBytes();
                } catch (Exception ignored) {
                }
                status = ((PrinterConnection) printer.payload).port.write(cmd);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * Both magnification factors are strings defaulting to "1", passed to setMagnification on the
     * CPCL link without an isOpen check.
     */
    public final void setCpclMagnification(MethodCall call, Result result) {
        String widthPow = call.argument("width");
        if (widthPow == null) widthPow = "1";
        String heightPow = call.argument("height");
        try {
            if (heightPow == null) heightPow = "1";
            boolean status = false;
            if (cpclPrinter != null) {
                status = cpclPrinter.setMagnification(widthPow, heightPow);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * Builds the CPCL header line from five space-separated fields. With defaults it is "! 0 200
     * 200 200 1\r\n". For example, offset "0", horizontal "203", vertical "203", height "400" and
     * qty "1" give "! 0 203 203 400 1\r\n". It is written only while the CPCL connection is open.
     */
    public final void setCpclPrintAreaSize(MethodCall call, Result result) {
        String offset = call.argument("offset");
        if (offset == null) offset = "0";
        String horizontal = call.argument("horizontal");
        if (horizontal == null) horizontal = "200";
        String vertical = call.argument("vertical");
        if (vertical == null) vertical = "200";
        String height = call.argument("height");
        if (height == null) height = "200";
        String qty = call.argument("qty");
        if (qty == null) qty = "1";

        try {
            boolean status = false;
            PrinterLink link = cpclPrinter;
            if (link != null && ((PrinterConnection) link.payload).isOpen()) {
                StringBuilder sb = new StringBuilder();
                sb.append("! ");
                sb.append(offset).append(" ");
                sb.append(horizontal).append(" ");
                sb.append(vertical).append(" ");
                sb.append(height).append(" ");
                sb.append(qty).append("\r\n");
                byte[] cmd = null;
                try {
                    cmd = sb.toString().getBytes();
                } catch (Exception ignored) {
                }
                status = ((PrinterConnection) link.payload).write(cmd);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * Defaults are position "0","0", m "1", u "6" and empty data. BarcodeType.BARCODE is always
     * passed, whatever the caller sends.
     */
    public final void printCpclQr(MethodCall call, Result result) {
        Integer commandInt = call.argument("command");
        String x = call.argument("x");
        if (x == null) x = "0";
        String y = call.argument("y");
        if (y == null) y = "0";
        String m = call.argument("m");
        if (m == null) m = "1";
        String u = call.argument("u");
        if (u == null) u = "6";
        String data = call.argument("data");
        if (data == null) data = "";

        try {
            BarcodeType qrType = BarcodeType.BARCODE;
            boolean status = false;
            PrinterLink link = cpclPrinter;
            if (link != null) {
                status = link.printQrCode(qrType, x, y, m, u, data);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * The width argument may arrive as any numeric type from the channel. Integer is used as is,
     * Double and Float are truncated toward zero (120.7 becomes 120), other Numbers use intValue,
     * and a missing or non-numeric value becomes 0. Every step is logged under the tag
     * "PrinterPlugin".
     */
    public final void printCpclText(MethodCall call, Result result) {
        Integer commandInt = call.argument("command");
        int command = (commandInt != null) ? commandInt : 0;
        Integer fontInt = call.argument("font");
        int font = (fontInt != null) ? fontInt : 7;
        String x = call.argument("x");
        if (x == null) x = "0";
        String y = call.argument("y");
        if (y == null) y = "0";
        String data = call.argument("data");
        if (data == null) data = "";
        Integer nInt = call.argument("n");
        int n = (nInt != null) ? nInt : 0;
        Boolean isCenterBool = call.argument("isCenter");
        boolean isCenter = (isCenterBool != null) ? isCenterBool : false;
        Object widthObj = call.argument("width");
        Log.d("PrinterPlugin", "cpclPrintTextCPCL - widthArg type: " + (widthObj != null ? widthObj.getClass().getName() : null) + ", value: " + widthObj);
        int width = 0;
        if (widthObj instanceof Integer) {
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - width is Int: " + widthObj);
            width = ((Number) widthObj).intValue();
        } else if (widthObj instanceof Double) {
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - width is Double: " + widthObj + ", converting to Int");
            width = (int) ((Number) widthObj).doubleValue();
        } else if (widthObj instanceof Float) {
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - width is Float: " + widthObj + ", converting to Int");
            width = (int) ((Number) widthObj).floatValue();
        } else if (widthObj instanceof Number) {
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - width is Number: " + widthObj + ", converting to Int");
            width = ((Number) widthObj).intValue();
        } else {
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - width is unknown type, defaulting to 0");
        }
        // Integer.TYPE.getName() is "int", so this line logs, for example, "final width: 120
        // (int)".
        Log.d("PrinterPlugin", "cpclPrintTextCPCL - final width: " + width + " (" + Integer.TYPE.getName() + ')');
        StringBuilder builder = new StringBuilder();
        builder.append("cpclPrintTextCPCL - calling helper.printTextCPCL with command=").append(command).append(", font=").append(font).append(", x=").append(x).append(", y=").append(y).append(", data=").append(data).append(", n=").append(n).append(", isCenter=").append(isCenter).append(", width=").append(width);
        Log.d("PrinterPlugin", builder.toString());

        try {
            TextRotation rotation = TextRotation.TEXT;
            // Only 0, 90, 180 and 270 select a rotation. Any other command value, such as 45,
            // keeps TextRotation.TEXT.
            if (command == 0) {
                rotation = TextRotation.TEXT;
            } else if (command == 90) {
                rotation = TextRotation.TEXT90;
            } else if (command == 180) {
                rotation = TextRotation.TEXT180;
            } else if (command == 270) {
                rotation = TextRotation.TEXT270;
            }
            boolean status = false;
            PrinterLink link = cpclPrinter;
            if (link != null) {
                // The static helper's return value is not read, so status becomes true whenever a
                // CPCL link exists and the call does not throw.
                PrinterLink.printTextCpcl(link, rotation, font, x, y, data, n, isCenter, width);
                status = true;
            }
            Log.d("PrinterPlugin", "cpclPrintTextCPCL - success: " + status);
            result.success(status);
        } catch (Exception ex) {
            Log.e("PrinterPlugin", "cpclPrintTextCPCL - ERROR: " + ex.getMessage(), ex);
            result.error("ERROR", ex.getMessage(), null);
        }
    }

    /**
     * command 0 selects BARCODE, and any other value, such as 90, selects VBARCODE. Symbology
     * defaults to "128", width "2", ratio "1", height "50". The three under-text arguments have no
     * defaults and may be passed as null.
     */
    public final void printCpclBarcode(MethodCall call, Result result) {
        Integer commandInt = call.argument("command");
        int command = (commandInt != null) ? commandInt : 0;
        String type = call.argument("type");
        if (type == null) type = "128";
        String width = call.argument("width");
        if (width == null) width = "2";
        String ratio = call.argument("ratio");
        if (ratio == null) ratio = "1";
        String height = call.argument("height");
        if (height == null) height = "50";
        String x = call.argument("x");
        if (x == null) x = "0";
        String y = call.argument("y");
        if (y == null) y = "0";
        String data = call.argument("data");
        if (data == null) data = "";
        String underTextFont = call.argument("underTextFont");
        String underTextSize = call.argument("underTextSize");
        String underTextOffset = call.argument("underTextOffset");

        try {
            BarcodeType cpclBarcodeType = (command == 0) ? BarcodeType.BARCODE : BarcodeType.VBARCODE;
            boolean status = false;
            PrinterLink link = cpclPrinter;
            if (link != null) {
                status = link.printBarcode(cpclBarcodeType, type, width, ratio, height, x, y, data, underTextFont, underTextSize, underTextOffset);
            }
            result.success(status);
        } catch (Exception ex) {
            result.error("ERROR", ex.getMessage(), null);
        }
    }
}
