package common;

/** Stand-in for the Flutter embedding's MethodChannel.Result, the type the handler receives. */
public interface MethodResult extends results.Result {
}
