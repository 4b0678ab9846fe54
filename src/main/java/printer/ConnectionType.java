package printer;

/** The kind of printer connection the plug-in starts with. */
public enum ConnectionType {
    BLUETOOTH
}
