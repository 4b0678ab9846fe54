package webview;

// Stand-in for the web view plug-in's native WebViewClient: it reports through its Pigeon API.
public class NativeWebViewClient {
    public final WebViewClientApi api;

    public NativeWebViewClient(WebViewClientApi api) {
        this.api = api;
    }
}
