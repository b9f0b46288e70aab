/*
 * Stand-in for the camera vision library's BarcodeDetector: the app only declares a field of this
 * type and never uses it, so the class is empty.
 */
package com.google.android.gms.vision.barcode;

public class BarcodeDetector {
}
