/*
 * printTextCpcl starts each text line with the chosen name().
 */
package cpcl;

/** CPCL text command per rotation; each name is its command. */
public enum TextRotation {
    TEXT, TEXT90, TEXT180, TEXT270
}
