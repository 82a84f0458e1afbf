/* Replacement for the PinLockView library (not served here): a digit keypad with indicator dots. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** One dot per digit of the PIN; the dots of the digits typed so far are filled. */
public class IndicatorDots extends LinearLayout {
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every type fills the dots the same way here, without animation. */
    public void setIndicatorType(int type) {
    }

    void setPinLength(int pinLength) {
        removeAllViews();
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        updateDots(0);
    }

    /** Fills the first count dots. */
    void updateDots(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < count ? Color.rgb(0x15, 0x65, 0xC0) : Color.LTGRAY);
            getChildAt(i).setBackground(shape);
            getChildAt(i).setActivated(i < count);
        }
    }

    public interface IndicatorType {
        int FIXED = 0;
        int FILL = 1;
        int FILL_WITH_ANIMATION = 2;
    }
}
