/*
 * Two directions; printBarcode writes the name, printQrCode its short prefix.
 */
package cpcl;

/** CPCL barcode direction: BARCODE (B) horizontal, VBARCODE (VB) vertical. */
public enum BarcodeType {
    BARCODE, VBARCODE
}
