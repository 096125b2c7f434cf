/*
 * Two-method callback; implementers handle a yes and a no choice separately.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public interface DialogListenerPrinter {
    void onConfirmClickedPrinterno();
    void onConfirmClickedPrinteryes();
}
