/* Replacement for the FancyAlertDialog library (not served here): a real dialog built from the builder's values. */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

public class FancyAlertDialog {
    private FancyAlertDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int backgroundColor = Color.DKGRAY, positiveBtnBackground = Color.DKGRAY, icon;
        private Icon iconVisibility = Icon.Gone;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnBackground(int positiveBtnBackground) {
            this.positiveBtnBackground = positiveBtnBackground;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        /**
         * The animation is ignored in this stub, which shows a plain system AlertDialog; the
         * library animates its own dialog layout with the chosen style.
         */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /** Builds the dialog and shows it; each button closes it and then calls its listener. */
        public AlertDialog build() {
            TextView header = new TextView(activity);
            header.setText(title);
            header.setTextColor(Color.WHITE);
            header.setTextSize(20);
            header.setPadding(32, 32, 32, 32);
            header.setBackgroundColor(backgroundColor);
            if (iconVisibility == Icon.Visible) {
                header.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                header.setCompoundDrawablePadding(16);
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCustomTitle(header)
                    .setMessage(message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, clicked(positiveListener))
                    .setNegativeButton(negativeBtnText, clicked(negativeListener))
                    .show();
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setBackgroundColor(positiveBtnBackground);
            positive.setTextColor(Color.WHITE);
            return dialog;
        }

        private static DialogInterface.OnClickListener clicked(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }
    }
}
