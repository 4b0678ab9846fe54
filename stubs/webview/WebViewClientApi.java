package webview;

// Stand-in for the web view plug-in's Pigeon WebViewClient API: it reaches Dart through its registrar.

public class WebViewClientApi {
    public final ApiRegistrar registrar;

    public WebViewClientApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
