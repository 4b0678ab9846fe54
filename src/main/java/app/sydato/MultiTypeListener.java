/*
 * Bundles many unrelated callback and helper roles into one class whose behaviour is fixed at
 * construction: each constructor records a kind number and a payload object, and most methods cast
 * payload to the one type they work with, such as a label printer, a printer port, a DASH media
 * source, a time-sync callback, a byte reader, a content builder, a latch or a state flow. Payload
 * is the only shared state, so a caller may use only the methods that match how the instance was
 * built; a mismatched cast throws ClassCastException. The printer helpers format command strings
 * and write their bytes to the printer's port. connectBluetooth and connectWifi close any port
 * already held and store a new port only when the connection succeeds. The manifest callbacks move
 * a loaded manifest into its source and resolve the clock offset before processing it.
 */
package app.sydato;

import LZO_Compress.LZOCompress;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContentInfo;
import android.view.PointerIcon;
import android.view.WindowManager;

import audio.AudioEventTask;
import audio.AudioRenderer;

import clocksync.ClockSync;

import com.alipay.sdk.app.AuthTask;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import common.ResultItem;
import common.StringBuilders;
import common.StringConcat;

import content.ContentPayload;
import content.ContentInfoBuilders;

import cue.CueInfoBuilder;

import cues.Cue;
import cues.CueBuilder;

import cursor.MouseCursorHandler;

import dashsource.DashSource;
import dashsource.IsoTimeParser;
import dashsource.TimingLoadCallback;
import dashsource.DashManifestStaleException;

import dashtiming.TimeSyncCallback;
import dashtiming.TimedSource;

import datasource.DataSource;
import datasource.DataSourceException;
import datasource.ResponseCodeException;

import descriptors.Descriptor;

import displays.DisplayReceiver;

import events.LoadEventDispatcher;
import events.LoadEventInfo;

import eventstore.SQLiteEventStore;

import extensions.Extension;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import kotlinx.coroutines.internal.Symbol;

import format.LogText;

import futures.SettableResult;

import image.ImageType;

import imaging.BitmapEncoder;

import input.PointerListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.nio.charset.StandardCharsets;

import loader.LoadErrorAction;
import loader.Loadable;
import loader.Loader;
import loader.ParsingLoadable;
import loader.UnexpectedLoadException;

import localization.LocalizedStrings;

import manifest.DashManifest;
import manifest.SegmentUri;

import kotlin.collections.MapsKt;

import media.FlagSet;
import media.MediaIds;
import media.ParserException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import parsers.TextResponseParser;

import platform.PlatformContentInfo;

import port.BluetoothPort;
import port.PrinterPort;
import port.WifiConnectTask;
import port.WifiPort;

import printing.ByteUtils;
import printing.CommandSet;
import printing.CommandText;
import printing.NumberText;
import printing.PrinterSdk;
import printing.SdkLog;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import rendering.AudioEventDispatcher;

import sources.SourceInfo;

import state.FinalStatus;
import state.IdleStatus;
import state.InitialStatus;
import state.ProgressStatus;
import state.Status;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import subtitle.CueGroup;
import subtitle.OutputOptions;

import kotlin.text.StringsKt;

import threads.WorkerThread;

import timesync.SyncLoadable;
import timesync.SyncLoader;

import tspl.TsplPrinter;

import util.ByteReader;
import util.Diagnostics;
import util.MediaUtils;
import util.ResultConsumer;

import verify.VerifyPlugin;

import viewimpl.RenderView;

import views.CursorTable;
import views.PointerIconTarget;

import webvtt.WebvttCueParser;

/**
 * One object stands in for many listener interfaces. Each interface method reads payload as the
 * type its role needs, and kind selects between roles only in onSuccess and toString. Interface
 * methods that belong to other roles either return a fixed value or do nothing.
 */
public class MultiTypeListener
        implements tasks.TaskListener,
                sink.AudioSinkListener,
                playback.PlaybackListener,
                content.ContentBuilder,
                WbCloudFaceVerifyResultListener,
                PointerListener,
                subtitle.SubtitleParser,
                timesync.SyncLoadCallback,
                segment.SegmentIndex,
                segment.SegmentTiming,
                segment.SegmentSource,
                callbacks.CompletionListener,
                loader.LoadCallback,
                dashsource.SourceListener {
    /**
     * Set by every constructor and never changed. For example, the printer constructor uses 10,
     * the result-list constructor 2 and the clip-data constructor 11. The int-only constructor
     * also uses it to choose the payload type.
     */
    public final int kind;
    /**
     * Not final because disconnect clears it, and connectBluetooth and connectWifi replace it with
     * the newly connected port.
     */
    public Object payload;

    /**
     * Stores the payload as given, with no type check. The caller must pass an object whose type
     * matches the methods it will later call, because each of those methods casts payload.
     */
    public MultiTypeListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The returned list is never empty. It is "none" when capabilities are null or lack the internet
     * capability, and "other" when that capability is present but no listed transport matches. Wi-Fi
     * and Wi-Fi Aware both report "wifi". Names are always added in this order, so Wi-Fi plus VPN gives
     * ["wifi", "vpn"].
     */
    public static ArrayList getActiveTransports(NetworkCapabilities networkCapabilities) {
        ArrayList arrayList = new ArrayList();
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                arrayList.add("wifi");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                arrayList.add("ethernet");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                arrayList.add("vpn");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                arrayList.add("mobile");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                arrayList.add("bluetooth");
            }
            // Inside this branch the internet capability is already known to be present, so
            // "other" is added exactly when none of the five transport checks above matched.
            if (arrayList.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                arrayList.add("other");
            }
        } else {
            arrayList.add("none");
        }
        if (arrayList.isEmpty()) {
            arrayList.add("none");
        }
        return arrayList;
    }

    /**
     * Leaves payload null, so this form suits only the roles whose methods never read payload,
     * such as the methods that return fixed values.
     */
    public MultiTypeListener(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Wraps the port in a printer that starts with the GBK encoding. printBlock and printBitmap
     * encode text with printer.encoding, and setCodePage can replace it. The other send and print
     * helpers encode with the platform default charset instead.
     */
    public MultiTypeListener(final PrinterPort port) {
        this.kind = 10;
        final TsplPrinter printer = new TsplPrinter(1);
        printer.encoding = "GBK";
        printer.port = port;
        this.payload = printer;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach joinResultClassNames or
     * the hasResultOfType and findResult lookups, which all iterate this copy as ResultItem
     * elements.
     */
    public MultiTypeListener(List list) {
        this.kind = 2;
        this.payload = new ArrayList(list);
    }

    /**
     * Kind 16 gets a FlagSet for applyFlag. Kind 18 gets a latch with count 1, which a single
     * onSuccess, onFailure or onComplete call releases. Kind 24 gets a state flow that starts at
     * InitialStatus, for updateState and getStateValue. Every other kind gets a ByteReader for
     * parseSubtitleSamples.
     */
    public MultiTypeListener(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.payload = new FlagSet(1);
                break;
            case 18:
                this.payload = new CountDownLatch(1);
                break;
            case 24:
                this.payload = StateFlowKt.MutableStateFlow(InitialStatus.INSTANCE);
                break;
            default:
                this.payload = new ByteReader();
                break;
        }
    }

    /**
     * Kind 11 holds a content-info builder made from the clip data and source. setLinkUri,
     * setFlags and setExtras change that builder, and build finishes it.
     */
    public MultiTypeListener(ClipData clipData, int source) {
        this.kind = 11;
        this.payload = ContentInfoBuilders.newBuilder(clipData, source);
    }

    /**
     * Static helper that takes the listener whose payload is the result list. It joins the simple
     * class names of the items in list order with " | ". Items of classes Foo and Bar give "Foo |
     * Bar", and an empty list gives "".
     */
    public static String joinResultClassNames(MultiTypeListener listener) {
        ArrayList names = new ArrayList();
        Iterator it = ((ArrayList) listener.payload).iterator();
        while (it.hasNext()) {
            ResultItem item = (ResultItem) it.next();
            names.add(item.getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it2 = names.iterator();
        // The separator is appended only after a name that has another name following it, so the
        // result never starts or ends with " | ".
        if (it2.hasNext()) {
            while (true) {
                sb.append((CharSequence) it2.next());
                if (!it2.hasNext()) {
                    break;
                }
                sb.append(" | ");
            }
        }
        return sb.toString();
    }

    /**
     * Sends one command line such as "BAR 10,20,100,5\r\n", encoded with the platform default
     * charset. The four values go in as given, so they must already be in the printer's units. The
     * result is whatever the port's write returns.
     */
    public boolean sendBarCommand(String x, String y, String width, String height) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        String command = String.format("BAR %s,%s,%s,%s\r\n", x, y, width, height);
        byte[] bytes = null;
        try {
            bytes = command.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    /**
     * Same pattern as sendBarCommand with five values. For example, "BOX 0,0,200,100,3\r\n" gives
     * the two corner coordinates followed by the line thickness.
     */
    public boolean sendBoxCommand(String xStart, String yStart, String xEnd, String yEnd, String thickness) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        String command = String.format("BOX %s,%s,%s,%s,%s\r\n", xStart, yStart, xEnd, yEnd, thickness);
        byte[] bytes = null;
        try {
            bytes = command.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    /**
     * Decides whether a failed manifest load is retried. Parser, file-not-found, response-code and
     * unexpected-load errors are never retried. Other errors wait
     * min((errorCount - 1) * 1000, 5000) ms: errorCount = 1 gives 0, errorCount = 3 gives 2000,
     * errorCount = 7 or more gives 5000.
     */
    @Override
    public LoadErrorAction onLoadError(Loadable loadable, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
        long retryDelayMs;
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashSource source = (DashSource) this.payload;
        Uri lastUri = parsingLoadable.dataSource.lastUri;
        LoadEventInfo eventInfo = new LoadEventInfo(loadDurationMs);
        int type = parsingLoadable.type;
        // Dereferences the error policy, so a source without one fails here with
        // NullPointerException before any decision is made.
        source.errorPolicy.getClass();
        // permanent errors are not retried; others retry with a delay growing per attempt
        retryDelayMs = -9223372036854775807L;
        if (!(error instanceof ParserException) && !(error instanceof FileNotFoundException)
                && !(error instanceof ResponseCodeException) && !(error instanceof UnexpectedLoadException)) {
            boolean nonRetryableCause = false;
            // Walks the whole cause chain, so a DataSourceException with reason 2008 stops retries
            // even when it is wrapped several levels deep inside another IOException.
            for (Throwable cause = error; cause != null; cause = cause.getCause()) {
                if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == 2008) {
                    nonRetryableCause = true;
                    break;
                }
            }
            if (!nonRetryableCause) {
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
            }
        }
        // The sentinel left in retryDelayMs means no retry was chosen.
        LoadErrorAction action = retryDelayMs == -9223372036854775807L ? Loader.DONT_RETRY : new LoadErrorAction(retryDelayMs, false, 0, 1);
        // The dispatcher is told whether this error ends the load. That is true exactly when
        // DONT_RETRY was chosen.
        boolean isFinal = !action.isRetry();
        source.eventDispatcher.loadError(eventInfo, type, error, isFinal);
        return action;
    }

    /**
     * Used when payload is a SettableResult. The failure becomes the result's exception, so
     * anything waiting on that result sees the error instead of a value.
     */
    @Override
    public void onError(Throwable error) {
        ((SettableResult) this.payload).setException(error);
    }

    /**
     * Maps a printer code-page name to the Java charset used later by printBlock and printBitmap.
     * For example, "1252" sets iso8859-1 and sends "CODEPAGE 1252\r\n". A name not in the table
     * sets the encoding to null but still sends the command. codePage must not be null, because
     * String.contains throws on a null argument.
     */
    public boolean setCodePage(String codePage) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        HashMap codePages = new HashMap();
        codePages.put("Default", "gb2312");
        codePages.put("Chinese Simplified", "GBK");
        codePages.put("USA", "iso8859-1");
        codePages.put("BRI", "iso8859-1");
        codePages.put("GER", "iso8859-1");
        codePages.put("FRE", "iso8859-1");
        codePages.put("DAN", "iso8859-10");
        codePages.put("ITA", "iso8859-16");
        codePages.put("SPA", "iso8859-1");
        codePages.put("SWE", "iso8859-1");
        codePages.put("SWI", "iso8859-1");
        codePages.put("437", "iso8859-1");
        codePages.put("850", "iso8859-1");
        codePages.put("852", "iso8859-2");
        codePages.put("860", "iso8859-1");
        codePages.put("863", "iso8859-1");
        codePages.put("865", "iso8859-4");
        codePages.put("857", "iso8859-3");
        codePages.put("1250", "iso8859-2");
        codePages.put("1252", "iso8859-1");
        codePages.put("1253", "iso8859-7");
        codePages.put("1254", "iso8859-3");
        codePages.put("Iran", "iso8859-6");
        codePages.put("Iran II", "iso8859-6");
        codePages.put("936", "gb2312");
        printer.encoding = (String) codePages.get(codePage);
        // This is a substring test on the literal text, so besides "Default" and "Chinese
        // Simplified", any piece of that text, such as "Chinese" or "", also stops here. In those
        // cases only the encoding changes, nothing is sent and the method returns false.
        if ("Default,Chinese Simplified".contains(codePage)) {
            return false;
        }
        String command = StringConcat.concat("CODEPAGE ", codePage, "\r\n");
        byte[] bytes = null;
        try {
            bytes = command.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    /**
     * Passes the cancelled manifest load and its duration to the source, which does its own
     * reporting.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedMs, long loadDurationMs, boolean released) {
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashSource source = (DashSource) this.payload;
        source.onManifestLoadCanceled(parsingLoadable, loadDurationMs);
    }

    /**
     * Returns 0 on success, and only then stores the new port as payload. It returns -2 for an
     * address that is not 17 characters with a colon, such as "00:11:22:33:44:55", -3 when
     * PrinterSdk.context is null, and -1 when any step throws, after closing the half-opened port.
     * disconnect runs first, so on failure payload is left null.
     */
    public int connectBluetooth(String address) {
        disconnect();
        BluetoothPort bluetoothPort = new BluetoothPort();
        BluetoothAdapter bluetoothAdapter = bluetoothPort.adapter;
        int result = -1;
        try {
            // Device discovery is cancelled first because an ongoing Bluetooth discovery slows
            // down or disturbs RFCOMM connection attempts.
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            if (address.length() == 0 || !StringsKt.contains(address, ":", false) || address.length() != 17) {
                result = -2;
            } else if (PrinterSdk.context == null) {
                result = -3;
            } else {
                BluetoothDevice bluetoothDevice = null;
                if (bluetoothAdapter != null) {
                    // BluetoothAdapter.getRemoteDevice accepts only upper-case hex addresses, so
                    // an address given as "aa:bb:..." is converted before the lookup.
                    String upperAddress = address.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperAddress, "this as java.lang.String).toUpperCase()");
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(upperAddress);
                }
                bluetoothPort.socket = bluetoothDevice != null ? bluetoothDevice.createInsecureRfcommSocketToServiceRecord(bluetoothPort.serviceUuid) : null;
                BluetoothSocket bluetoothSocket = bluetoothPort.socket;
                if (bluetoothSocket != null) {
                    // connect blocks until the socket connects or throws. A throw skips the stream
                    // setup and falls through to the catch, which closes the port and leaves the
                    // result at -1.
                    bluetoothSocket.connect();
                }
                BluetoothSocket bluetoothSocket2 = bluetoothPort.socket;
                bluetoothPort.input = bluetoothSocket2 != null ? bluetoothSocket2.getInputStream() : null;
                BluetoothSocket bluetoothSocket3 = bluetoothPort.socket;
                bluetoothPort.output = bluetoothSocket3 != null ? bluetoothSocket3.getOutputStream() : null;
                result = 0;
            }
        } catch (Exception unused) {
            bluetoothPort.close();
        }
        if (result == 0) {
            this.payload = bluetoothPort;
        }
        return result;
    }

    /**
     * Releases the one-count latch, so a thread waiting on it wakes up. It is released the same
     * way on success, and nothing here records which outcome occurred.
     */
    @Override
    public void onFailure(Exception error) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void onManifestLoaded(Loadable loadable, long elapsedMs, long loadDurationMs) {
        int oldPeriodCount;
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashSource source = (DashSource) this.payload;
        Uri lastUri = parsingLoadable.dataSource.lastUri;
        LoadEventInfo eventInfo = new LoadEventInfo(loadDurationMs);
        source.errorPolicy.getClass();
        // Completion is reported before the manifest is checked, so a manifest that is later
        // judged stale or out of sync still counts as a completed load.
        source.eventDispatcher.loadCompleted(eventInfo, parsingLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        DashManifest manifest = (DashManifest) parsingLoadable.result;
        DashManifest previous = source.manifest;
        if (previous != null) {
            oldPeriodCount = previous.periods.size();
        } else {
            oldPeriodCount = 0;
        }
        // Reads the new first period through getPeriod(0), so the manifest must hold at least one
        // period. The old manifest is read through source.manifest, which is also what the loop
        // below compares against.
        long newFirstStartMs = manifest.getPeriod(0).startMs;
        // removedPeriodCount counts the old periods that start before the new first period; those
        // periods have dropped out. Old starts 0, 10000, 20000 with a new first start of 10000 give
        // removedPeriodCount = 1.
        int removedPeriodCount = 0;
        while (removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).startMs < newFirstStartMs) {
            removedPeriodCount++;
        }
        if (manifest.dynamic) {
            boolean upToDate = false;
            // The new manifest must still hold every old period that was not dropped. With 3 old
            // periods and removedPeriodCount = 1, it needs at least 2.
            if (oldPeriodCount - removedPeriodCount <= manifest.periods.size()) {
                long expiredPublishTimeUs = source.expiredManifestPublishTimeUs;
                // publishTimeMs is multiplied by 1000 to compare in microseconds. A publish time
                // of 5000 ms is 5,000,000 µs, which must exceed the recorded expiry. The unset
                // sentinel means no expiry was recorded, so any publish time passes.
                if (expiredPublishTimeUs == -9223372036854775807L || manifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleManifestReloadAttempt = 0;
                    upToDate = true;
                } else {
                    Diagnostics.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredManifestPublishTimeUs);
                }
            } else {
                Diagnostics.warn("DashMediaSource", "Loaded out of sync manifest");
            }
            if (!upToDate) {
                // reload with a growing delay until the retry count is used up
                if (source.staleManifestReloadAttempt++ < source.errorPolicy.getMinimumRetryCount(parsingLoadable.type)) {
                    // The attempt counter was already incremented by the test, so the first reload
                    // waits 0 ms, the second 1000 ms and the sixth and later 5000 ms. The return
                    // leaves the old manifest in place until refreshRunnable reloads it.
                    long delay = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshRunnable, delay);
                    return;
                }
                // Once the retry count is used up, the stale manifest is dropped and the error is
                // stored on the source instead of being thrown here.
                source.fatalError = new DashManifestStaleException();
                return;
            }
        }
        source.manifest = manifest;
        // The flag stays true only while every accepted manifest has been dynamic. One static
        // manifest clears it for good.
        source.dynamicManifest &= manifest.dynamic;
        // Load start is the end time minus the load duration.
        source.manifestLoadStartTimestampMs = elapsedMs - loadDurationMs;
        source.manifestLoadEndTimestampMs = elapsedMs;
        // Period ids advance by the number of dropped periods. With firstPeriodId 4 and one
        // dropped period, the next id base is 5, so periods that remain keep their ids.
        source.firstPeriodId = removedPeriodCount + source.firstPeriodId;
        synchronized (source.manifestUriLock) {
            // This is a reference comparison, so the URI is updated only when this load used the
            // very object still held as manifestUri. The manifest's own location wins, and
            // otherwise the URI the data source last read, after any redirects, is used.
            if (parsingLoadable.dataSpec.uri == source.manifestUri) {
                Uri uri = source.manifest.location;
                if (uri == null) {
                    uri = parsingLoadable.dataSource.lastUri;
                }
                source.manifestUri = uri;
            }
        }
        // Static manifests, and dynamic ones whose clock offset is already known, are processed at
        // once. Only a dynamic manifest without an offset goes through clock resolution below.
        if (!source.manifest.dynamic || source.elapsedRealtimeOffsetMs != -9223372036854775807L) {
            source.processManifest(true);
            return;
        }
        Descriptor utcTiming = source.manifest.utcTiming;
        if (utcTiming != null) {
            String scheme = utcTiming.schemeIdUri;
            // With a direct scheme, the descriptor value is the server time itself. Parsed 50,000
            // ms with a load end of 2,000 ms gives an offset of 48,000 ms. A parse failure goes to
            // onUtcTimingError and the manifest is not processed.
            if (MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") || MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                try {
                    source.elapsedRealtimeOffsetMs = MediaUtils.parseDateTime(utcTiming.value) - source.manifestLoadEndTimestampMs;
                    source.processManifest(true);
                } catch (ParserException e) {
                    source.onUtcTimingError(e);
                }
            } else if (MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") || MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                // The time is fetched from the URL in the descriptor. The loader runs the request,
                // and TimingLoadCallback hands the parsed result back to the source. The start
                // event is reported after the load is queued.
                IsoTimeParser isoTimeParser = new IsoTimeParser();
                DataSource dataSource = source.dataSource;
                Uri timingUri = Uri.parse(utcTiming.value);
                ParsingLoadable timingLoadable = new ParsingLoadable(dataSource, timingUri, 5, isoTimeParser);
                TimingLoadCallback callback = new TimingLoadCallback(source);
                source.loader.startLoading(timingLoadable, callback, 1);
                source.eventDispatcher.loadStarted(new LoadEventInfo(timingLoadable.dataSpec), timingLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
            } else if (MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                // Same fetch path as the ISO scheme, but the response body is parsed by a text
                // parser instead of an ISO date parser.
                TextResponseParser responseParser = new TextResponseParser(21);
                DataSource dataSource2 = source.dataSource;
                Uri timingUri2 = Uri.parse(utcTiming.value);
                ParsingLoadable timingLoadable2 = new ParsingLoadable(dataSource2, timingUri2, 5, responseParser);
                TimingLoadCallback callback2 = new TimingLoadCallback(source);
                source.loader.startLoading(timingLoadable2, callback2, 1);
                source.eventDispatcher.loadStarted(new LoadEventInfo(timingLoadable2.dataSpec), timingLoadable2.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
            } else if (MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") || MediaUtils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                source.resolveNtpTime();
            } else {
                source.onUtcTimingError(new IOException("Unsupported UTC timing scheme"));
            }
        } else {
            // A dynamic manifest without a UTC timing element falls back to the same NTP path as
            // the NTP schemes.
            source.resolveNtpTime();
        }
    }

    /**
     * Returns 0 on success, and only then stores the port as payload. It returns -2 for an empty
     * ip, -3 without PrinterSdk.context, and -1 when anything throws, including an interrupted
     * join. Otherwise it returns the code that the connect task left in wifiPort.result, which
     * starts at -1.
     */
    public int connectWifi(String ip) {
        int result;
        disconnect();
        WifiPort wifiPort = new WifiPort();
        wifiPort.result = -1;
        wifiPort.buffer = new byte[0];
        try {
            if (ip.length() == 0) {
                result = -2;
            } else if (PrinterSdk.context == null) {
                result = -3;
            } else {
                // The connection runs on its own thread, but join makes this call wait until the
                // task ends, so the caller blocks for the whole connection attempt.
                WorkerThread thread = new WorkerThread(new WifiConnectTask(wifiPort, 0, ip));
                thread.start();
                thread.join();
                result = wifiPort.result;
            }
        } catch (Exception e) {
            SdkLog.log("wifi connect error:" + e.getMessage());
            result = -1;
        }
        if (result == 0) {
            this.payload = wifiPort;
        }
        return result;
    }

    /**
     * isAssignableFrom makes subclasses count too. Asking for a base class is true when any item
     * is that class or a subclass of it, unlike findResultOfType, which needs the exact class.
     */
    public boolean hasResultOfType(Class cls) {
        Iterator it = ((ArrayList) this.payload).iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((ResultItem) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used before each connect. It closes a held port and clears payload, and a null payload is
     * skipped. Any non-null payload that is not a PrinterPort throws ClassCastException here.
     */
    public void disconnect() {
        PrinterPort port = (PrinterPort) this.payload;
        if (port != null) {
            port.close();
        }
        this.payload = null;
    }

    /**
     * Matches on the exact runtime class, so a subclass of cls is not found here. It returns the
     * first match in list order, or null.
     */
    public ResultItem findResultOfType(Class cls) {
        Iterator it = ((ArrayList) this.payload).iterator();
        while (it.hasNext()) {
            ResultItem item = (ResultItem) it.next();
            if (item.getClass() == cls) {
                return item;
            }
        }
        return null;
    }

    /**
     * Collects every item that is cls or a subclass of it, in list order. The list is new on each
     * call and is empty when nothing matches.
     */
    public ArrayList findResultsOfType(Class cls) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.payload).iterator();
        while (it.hasNext()) {
            ResultItem item = (ResultItem) it.next();
            if (cls.isAssignableFrom(item.getClass())) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    public Extension getDefaultValue() {
        return null;
    }

    /**
     * Reads the current status without waiting. updateState is the only method here that changes
     * it.
     */
    public Status getStateValue() {
        return (Status) ((MutableStateFlow) this.payload).getValue();
    }

    public SourceInfo getSource() {
        return (SourceInfo) this.payload;
    }

    /**
     * Checks the shared clock-sync flag under its lock. If the flag is not set, the failure is
     * logged as a wrapped IOException, and the source info is updated with the same call
     * onResolveError uses. Only when it is set does the callback treat the time as resolved.
     */
    @Override
    public void onResolveOffset(SyncLoadable loadable, long elapsedMs, long loadDurationMs) {
        TimeSyncCallback callback = (TimeSyncCallback) this.payload;
        boolean initialized;
        synchronized (ClockSync.LOCK) {
            initialized = ClockSync.initialized;
        }
        if (!initialized) {
            IOException error = new IOException(new ConcurrentModificationException());
            TimedSource timedSource = callback.source;
            ClockSync.log("DashMediaSource", "Failed to resolve time offset.", error);
            timedSource.updateSourceInfo(true);
            return;
        }
        callback.onTimeResolved();
    }

    public UUID getServiceUuid() {
        return MediaIds.DEFAULT_UUID;
    }

    public int getVersion() {
        return 1;
    }

    /**
     * With a language tag, resources are read from a context configured for that locale, so the
     * same key can return another language. Without one, the original context is used. The package
     * name always comes from the original context, and getIdentifier returns 0 for an unknown key,
     * which gives null.
     */
    public String getLocalizedString(String key, String languageTag) {
        LocalizedStrings strings = (LocalizedStrings) this.payload;
        Context context = strings.context;
        if (languageTag != null) {
            Locale locale = LocalizedStrings.parseLocale(languageTag);
            Configuration configuration = new Configuration(strings.context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = strings.context.createConfigurationContext(configuration);
        }
        String packageName = strings.context.getPackageName();
        int identifier = context.getResources().getIdentifier(key, "string", packageName);
        if (identifier != 0) {
            return context.getResources().getString(identifier);
        }
        return null;
    }

    @Override
    public void parseSubtitleSamples(byte[] bytes, int offset, int length, OutputOptions outputOptions, ResultConsumer output) {
        ByteReader reader = (ByteReader) this.payload;
        // Limits the reader to offset + length and starts at offset, so only the given slice of
        // bytes is parsed.
        reader.reset(offset + length, bytes);
        reader.setPosition(offset);
        ArrayList cues = new ArrayList();
        while (reader.bytesLeft() > 0) {
            Diagnostics.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8);
            // Each top-level box starts with its total size, which includes the 8-byte header, and
            // a type. A size of 40 leaves 32 bytes of child boxes. Boxes of any other type are
            // skipped by size - 8.
            int boxSize = reader.readInt();
            if (reader.readInt() == 1987343459) {
                int remaining = boxSize - 8;
                CharSequence text = null;
                CueBuilder cueBuilder = null;
                while (remaining > 0) {
                    Diagnostics.checkArgument("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = reader.readInt();
                    int childType = reader.readInt();
                    remaining -= 8;
                    int payloadLength = childSize - 8;
                    byte[] boxData = reader.data;
                    int position = reader.position;
                    // Every child payload is decoded as UTF-8 before its type is checked. A child
                    // of size 20 yields 12 bytes of text, and children of unknown types are read
                    // and then ignored.
                    String childText = new String(boxData, position, payloadLength, StandardCharsets.UTF_8);
                    reader.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    // A settings child replaces the builder, and a payload child replaces the
                    // text. If a box repeats either child, the last one wins.
                    if (childType == 1937011815) {
                        CueInfoBuilder infoBuilder = new CueInfoBuilder();
                        WebvttCueParser.parseSettings(childText, infoBuilder);
                        cueBuilder = infoBuilder.toCueBuilder();
                    } else if (childType == 1885436268) {
                        text = WebvttCueParser.parseText(null, childText.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue without text gets an empty string. A cue without settings gets a builder
                // with default settings, so every matching box adds exactly one cue.
                if (text == null) {
                    text = "";
                }
                Cue cue;
                if (cueBuilder != null) {
                    cueBuilder.text = text;
                    cue = cueBuilder.build();
                } else {
                    CueInfoBuilder infoBuilder = new CueInfoBuilder();
                    infoBuilder.text = text;
                    cue = infoBuilder.toCueBuilder().build();
                }
                cues.add(cue);
            } else {
                reader.skipBytes(boxSize - 8);
            }
        }
        // All cues from the sample go out as one group with unset start and duration, so timing is
        // left to the caller.
        output.accept(new CueGroup(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * The error is always logged. It is posted as an event only when the dispatcher has a handler,
     * so without one nothing beyond the log happens.
     */
    public void onAudioSinkError(Exception error) {
        Diagnostics.error("MediaCodecAudioRenderer", "Audio sink error", error);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.payload).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, error, 4));
        }
    }

    /**
     * Logs every argument, then sends a line such as BARCODE 10,10,"128",50,1,0,2,2,"ABC"\r\n. The
     * type and data are quoted and the other values are inserted as given. The bytes use the
     * platform default charset, not printer.encoding.
     */
    public boolean printBarcode(String xPos, String yPos, String type, String height, String readable, String rotation, String narrow, String wide, String data) {
        StringBuilder builder = StringBuilders.concat5("printBarcode - xPos=", xPos, ", yPos=", yPos, ", type=");
        LogText.appendParts(builder, type, ", height=", height, ", readable=");
        LogText.appendParts(builder, readable, ", rotation=", rotation, ", narrow=");
        LogText.appendParts(builder, narrow, ", wide=", wide, ", data=");
        Log.d("TSPLHelper", builder.append(data).toString());
        TsplPrinter printer = (TsplPrinter) this.payload;
        StringBuilder command = StringBuilders.concat5("BARCODE ", xPos, ",", yPos, ",\"");
        CommandText.appendParts(command, type, "\",", height, ",");
        CommandText.appendParts(command, readable, ",", rotation, ",");
        CommandText.appendParts(command, narrow, ",", wide, ",\"");
        String text = StringConcat.appendAndFinish(data, "\"\r\n", command);
        byte[] bytes = null;
        try {
            bytes = text.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    /**
     * Produces, for example, BLOCK 10,20,300,100,"3",0,1,1,0,0,"text"\r\n. Only content uses
     * printer.encoding; the header and the closing quote use the default charset. Content that
     * printer.encoding can't encode (a null encoding included) sends nothing and returns false.
     */
    public boolean printBlock(int x, int y, int width, int height, int font, int rotation, int xScale, int yScale, int spacing, int alignment, String content) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        byte[] suffix = null;
        byte[] contentBytes;
        try {
            // Content is encoded before any header is built, so an encoding failure returns false
            // without writing anything to the port.
            contentBytes = content.getBytes(printer.encoding);
        } catch (Exception e) {
            SdkLog.log("getContentBytes error ->" + e.getMessage());
            return false;
        }
        StringBuilder builder = StringBuilders.concatInts("BLOCK ", x, ",", y, ",");
        StringBuilders.appendInts(builder, width, ",", height, ",\"");
        StringBuilders.appendInts(builder, font, "\",", rotation, ",");
        StringBuilders.appendInts(builder, xScale, ",", yScale, ",");
        String header = builder.append(spacing).append(",").append(alignment).append(",\"").toString();
        byte[] headerBytes = null;
        try {
            headerBytes = header.getBytes();
        } catch (Exception unused) {
        }
        try {
            suffix = "\"\r\n".getBytes();
        } catch (Exception unused) {
        }
        byte[] command = ByteUtils.concat(headerBytes, contentBytes, suffix);
        return printer.port.write(command);
    }

    public void printBitmap(String x, String y, Bitmap bmp, boolean invert, boolean compress, ImageType imageTypeEnum)
            throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        Intrinsics.checkNotNullParameter(imageTypeEnum, "imageTypeEnum");
        TsplPrinter printer = (TsplPrinter) this.payload;
        PrinterPort port = printer.port;
        // row width in bytes, one bit per pixel
        int widthBytes = bmp.getWidth() % 8 == 0 ? bmp.getWidth() / 8 : bmp.getWidth() / 8 + 1;
        int height = bmp.getHeight();
        int index = 0;
        // THRESHOLD selects mode 0, RASTERMONO mode 1, and any other image type mode 2 for the
        // encoder.
        byte mode = (byte) (imageTypeEnum == ImageType.THRESHOLD ? 0 : imageTypeEnum == ImageType.RASTERMONO ? 1 : 2);
        BitmapEncoder encoder = new BitmapEncoder();
        encoder.mode = mode;
        byte[] pixels = encoder.encode(bmp);
        String widthText = NumberText.format(widthBytes);
        String heightText = NumberText.format(height);
        // Both branches send the command header encoded with printer.encoding, so an encoding the
        // platform doesn't support throws UnsupportedEncodingException. The compressed header ends
        // in ",16," and the plain one in ",0,".
        if (compress) {
            printer.write(StringBuilders.concat5("BITMAP ", x, ",", y, ",").append(widthText).append(",").append(heightText).append(",16,").toString()
                    .getBytes(printer.encoding));
            if (invert) {
                for (int k = 0; k < pixels.length; k++) {
                    // XOR with all ones flips every bit of each byte, which swaps black and white
                    // in the encoded image.
                    pixels[k] ^= 0xffffffff;
                }
            }
            // The output buffer fits LZO1X's worst case; only the first compressedLength bytes are
            // sent.
            byte[] compressed = new byte[pixels.length + pixels.length / 16 + 64 + 3];
            int[] compressedLength = new int[1];
            new LZOCompress().lzoCompressData(pixels, pixels.length, compressed, compressedLength, new byte[64000]);
            int length = compressedLength[0];
            byte[] trimmed = new byte[length];
            System.arraycopy(compressed, 0, trimmed, 0, length);
            // The encoded length goes out before the compressed bytes, so the printer knows how
            // many data bytes follow the header.
            port.write(ByteUtils.encodeLength(length));
            port.write(trimmed);
            return;
        }
        printer.write(StringBuilders.concat5("BITMAP ", x, ",", y, ",").append(widthText).append(",").append(heightText).append(",0,").toString()
                .getBytes(printer.encoding));
        if (invert) {
            for (; index < pixels.length; index++) {
                pixels[index] ^= 0xffffffff;
            }
        }
        // The uncompressed path sends the encoded bytes directly after the header with no length
        // prefix.
        printer.write(pixels);
    }

    /**
     * A null option list is treated as empty. With no options, the value goes in with a trailing
     * comma and the option text is empty. With options [1, 2], the loop builds ",1,2,", and the
     * value goes in without a comma.
     */
    public boolean sendOptionCommand(int x, int y, int width, int height, int value, String content, ArrayList options) {
        PrinterPort port = ((TsplPrinter) this.payload).port;
        ArrayList optionList;
        if (options == null) {
            optionList = new ArrayList();
        } else {
            optionList = options;
        }
        if (optionList.size() == 0) {
            return port.write(CommandSet.format(x, y, width, height, value + ",", "", content));
        }
        String joined = ",";
        for (int k = 0; k < optionList.size(); k++) {
            // Each pass starts a new builder from the text so far and adds one option and a comma:
            // "," then ",1," then ",1,2,".
            StringBuilder builder = StringBuilders.start(joined);
            joined = StringConcat.appendAndFinish(String.valueOf(optionList.get(k)), ",", builder);
        }
        return port.write(CommandSet.format(x, y, width, height, "" + value, joined, content));
    }

    @Override
    public void perform() {
        // Runs the task held in payload on the thread that calls perform.
        AuthTask.run((AuthTask) this.payload);
    }

    /**
     * Logs the arguments, then sends a line such as QRCODE 10,10,L,4,A,0,"hello"\r\n. Only the
     * data is quoted. The bytes use the platform default charset.
     */
    public boolean printQRCode(String xPos, String yPos, String eccLevel, String width, String mode, String rotation, String data) {
        StringBuilder builder = StringBuilders.concat5("printQRCode - xPos=", xPos, ", yPos=", yPos, ", eccLevel=");
        LogText.appendParts(builder, eccLevel, ", width=", width, ", mode=");
        LogText.appendParts(builder, mode, ", rotation=", rotation, ", data=");
        Log.d("TSPLHelper", builder.append(data).toString());
        TsplPrinter printer = (TsplPrinter) this.payload;
        StringBuilder command = StringBuilders.concat5("QRCODE ", xPos, ",", yPos, ",");
        CommandText.appendParts(command, eccLevel, ",", width, ",");
        CommandText.appendParts(command, mode, ",", rotation, ",\"");
        String text = StringConcat.appendAndFinish(data, "\"\r\n", command);
        byte[] bytes = null;
        try {
            bytes = text.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.payload, uri);
    }

    /**
     * xMul picks one of three size levels: 16 to 23 gives 1, 24 to 31 gives 2, and 32 to 47 gives
     * 3. Anything else, including text that is not a number such as "abc", gives 2. yMul is only
     * logged. Any exception is logged and then rethrown to the caller.
     */
    public boolean printText(String xPos, String yPos, String font, String rotation, String xMul, String yMul, String text)
            throws UnsupportedEncodingException {
        StringBuilder builder = StringBuilders.concat5("printText - PARAMS: xPos=", xPos, ", yPos=", yPos, ", font=\"");
        LogText.appendParts(builder, font, "\", rotation=", rotation, ", xMul=");
        LogText.appendParts(builder, xMul, ", yMul=", yMul, ", text=\"");
        Log.d("TSPLHelper", builder.append(text).append("\"").toString());
        try {
            // maps the x multiplier onto the printer's size levels
            int size;
            IntProgression smallRange = new IntRange(16, 23);
            Integer smallValue = StringsKt.toIntOrNull(xMul);
            if (smallValue != null && 16 <= smallValue && smallValue <= smallRange.getLast()) {
                size = 1;
            } else {
                IntProgression mediumRange = new IntRange(24, 31);
                Integer mediumValue = StringsKt.toIntOrNull(xMul);
                if (mediumValue != null && 24 <= mediumValue && mediumValue <= mediumRange.getLast()) {
                    size = 2;
                } else {
                    IntProgression largeRange = new IntRange(32, 47);
                    Integer largeValue = StringsKt.toIntOrNull(xMul);
                    if (largeValue != null && 32 <= largeValue && largeValue <= largeRange.getLast()) {
                        size = 3;
                    } else {
                        size = 2;
                    }
                }
            }
            Log.d("TSPLHelper", "printText - Using 6-param version: size=" + size + " (converted from xMul=" + xMul + ")");
            // Calls the printer's own text method with the derived size in place of both
            // multipliers.
            boolean result = ((TsplPrinter) this.payload).printText(size, xPos, yPos, font, rotation, text);
            Log.d("TSPLHelper", "printText - RESULT (6-param version): " + result);
            return result;
        } catch (Exception e) {
            Log.e("TSPLHelper", "printText - EXCEPTION: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Finishes the builder held in payload. A builder made from clip data by the kind 11
     * constructor is wrapped in the platform-backed payload type.
     */
    @Override
    public ContentPayload build() {
        return new ContentPayload(new PlatformContentInfo(((ContentInfo.Builder) this.payload).build()));
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.payload, flags);
    }

    @Override
    public void onReset() {
    }

    /**
     * Every failure is logged and the source info is updated. DONT_RETRY means no second attempt
     * is made from here.
     */
    @Override
    public LoadErrorAction onResolveError(SyncLoadable loadable, IOException error, int errorCount) {
        TimedSource timedSource = ((TimeSyncCallback) this.payload).source;
        ClockSync.log("DashMediaSource", "Failed to resolve time offset.", error);
        timedSource.updateSourceInfo(true);
        return SyncLoader.DONT_RETRY;
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        VerifyPlugin plugin = (VerifyPlugin) this.payload;
        Log.d("VerifyPlugin", "Face verification finished");
        // The SDK instance is released before the result is examined, so this happens whether the
        // result is a success, a failure or null.
        WbCloudFaceVerifySdk.getInstance().release();
        if (result != null) {
            if (result.isSuccess()) {
                Log.d("VerifyPlugin", "Face verification successful");
                String sign = result.getSign();
                String liveRate = result.getLiveRate();
                String similarity = result.getSimilarity();
                String userImageString = result.getUserImageString();
                // On success the event carries the success flag, a message, and the sign, live
                // rate, similarity and user image strings taken from the result.
                Map map = MapsKt.mapOf(new Pair[]{new Pair("success", Boolean.TRUE), new Pair("message", "Face verification successful"), new Pair("sign", sign), new Pair("liveRate", liveRate), new Pair("similarity", similarity), new Pair("userImageString", userImageString)});
                VerifyPlugin.sendSuccess(plugin.eventSink, map);
            } else {
                Log.e("VerifyPlugin", "Face verification failed");
                WbFaceError error = result.getError();
                if (error != null) {
                    String domain = error.getDomain();
                    String code = error.getCode();
                    String desc = error.getDesc();
                    String reason = error.getReason();
                    String message = "Face verification failed: domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason;
                    Log.e("VerifyPlugin", message);
                    // The failure event carries the error's code, description, domain and reason
                    // under business keys. The same values are also joined into the message text.
                    Map map = MapsKt.mapOf(new Pair[]{new Pair("businessCode", error.getCode()), new Pair("businessDesc", error.getDesc()), new Pair("businessDomain", error.getDomain()), new Pair("businessReason", error.getReason())});
                    VerifyPlugin.sendError(plugin.eventSink, "VERIFICATION_FAILED", message, map);
                } else {
                    Log.e("VerifyPlugin", "Face verification failed: SDK returned null error");
                    VerifyPlugin.sendError(plugin.eventSink, "VERIFICATION_FAILED", "Face verification failed: SDK returned null error", null);
                }
            }
        } else {
            Log.e("VerifyPlugin", "Face verification failed: SDK returned null result");
            VerifyPlugin.sendError(plugin.eventSink, "VERIFICATION_FAILED", "Face verification failed: SDK returned null result", null);
        }
        // The sink is cleared after each result, so this plugin forwards at most one result
        // through a given sink. A later verification needs a new sink set on the plugin.
        plugin.eventSink = null;
    }

    @Override
    public long getOffsetUs(long timeUs, long periodDurationUs) {
        return 0L;
    }

    @Override
    public void onRead(SyncLoadable loadable, long elapsedMs, long loadDurationMs, boolean released) {
    }

    @Override
    public void onRendererChanged(int rendererIndex) {
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 8 completes a settable result with the value, and if setting it throws, that
        // throwable becomes the result's exception. Every other kind treats payload as a latch and
        // releases it, ignoring the value.
        switch (this.kind) {
            case 8:
                SettableResult settableResult = (SettableResult) this.payload;
                try {
                    settableResult.set(result);
                    return;
                } catch (Throwable error) {
                    settableResult.setException(error);
                    return;
                }
            default:
                ((CountDownLatch) this.payload).countDown();
                return;
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.payload, bundle);
    }

    /**
     * The shape table is built on the first call and kept in a static field shared by all
     * instances. Several names share one icon: "move" and "allScroll" both use the all-scroll
     * icon, and the resize names use the four double-arrow icons. Unknown names fall back to the
     * arrow.
     */
    public void setCursorShape(String shape) {
        PointerIconTarget target = ((MouseCursorHandler) this.payload).target;
        Integer arrow = PointerIcon.TYPE_ARROW;
        if (MouseCursorHandler.systemCursors == null) {
            CursorTable table = new CursorTable(0);
            table.put("alias", PointerIcon.TYPE_ALIAS);
            Integer allScroll = PointerIcon.TYPE_ALL_SCROLL;
            table.put("allScroll", allScroll);
            table.put("basic", arrow);
            table.put("cell", PointerIcon.TYPE_CELL);
            table.put("click", PointerIcon.TYPE_HAND);
            table.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            table.put("copy", PointerIcon.TYPE_COPY);
            Integer noDrop = PointerIcon.TYPE_NO_DROP;
            table.put("forbidden", noDrop);
            table.put("grab", PointerIcon.TYPE_GRAB);
            table.put("grabbing", PointerIcon.TYPE_GRABBING);
            table.put("help", PointerIcon.TYPE_HELP);
            table.put("move", allScroll);
            table.put("none", PointerIcon.TYPE_NULL);
            table.put("noDrop", noDrop);
            table.put("precise", PointerIcon.TYPE_CROSSHAIR);
            table.put("text", PointerIcon.TYPE_TEXT);
            Integer horizontalArrow = PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW;
            table.put("resizeColumn", horizontalArrow);
            Integer verticalArrow = PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            table.put("resizeDown", verticalArrow);
            Integer topRightArrow = PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW;
            table.put("resizeDownLeft", topRightArrow);
            Integer topLeftArrow = PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW;
            table.put("resizeDownRight", topLeftArrow);
            table.put("resizeLeft", horizontalArrow);
            table.put("resizeLeftRight", horizontalArrow);
            table.put("resizeRight", horizontalArrow);
            table.put("resizeRow", verticalArrow);
            table.put("resizeUp", verticalArrow);
            table.put("resizeUpDown", verticalArrow);
            table.put("resizeUpLeft", topLeftArrow);
            table.put("resizeUpRight", topRightArrow);
            table.put("resizeUpLeftDownRight", topLeftArrow);
            table.put("resizeUpRightDownLeft", topRightArrow);
            table.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            table.put("wait", PointerIcon.TYPE_WAIT);
            table.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            table.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            MouseCursorHandler.systemCursors = table;
        }
        Integer iconType = MouseCursorHandler.systemCursors.getOrDefault(shape, arrow);
        // The target is cast to RenderView only to get a Context for looking up the system icon,
        // so the target must be a RenderView.
        target.setPointerIcon(PointerIcon.getSystemIcon(((RenderView) target).getContext(), iconType.intValue()));
    }

    @Override
    public String toString() {
        // Kind 1 formats the payload, so payload 5 gives "[Result: <Value: 5>]". All other kinds
        // use Object's default text.
        switch (this.kind) {
            case 1:
                return "[Result: <" + ("Value: " + this.payload) + ">]";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isSupported(String str) {
        return false;
    }

    /**
     * When enabled is true the flag is added to the set. When it is false, the set is only
     * dereferenced and is left unchanged.
     */
    public void applyFlag(int flag, boolean enabled) {
        FlagSet flagSet = (FlagSet) this.payload;
        if (enabled) {
            flagSet.add(flag);
            return;
        }
        flagSet.getClass();
    }

    @Override
    public int getVersion_() {
        return 2;
    }

    @Override
    public void onDiscard(int trackType) {
    }

    /**
     * Releases the latch on completion, in the same way as onSuccess for kinds other than 8 and as
     * onFailure.
     */
    @Override
    public void onComplete() {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Sends a line such as "REVERSE 10,20,100,50\r\n" to reverse the given area. The values go in
     * as given and are encoded with the default charset.
     */
    public boolean sendReverseCommand(String x, String y, String width, String height) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        String command = String.format("REVERSE %s,%s,%s,%s\r\n", x, y, width, height);
        byte[] bytes = null;
        try {
            bytes = command.getBytes();
        } catch (Exception unused) {
        }
        return printer.port.write(bytes);
    }

    @Override
    public Object execute() {
        SQLiteEventStore store = (SQLiteEventStore) this.payload;
        // The cutoff is the current time minus the maximum age. At 100,000 ms with a maximum age
        // of 30,000 ms, events stamped before 70,000 are deleted.
        long cutoff = store.clock.getTime() - store.config.maxAgeMs;
        SQLiteDatabase database = store.getDatabase();
        database.beginTransaction();
        int deleted;
        try {
            // The delete runs inside a transaction. If it throws, the transaction is never marked
            // successful, so the finally block ends it without committing. The deleted row count
            // is returned.
            deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return deleted;
    }

    @Override
    public void bindDisplay(DisplayReceiver receiver) {
        // Hands the window manager's default display to the receiver on every call, so no display
        // is kept here.
        receiver.accept(((WindowManager) this.payload).getDefaultDisplay());
    }

    /**
     * position from 1 to 4 selects key code 7, 8, 13 or 14. The unlock command is sent before position is
     * checked, so any other position still sends it and then returns false. Stops at the first failed
     * write; true only when the unlock, key and save writes all succeed.
     */
    public boolean sendUnlockCommand(int position) {
        TsplPrinter printer = (TsplPrinter) this.payload;
        byte[] unlock = CommandSet.named("unlock_para");
        PrinterPort port = printer.port;
        if (port.write(unlock)) {
            int keyCode;
            if (position == 1) {
                keyCode = 7;
            } else if (position == 2) {
                keyCode = 8;
            } else if (position == 3) {
                keyCode = 13;
            } else if (position == 4) {
                keyCode = 14;
            } else {
                return false;
            }
            // The command is five parts joined in order: a fixed prefix, a single 1, the encoded
            // value, another 1, and the key code chosen above.
            byte[][] parts = new byte[5][];
            parts[0] = new byte[]{27, 28, 38, 32, 86, 49, 32, 115, 101, 116, 107, 101, 121, 13, 10};
            byte[] value = ByteUtils.encodeValue(230);
            byte[] key = {(byte) keyCode};
            byte one = (byte) 1;
            parts[1] = new byte[]{one};
            parts[2] = value;
            parts[3] = new byte[]{one};
            parts[4] = key;
            if (port.write(ByteUtils.concat(parts)) && port.write(CommandSet.named("save_param_zone"))) {
                return true;
            }
        }
        return false;
    }

    public void updateState(Status newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateFlow holder = (MutableStateFlow) this.payload;
        Object value;
        Object next;
        // A compare-and-set loop. If another thread changes the value between the read and the
        // swap, the rules are applied again to the fresh value, so no concurrent update is lost.
        do {
            value = holder.getValue();
            Status current = (Status) value;
            next = current;
            // Idle and Initial are always replaced. A Progress state is replaced only by a higher
            // progress, so 40 then 30 stays at 40, while 60 replaces it. A Final state is kept.
            // Any other Status type throws NoWhenBranchMatchedException.
            if (!(next instanceof IdleStatus) && !Intrinsics.areEqual(next, InitialStatus.INSTANCE)) {
                if (!(next instanceof ProgressStatus)) {
                    if (!(next instanceof FinalStatus)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else if (newState.progress > current.progress) {
                    next = newState;
                }
            } else {
                next = newState;
            }
            // null is stored as a marker symbol
            Symbol nullSymbol = NullSurrogateKt.NULL;
            if (value == null) {
                value = nullSymbol;
            }
            if (next == null) {
                next = nullSymbol;
            }
        } while (!holder.compareAndSet(value, next));
    }

    /**
     * Every segment number gets the same SegmentUri held in payload, so all segments of this index
     * point to one location.
     */
    @Override
    public SegmentUri getManifest(long segmentNum) {
        return (SegmentUri) this.payload;
    }

    @Override
    public long getMaxRate(long periodDurationUs, long nowUs) {
        return 1L;
    }

    @Override
    public long getPlaybackRate(long periodDurationUs) {
        return 1L;
    }

    @Override
    public long getStartTimeUs() {
        return 0L;
    }

    @Override
    public long getTimeUnset(long periodDurationUs, long nowUs) {
        // Always reports the unset time sentinel, whatever the period duration and current time.
        return -9223372036854775807L;
    }

    public void onEvent(LoadEventDispatcher dispatcher) {
    }

    /**
     * Returns the whole period duration for every segment number, consistent with a single segment
     * that covers the period.
     */
    @Override
    public long clampPosition(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }

    @Override
    public long getLatencyUs(long periodDurationUs, long nowUs) {
        return 0L;
    }

    public void onAttach(LoadEventDispatcher dispatcher) {
    }

    /**
     * Indexing starts at 0 for every segment number, so the single segment is the first and only
     * one.
     */
    @Override
    public long getFirstIndex(long segmentNum) {
        return 0L;
    }
}
