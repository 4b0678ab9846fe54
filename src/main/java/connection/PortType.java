package connection;

/** The kind of port a connect opened. */
public enum PortType {
    BLUETOOTH
}
