/*
 * Single-method callback; implementers supply onConfirmClicked, which takes and returns nothing.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

public interface DialogListener {
    void onConfirmClicked();
}
