/*
 * One query for whether a connection is currently up.
 */
package connection;

/** Whether the printer connection is up; the printer port is one. */
public interface ConnectionState {
    boolean isConnected();
}
