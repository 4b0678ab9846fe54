/*
 * Checks two bridges. The first is a WebView client that forwards callbacks to a Dart channel only
 * for instances known to its InstanceManager, and logs an error otherwise. The second is an emoji
 * font loader that runs on a given executor and reports failures through a callback. A fake
 * BinaryMessenger with an identity codec records every channel and message sent. Package-manager
 * entries added through Robolectric decide whether a font provider is found.
 */
package system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.webkit.*;
import app.media.bundle.TaskDispatcher;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import emoji.DefaultConfigLoader;
import emoji.MetadataLoadCallback;
import webview.ApiRegistrar;
import webview.InstanceManager;
import webview.NativeWebViewClient;
import webview.WebViewClientApi;

@RunWith(RobolectricTestRunner.class)
public class WebViewEmojiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void webViewClientCallbacksGoToDartOnlyWhenRegistered() {
        List<Object> sent = new ArrayList<>();
        InstanceManager instances = new InstanceManager();
        // The messenger records each channel and message, and the identity codec lets the raw
        // argument lists be compared directly.
        NativeWebViewClient client = new NativeWebViewClient(new WebViewClientApi(new ApiRegistrar(new common.BinaryMessenger() {
            public void setMessageHandler(String channel, Object handler) {}

            public void send(String channel, Object message) {
                sent.addAll(List.of(channel, message));
            }
        }, instances, message -> message)));
        WebView view = new WebView(context);
        // A proxy stands for WebResourceRequest. Every method returns null, which is enough for
        // the request to pass through unchanged.
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> null);
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey key, X509Certificate[] chain) {}
            public void ignore() {}
            public void cancel() {}
        };
        new TaskDispatcher(client, view, cert, 12).run();
        new TaskDispatcher(client, view, request, 13).run();
        // Before the client is added to the InstanceManager, neither callback reaches the channel.
        // Each one is logged as a missing-instance error, which makes two log entries.
        assertEquals(List.of(), sent);
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("WebViewClient");
        assertTrue(errors.get(0).msg.startsWith("missing-instance-error: Callback to `WebViewClient.onReceivedClientCertRequest`"));
        assertEquals(2, errors.size());
        instances.add(client);
        new TaskDispatcher(client, view, cert, 12).run();
        new TaskDispatcher(client, view, request, 13).run();
        String channel = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
        // Once the client is registered, each callback sends the client, the view and its argument
        // on its own channel suffix, in call order.
        assertEquals(List.of(channel + "onReceivedClientCertRequest", List.of(client, view, cert), channel + "requestLoading", List.of(client, view, request)), sent);
    }

    @Test
    public void emojiFontLoadsOnTheExecutorOnlyWithAProvider() throws Exception {
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        MetadataLoadCallback callback = new MetadataLoadCallback() {
            public void onFailed(Throwable throwable) {
                failures.add(throwable);
            }
        };
        ThreadPoolExecutor noProvider = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no font provider found, the callback gets a failure and the loader shuts the
        // executor down without running a task.
        new TaskDispatcher(new DefaultConfigLoader(context), callback, noProvider, 20).run();
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(noProvider.isShutdown());
        ResolveInfo font = new ResolveInfo();
        font.providerInfo = new ProviderInfo();
        font.providerInfo.authority = "fonts.test";
        font.providerInfo.applicationInfo = new ApplicationInfo();
        // The provider is registered for the emoji font intent and marked as a system application.
        font.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), font);
        ThreadPoolExecutor loading = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new TaskDispatcher(new DefaultConfigLoader(context), callback, loading, 20).run();
        // With a provider, exactly one loading task runs on the executor, after which the executor
        // terminates. The fetch still fails here, and the failure names the provider's authority.
        assertTrue(loading.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(1, loading.getCompletedTaskCount());
        assertEquals("No emoji font could be fetched from fonts.test", failures.get(1).getMessage());
    }
}
