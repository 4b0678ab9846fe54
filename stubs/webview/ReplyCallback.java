package webview;

// Stand-in for the web view plug-in's callback for a Dart reply; its kind selects the form.
public class ReplyCallback {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }
}
