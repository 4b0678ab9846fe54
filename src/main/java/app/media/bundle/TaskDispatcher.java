/*
 * Wraps a task selector and three untyped payloads in a Runnable, so a callback can be queued on a
 * handler or executor and run later. The constructors record taskType and the payloads. run()
 * switches on taskType, casts each payload to the type that branch expects and does one short
 * action. The actions are: forwarding media, DRM, camera-session or tracking events to listeners;
 * completing futures; applying camera capture options; starting focus and metering; relaying
 * web-view callbacks over a message channel; or loading emoji font metadata. The fields are final,
 * so the payload order given to a constructor must match the casts of the branch taskType selects.
 */
package app.media.bundle;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import events.LoadData;
import events.EventDispatcher;
import events.SourceEventListener;
import events.PeriodId;

import com.google.common.util.concurrent.ListenableFuture;
import com.tencent.qcloud.track.service.BeaconTrackService;
import com.tencent.qcloud.track.service.ClsTrackService;

import kotlin.jvm.internal.Intrinsics;

import results.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import player.DefaultPlayer;
import player.TimelinePlayer;
import player.Player;

import webview.NativeWebViewClient;
import webview.ReplyHandler;
import webview.ApiRegistrar;
import webview.ErrorReporter;
import webview.ReplyCallback;
import webview.WebViewClientApi;

import mediasource.MediaPeriodId;
import mediasource.MediaEventListener;
import mediasource.MediaEventDispatcher;

import com.google.common.collect.ImmutableList;

import analytics.AnalyticsCollector;
import analytics.PeriodQueueTracker;
import analytics.MediaAnalyticsCollector;
import analytics.AnalyticsState;
import analytics.MediaAnalyticsState;
import analytics.MediaPeriodQueueTracker;
import camera.CaptureRequestOptions;
import camera.CaptureConfigBuilder;
import camera.CameraInfo;
import camera.MutableOptions;
import camera.OptionPriority;
import camera.FocusMeteringListener;
import camera.FocusMeteringTask;
import camera.CaptureCallback;
import camera.FocusMeteringControl;
import camera.Camera2Options;
import camera.CameraControl;
import camera.CaptureOptionsControl;
import camera.EntryHandler;
import camera.EntryOwner;
import camera.FocusMeteringAction;
import camera.InteropCameraControl;
import camera.ListResultHolder;
import camera.OperationCancelledException;
import camera.OptionsBundle;
import camera.SessionCallbackWrapper;

import emoji.DefaultConfigFactory;
import emoji.MetadataLoadCallback;
import emoji.FontRequestConfig;
import emoji.DefaultConfigLoader;
import emoji.ExecutorShutdownCallback;
import emoji.FontMetadataLoader;

import app.sydato.MultiTypeListener;
import printer.BooleanResultTask;
import printer.ErrorResultTask;
import printer.PrinterPlugin;

import common.BasicMessageChannel;
import common.MessageCodec;

import drm.DrmEventDispatcher;
import drm.DrmEventListener;

/** Runs one of several deferred callbacks; taskType selects which one and how the payloads are read. */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 19 each have their own case, and every other value,
     * negative ones included, takes the default font-loading branch.
     */
    public final int taskType;
    /**
     * Its type depends on taskType: for example, it is a RequestMonitor for 0, a Throwable for 4,
     * an ArrayList for 5 and a FocusMeteringControl for 18.
     */
    public final Object payload1;
    /**
     * Its type depends on taskType: for 18 it is the completer the caller waits on, and for 9 and
     * 15 it is the runnable used when the camera is active.
     */
    public final Object payload2;
    /**
     * Its type depends on taskType: for 18 it is the FocusMeteringAction, for 9 and 15 the
     * fallback runnable, and for the default branch the executor that is shut down on failure.
     */
    public final Object payload3;

    /**
     * Generic constructor with taskType passed last. A non-null payload whose type does not match
     * the cast of the chosen case makes run() throw ClassCastException when that cast is reached.
     */
    public TaskDispatcher(Object payload1, Object payload2, Object payload3, int taskType) {
        this.taskType = taskType;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    /**
     * Each case returns after its action, so there is no fall-through between branches and one
     * call performs one action.
     */
    @Override // java.lang.Runnable
    public final void run() {
        {
            switch (taskType) {
                // Marks a finished request: it logs the listener together with the monitor, then
                // drops the future from the monitor's pending collection.
                case 0:
                    {
                        RequestMonitor monitor = (RequestMonitor) payload1;
                        RequestListener listener = (RequestListener) payload2;
                        ListenableFuture future = (ListenableFuture) payload3;
                        // getClass() is called only for its side effect: it throws
                        // NullPointerException when monitor is null, before the log line or the
                        // removal can run.
                        monitor.getClass();
                        Log.d("RequestMonitor", "RequestListener " + listener + " done " + monitor);
                        monitor.pendingRequests.remove(future);
                        return;
                    }
                // Delivers a load event to one listener. The window index and period id are read
                // from the dispatcher when the task runs, not when it is built.
                case 1:
                    {
                        EventDispatcher dispatcher = (EventDispatcher) payload1;
                        SourceEventListener callback = (SourceEventListener) payload2;
                        LoadData loadData = (LoadData) payload3;
                        callback.onLoadData(dispatcher.windowIndex, dispatcher.periodId, loadData);
                        return;
                    }
                // Hands the event code and parameter map unchanged to the static report method,
                // with the service instance passed as an explicit argument.
                case 2:
                    {
                        BeaconTrackService beaconService = (BeaconTrackService) payload1;
                        String eventCode = (String) payload2;
                        Map params = (Map) payload3;
                        BeaconTrackService.report(beaconService, eventCode, params);
                        return;
                    }
                // Same relay as the previous case, for the second tracking service and its own
                // static report method.
                case 3:
                    {
                        ClsTrackService clsService = (ClsTrackService) payload1;
                        String eventCode = (String) payload2;
                        Map params = (Map) payload3;
                        ClsTrackService.report(clsService, eventCode, params);
                        return;
                    }
                // Routes a finished list operation to the holder's callback. A non-null throwable
                // wins, and the list is delivered only when throwable is null, even if the list is
                // null too.
                case 4:
                    {
                        Throwable throwable = (Throwable) payload1;
                        ListResultHolder resultHolder = (ListResultHolder) payload2;
                        List list = (List) payload3;
                        if (throwable != null) {
                            resultHolder.callback.onError(throwable);
                            return;
                        } else {
                            resultHolder.callback.onResult(list);
                            return;
                        }
                    }
                case 5:
                    {
                        Object found;
                        ArrayList entries = (ArrayList) payload1;
                        Observer observer = (Observer) payload2;
                        String id = (String) payload3;
                        // Finds the first entry whose camera id equals id and detaches observer from
                        // its LiveData. No match, or a null LiveData, does nothing.
                        try {
                            int size = entries.size();
                            int index = 0;
                            // Every entry is cast to CameraInfo during the search, so another element
                            // type throws ClassCastException, which the catch below does not
                            // handle.
                            do {
                                // Search example with entry ids "0" and "1": for id "1", the
                                // second read leaves index at 2, the ids match and the loop exits
                                // with that entry. For id "2", the next pass finds index 2 not
                                // below size 2, so found becomes null.
                                if (index >= size) {
                                    found = null;
                                    break;
                                }
                                found = entries.get(index);
                                index++;
                            } while (!Intrinsics.areEqual(((CameraInfo) found).getCameraId(), id));
                            // Casting null succeeds in Java, so the no-match path reaches the null
                            // check below instead of failing here.
                            CameraInfo match = (CameraInfo) found;
                            if (match != null) {
                                LiveData liveData = match.getCameraState();
                                if (liveData != null) {
                                    liveData.removeObserver(observer);
                                    return;
                                }
                                return;
                            } else {
                                return;
                            }
                        } catch (IllegalArgumentException ignored) {
                            return;
                        }
                    }
                // Writes raw bytes to the printer port and reports the outcome through the main
                // handler. Both the success path and the exception path post a task for the same
                // Result, so it is answered on that handler's thread.
                case 6:
                    {
                        PrinterPlugin plugin = (PrinterPlugin) payload1;
                        Handler mainHandler = plugin.mainHandler;
                        byte[] data = (byte[]) payload2;
                        Result result = (Result) payload3;
                        try {
                            MultiTypeListener printer = plugin.printer;
                            // When no printer is set, written is false and no write is tried, so
                            // the caller gets a false result rather than an error.
                            boolean written = printer != null ? ((tspl.TsplPrinter) printer.payload).port.write(data) : false;
                            mainHandler.post(new BooleanResultTask(result, written, 1));
                        } catch (Exception e) {
                            // Any exception from the cast or the port write is turned into an
                            // error result instead of escaping run().
                            mainHandler.post(new ErrorResultTask(result, e, 3));
                        }
                        return;
                    }
                // Replaces the media period queue with the built list, then refreshes the
                // tracker's timelines from the player's current timeline.
                case 7:
                    {
                        MediaAnalyticsCollector collector = (MediaAnalyticsCollector) payload1;
                        ImmutableList.Builder queueBuilder = (ImmutableList.Builder) payload2;
                        MediaPeriodId readingPeriod = (MediaPeriodId) payload3;
                        MediaAnalyticsState state = collector.state;
                        ImmutableList periods = queueBuilder.build();
                        MediaPeriodQueueTracker queueTracker = state.queueTracker;
                        TimelinePlayer player = state.player;
                        queueTracker.queue = ImmutableList.copyOf(periods);
                        // An empty list leaves playingPeriod and readingPeriod as they were.
                        // Otherwise the head of the list becomes the playing period and the
                        // payload becomes the reading period; for example, periods [A, B] with
                        // payload B give playing A and reading B.
                        if (!periods.isEmpty()) {
                            queueTracker.playingPeriod = (MediaPeriodId) periods.get(0);
                            queueTracker.readingPeriod = readingPeriod;
                        }
                        // The current period is computed only when unset, so an existing value
                        // survives a queue update.
                        if (queueTracker.currentPeriod == null) {
                            queueTracker.currentPeriod = MediaPeriodQueueTracker.findCurrentPeriod(player, queueTracker.queue, queueTracker.playingPeriod, queueTracker.period);
                        }
                        // updateTimelines runs only after the queue and periods have been
                        // assigned, so it works with the new values.
                        queueTracker.updateTimelines(player.getTimeline());
                        return;
                    }
                // Same queue update as the media case, for the other tracker type. The player is
                // cast to DefaultPlayer to read its timeline, so state.player must be that type
                // when this branch runs.
                case 8:
                    {
                        AnalyticsCollector collector = (AnalyticsCollector) payload1;
                        ImmutableList.Builder queueBuilder = (ImmutableList.Builder) payload2;
                        PeriodId readingPeriod = (PeriodId) payload3;
                        AnalyticsState state = collector.state;
                        ImmutableList periods = queueBuilder.build();
                        PeriodQueueTracker queueTracker = state.queueTracker;
                        Player player = state.player;
                        queueTracker.queue = ImmutableList.copyOf(periods);
                        // The same empty-list rule applies: only a non-empty list moves the
                        // playing and reading periods.
                        if (!periods.isEmpty()) {
                            queueTracker.playingPeriod = (PeriodId) periods.get(0);
                            queueTracker.readingPeriod = readingPeriod;
                        }
                        // The current period is computed only when unset, before the update with
                        // the player's current state.
                        if (queueTracker.currentPeriod == null) {
                            queueTracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, queueTracker.queue, queueTracker.playingPeriod, queueTracker.period);
                        }
                        queueTracker.updateTimelines(((DefaultPlayer) player).getTimeline());
                        return;
                    }
                // Runs work only while the interop camera control is active, with a fallback
                // otherwise. cameraActive is read when the task runs, not when it is queued.
                case 9:
                    {
                        InteropCameraControl control = (InteropCameraControl) payload1;
                        Runnable primary = (Runnable) payload2;
                        Runnable fallback = (Runnable) payload3;
                        // Flag cameraActive chooses the runnable; exactly one of the two runs.
                        if (control.cameraActive) {
                            primary.run();
                            return;
                        } else {
                            fallback.run();
                            return;
                        }
                    }
                // Applies capture request options and settles the completer. Success completes it
                // with null, and a RuntimeException from apply fails it instead of escaping run().
                case 10:
                    {
                        InteropCameraControl control = (InteropCameraControl) payload1;
                        CaptureRequestOptions request = (CaptureRequestOptions) payload2;
                        futures.SettableResult completer = (futures.SettableResult) payload3;
                        try {
                            // apply must return before set(null) is called, so a waiter sees
                            // completion only after the options reached the applier.
                            control.applier.apply(request);
                            completer.set(null);
                            return;
                        } catch (RuntimeException e) {
                            completer.setException(e);
                            return;
                        }
                    }
                // Passes one map entry and its owner straight to the handler, with no checks in
                // this branch.
                case 11:
                    ((EntryHandler) payload1).handleEntry((EntryOwner) payload2, (Map.Entry) payload3);
                    return;
                case 12:
                    {
                        // Forwards a client-certificate request from the platform WebView over a
                        // message channel, sending the client, the view and the request as a
                        // three-item list.
                        NativeWebViewClient client = (NativeWebViewClient) payload1;
                        WebView webView = (WebView) payload2;
                        ClientCertRequest clientCertRequest = (ClientCertRequest) payload3;
                        WebViewClientApi api = client.api;
                        ReplyCallback reply = new ReplyCallback(2);
                        // A null view or request throws from these checks, before the instance
                        // lookup and before any message is built.
                        Intrinsics.checkNotNullParameter(webView, "viewArg");
                        Intrinsics.checkNotNullParameter(clientCertRequest, "requestArg");
                        ApiRegistrar registrar = api.registrar;
                        // The message is sent only when this client is registered in the instance
                        // manager. Otherwise a missing-instance error is reported and nothing is
                        // sent.
                        if (!registrar.instanceManager.containsInstance(client)) {
                            ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                        } else {
                            common.BinaryMessenger messenger = registrar.messenger;
                            MessageCodec codec = registrar.getCodec();
                            // List.of rejects null elements; the checks above already exclude null
                            // for the view and the request.
                            new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null).send(List.of(client, webView, clientCertRequest), new ReplyHandler(5, reply));
                        }
                        return;
                    }
                // Same relay as the certificate case, for a resource-loading request, sent under
                // its own channel name with its own reply handler.
                case 13:
                    {
                        NativeWebViewClient client = (NativeWebViewClient) payload1;
                        WebView webView = (WebView) payload2;
                        WebResourceRequest webResourceRequest = (WebResourceRequest) payload3;
                        WebViewClientApi api = client.api;
                        ReplyCallback reply = new ReplyCallback(2);
                        Intrinsics.checkNotNullParameter(webView, "webViewArg");
                        Intrinsics.checkNotNullParameter(webResourceRequest, "requestArg");
                        ApiRegistrar registrar = api.registrar;
                        if (!registrar.instanceManager.containsInstance(client)) {
                            ErrorReporter.report("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                        } else {
                            common.BinaryMessenger messenger = registrar.messenger;
                            MessageCodec codec = registrar.getCodec();
                            new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", codec, null).send(List.of(client, webView, webResourceRequest), new ReplyHandler(6, reply));
                        }
                        return;
                    }
                // Same apply-and-settle flow as case 10, using the applier of
                // CaptureOptionsControl.
                case 14:
                    {
                        CaptureOptionsControl control = (CaptureOptionsControl) payload1;
                        CaptureRequestOptions request = (CaptureRequestOptions) payload2;
                        futures.SettableResult completer = (futures.SettableResult) payload3;
                        try {
                            control.applier.apply(request);
                            completer.set(null);
                            return;
                        } catch (RuntimeException e) {
                            completer.setException(e);
                            return;
                        }
                    }
                // Same active-or-fallback choice as case 9, with
                // CaptureOptionsControl.cameraActive read when the task runs.
                case 15:
                    {
                        CaptureOptionsControl control = (CaptureOptionsControl) payload1;
                        Runnable primary = (Runnable) payload2;
                        Runnable fallback = (Runnable) payload3;
                        // Flag cameraActive chooses the runnable; exactly one of the two runs.
                        if (control.cameraActive) {
                            primary.run();
                            return;
                        } else {
                            fallback.run();
                            return;
                        }
                    }
                // Delivers a load event to a media source listener, tagged with the dispatcher's
                // current window index and period id.
                case 16:
                    {
                        MediaEventDispatcher dispatcher = (MediaEventDispatcher) payload1;
                        MediaEventListener callback = (MediaEventListener) payload2;
                        LoadData loadData = (LoadData) payload3;
                        callback.onLoadData(dispatcher.windowIndex, dispatcher.periodId, loadData);
                        return;
                    }
                // Reports a DRM session manager error to the listener, tagged with the
                // dispatcher's window index and period id.
                case 17:
                    {
                        DrmEventDispatcher dispatcher = (DrmEventDispatcher) payload1;
                        DrmEventListener callback = (DrmEventListener) payload2;
                        Exception exception = (Exception) payload3;
                        callback.onSessionManagerError(dispatcher.windowIndex, dispatcher.periodId, exception);
                        return;
                    }
                case 18:
                    {
                        // Starts a focus-and-metering run. The completer is settled here only on
                        // early failure; otherwise it is stored as focusControl.pendingCompleter and
                        // completed later.
                        FocusMeteringControl focusControl = (FocusMeteringControl) payload1;
                        futures.SettableResult completer = (futures.SettableResult) payload2;
                        FocusMeteringAction action = (FocusMeteringAction) payload3;
                        // When the camera is inactive, the completer fails with
                        // OperationCancelledException before any focus state is touched.
                        if (!focusControl.cameraActive) {
                            completer.setException(new OperationCancelledException("Camera is not active."));
                            return;
                        }
                        Rect cropRegion = focusControl.cameraControl.zoom.impl.getCropRegion();
                        // Without a stored preview aspect ratio, the ratio comes from the crop
                        // region itself. For example, a 4000 x 3000 crop gives 4000/3000, which
                        // equals 4/3.
                        Rational ratio = focusControl.previewAspectRatio;
                        if (ratio == null) {
                            Rect defaultRegion = focusControl.cameraControl.zoom.impl.getCropRegion();
                            ratio = new Rational(defaultRegion.width(), defaultRegion.height());
                        }
                        List afPoints = action.afPoints;
                        // A missing max-regions characteristic counts as 0 for that call; the same
                        // crop region and ratio go to all three conversions.
                        Integer maxAfRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                        List afRectangles = focusControl.toMeteringRectangles(afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), ratio, cropRegion, 1);
                        List aePoints = action.aePoints;
                        Integer maxAeRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                        List aeRectangles = focusControl.toMeteringRectangles(aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), ratio, cropRegion, 2);
                        List awbPoints = action.awbPoints;
                        Integer maxAwbRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                        List awbRectangles = focusControl.toMeteringRectangles(awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), ratio, cropRegion, 4);
                        // The run fails only when all three lists are empty; a single non-empty
                        // list of AF, AE or AWB rectangles is enough to continue.
                        if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                            completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                            return;
                        }
                        // Before the new run starts, the previous result listener is detached and
                        // any waiting completer fails with a cancellation. Only one
                        // pendingCompleter is held at a time.
                        focusControl.cameraControl.resultListeners.set.remove(focusControl.resultListener);
                        futures.SettableResult pendingCompleter = focusControl.pendingCompleter;
                        if (pendingCompleter != null) {
                            pendingCompleter.setException(new OperationCancelledException("Cancelled by another startFocusAndMetering()"));
                            focusControl.pendingCompleter = null;
                        }
                        focusControl.cameraControl.resultListeners.set.remove(null);
                        // A pending auto-cancel task from the previous run is cancelled with
                        // interruption, and the field is cleared.
                        Future autoCancelFuture = focusControl.autoCancelFuture;
                        if (autoCancelFuture != null) {
                            autoCancelFuture.cancel(true);
                            focusControl.autoCancelFuture = null;
                        }
                        focusControl.pendingCompleter = completer;
                        // EMPTY_RECTANGLES serves as the typed template for toArray, so empty lists
                        // become empty MeteringRectangle arrays.
                        MeteringRectangle[] emptyRectangles = FocusMeteringControl.EMPTY_RECTANGLES;
                        MeteringRectangle[] afArray = (MeteringRectangle[]) afRectangles.toArray(emptyRectangles);
                        MeteringRectangle[] aeArray = (MeteringRectangle[]) aeRectangles.toArray(emptyRectangles);
                        MeteringRectangle[] awbArray = (MeteringRectangle[]) awbRectangles.toArray(emptyRectangles);
                        // The steps below detach the listener and clear the auto-cancel and
                        // timeout futures again, so no earlier timer stays referenced once the new
                        // regions are stored.
                        java.util.concurrent.ScheduledExecutorService scheduler = focusControl.scheduler;
                        CameraControl control = focusControl.cameraControl;
                        control.resultListeners.set.remove(focusControl.resultListener);
                        Future pendingAutoCancel = focusControl.autoCancelFuture;
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true);
                            focusControl.autoCancelFuture = null;
                        }
                        Future timeoutFuture = focusControl.timeoutFuture;
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true);
                            focusControl.timeoutFuture = null;
                        }
                        // The three region arrays are stored before updateSessionConfig is called;
                        // its return value becomes the id given to the new listener.
                        focusControl.afRegions = afArray;
                        focusControl.aeRegions = aeArray;
                        focusControl.awbRegions = awbArray;
                        long sessionUpdateId;
                        // With AF regions, focusPending is set and focusSkipped cleared; without them
                        // it is the reverse, and no trigger request is built.
                        if (afArray.length > 0) {
                            focusControl.focusPending = true;
                            focusControl.focusSkipped = false;
                            sessionUpdateId = control.updateSessionConfig();
                            // The AF trigger request is built only if the camera is still active
                            // at this point; otherwise only the session update is made.
                            if (focusControl.cameraActive) {
                                CaptureConfigBuilder builder = new CaptureConfigBuilder();
                                builder.templateType = focusControl.template;
                                builder.useRepeatingSurface = true;
                                MutableOptions options = MutableOptions.create();
                                // The one-shot request starts an AF trigger. It sets the AE mode,
                                // at required high priority, to the value supportedAeMode returns
                                // for CONTROL_AE_MODE_ON.
                                options.insertOption(Camera2Options.optionKey(CaptureRequest.CONTROL_AF_TRIGGER), CaptureRequest.CONTROL_AF_TRIGGER_START);
                                Integer aeMode = CameraControl.supportedAeMode(focusControl.cameraControl.characteristics, CaptureRequest.CONTROL_AE_MODE_ON);
                                options.insertOptionWithPriority(Camera2Options.optionKey(CaptureRequest.CONTROL_AE_MODE), OptionPriority.HIGH_PRIORITY_REQUIRED, aeMode);
                                builder.addImplementationOptions(new Camera2Options(7, OptionsBundle.copyOf(options)));
                                builder.addCaptureCallback(new CaptureCallback());
                                // One capture request is submitted, built from the control's
                                // template and marked to use the repeating surface.
                                focusControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()));
                            }
                        } else {
                            focusControl.focusPending = false;
                            focusControl.focusSkipped = true;
                            sessionUpdateId = control.updateSessionConfig();
                        }
                        // afState is reset to inactive on every run that gets this far, with or
                        // without AF regions.
                        focusControl.afState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
                        // afAutoMode is true only when supportedAfMode returns
                        // CONTROL_AF_MODE_AUTO itself for a request of AUTO.
                        boolean afAutoMode = control.supportedAfMode(CaptureRequest.CONTROL_AF_MODE_AUTO) == CaptureRequest.CONTROL_AF_MODE_AUTO;
                        // The new listener replaces focusControl.resultListener and carries the
                        // session update id returned by control.updateSessionConfig() above.
                        control.addResultListener(focusControl.resultListener = new FocusMeteringListener(focusControl, afAutoMode, sessionUpdateId));
                        // Each run bumps the generation and hands it to both scheduled tasks. For
                        // example, runGeneration goes from 4 to 5, and both tasks get 5.
                        long generation = focusControl.runGeneration + 1L;
                        focusControl.runGeneration = generation;
                        // The timeout task is scheduled 5000 ms ahead for every run that gets this
                        // far, unlike the auto-cancel task below.
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        focusControl.timeoutFuture = scheduler.schedule(new FocusMeteringTask(focusControl, generation, 0), 5000L, timeUnit);
                        long autoCancelDuration = action.autoCancelMillis;
                        // Auto-cancel is scheduled only for a positive duration; 0 or a negative
                        // value leaves autoCancelFuture null.
                        if (autoCancelDuration > 0L) {
                            // For example, autoCancelMillis 3000 queues this second task 3 seconds
                            // out, with the same generation as the timeout task.
                            focusControl.autoCancelFuture = scheduler.schedule(new FocusMeteringTask(focusControl, generation, 1), autoCancelDuration, timeUnit);
                            return;
                        }
                        return;
                    }
                case 19:
                    {
                        // Forwards onSurfacePrepared to the wrapped callback with the same session
                        // and surface, and no other handling.
                        SessionCallbackWrapper sessionCallback = (SessionCallbackWrapper) payload1;
                        CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) payload2;
                        Surface surface = (Surface) payload3;
                        sessionCallback.callback.onSurfacePrepared(cameraCaptureSession, surface);
                        return;
                    }
                // Loads emoji font metadata using the given executor. Any failure, including a
                // missing font provider config, goes to loadCallback.onFailed, and the executor is
                // then shut down.
                default:
                    {
                        DefaultConfigLoader loader = (DefaultConfigLoader) payload1;
                        MetadataLoadCallback loadCallback = (MetadataLoadCallback) payload2;
                        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) payload3;
                        try {
                            // A null config is turned into an exception so that it takes the same
                            // failure path as every other error.
                            FontRequestConfig config = DefaultConfigFactory.create(loader.context);
                            if (config != null) {
                                FontMetadataLoader fontLoader = config.loader;
                                // The executor is stored under the fontLoader lock before
                                // loading starts.
                                synchronized (fontLoader.lock) {
                                    fontLoader.loadExecutor = threadPoolExecutor;
                                }
                                // On success the executor is left running here and is handed to
                                // ExecutorShutdownCallback together with loadCallback.
                                config.loader.load(new ExecutorShutdownCallback(loadCallback, threadPoolExecutor));
                            } else {
                                throw new RuntimeException("EmojiCompat font provider not available on this device.");
                            }
                        } catch (Throwable th) {
                            loadCallback.onFailed(th);
                            threadPoolExecutor.shutdown();
                        }
                        return;
                    }
            }
        }
    }

    /**
     * Typed constructor for the interop apply-options case. It fixes taskType to 10 and puts
     * control, request and completer in the order that case casts them.
     */
    public TaskDispatcher(InteropCameraControl control, CaptureRequestOptions request, futures.SettableResult completer) {
        this.taskType = 10;
        this.payload1 = control;
        this.payload2 = request;
        this.payload3 = completer;
    }

    /**
     * Typed constructor for the CaptureOptionsControl apply-options case. It fixes taskType to 14
     * with the payload order that branch expects.
     */
    public TaskDispatcher(CaptureOptionsControl control, CaptureRequestOptions request, futures.SettableResult completer) {
        this.taskType = 14;
        this.payload1 = control;
        this.payload2 = request;
        this.payload3 = completer;
    }
}
