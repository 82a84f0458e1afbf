/* Replacement for the FancyAlertDialog library (not served here): a real dialog built from the builder's values. */
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
