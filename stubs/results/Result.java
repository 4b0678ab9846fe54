package results;

/** Stand-in for the Flutter embedding's MethodChannel.Result: the reply to one method call. */
public interface Result {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
