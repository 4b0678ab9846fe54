/*
 * PrinterLink.setAlignment writes name() alone as one command line.
 */
package cpcl;

/** CPCL justification; each name is its command. */
public enum TextAlignment {
    LEFT, CENTER, RIGHT
}
