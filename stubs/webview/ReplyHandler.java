package webview;

// Stand-in for the web view plug-in's reply handler that would pass a Dart reply to its callback; its kind selects the callback.
public class ReplyHandler {
    public final int kind;
    public final ReplyCallback callback;

    public ReplyHandler(int kind, ReplyCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
