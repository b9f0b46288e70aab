/*
 * Stand-in for the camera vision library's Barcode: one code that was read, as text.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
