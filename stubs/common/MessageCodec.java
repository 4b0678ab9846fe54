package common;

// Stand-in for the Flutter embedding's MessageCodec: encodes a message for the messenger.
public interface MessageCodec {
    Object encodeMessage(Object message);
}
