package jf;

// Stand-in for the Flutter embedding's MessageCodec (minified name): encodes a message for the messenger.
public interface n_2 {
    Object encodeMessage(Object message);
}
