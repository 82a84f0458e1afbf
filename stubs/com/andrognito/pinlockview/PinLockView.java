/* Replacement for the PinLockView library (not served here): a digit keypad with indicator dots. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Keys 1 to 9, 0 and Del. A key adds its digit; the digit that reaches the PIN length completes the
 * PIN. Del removes the last digit.
 */
public class PinLockView extends GridLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
    private final Button[] keys = new Button[KEYS.length];
    private String pin = "";
    private int pinLength = 4;
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    /**
     * Layout attributes are ignored here, while the library reads the PIN length, colours and key
     * sizes from XML. The length defaults to 4 in both.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            keys[i] = new Button(context);
            keys[i].setText(key);
            keys[i].setBackgroundColor(Color.TRANSPARENT);
            keys[i].setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
            keys[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (key.equals("Del")) {
                        deleteDigit();
                    } else {
                        addDigit(key);
                    }
                }
            });
            addView(keys[i]);
        }
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin += digit;
        changed();
        if (pin.length() == pinLength && pinLockListener != null) {
            pinLockListener.onComplete(pin);
        }
    }

    private void deleteDigit() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        changed();
        if (pin.isEmpty() && pinLockListener != null) {
            pinLockListener.onEmpty();
        }
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.updateDots(pin.length());
        }
        if (pinLockListener != null) {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void setTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDots(0);
        }
    }
}
