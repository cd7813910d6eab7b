/*
 * Builds dialogs through MyAlertDialog.Builder, whose setters only store values. create makes the
 * dialog and sets its content from either the given view or a panel built from the title, images,
 * message and buttons, then shapes the window. The window's width depends on which of the two was
 * used and on the gravity. Each create call builds a new dialog and new panel views from the
 * stored values, while a custom view is moved into the new dialog.
 */
package com.raldador.youzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert: either a custom view, or a white panel with an optional title (with images
 * around it), a message and up to two buttons. A button click runs its listener, then closes the
 * dialog.
 */
public class MyAlertDialog extends Dialog {

    public MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This must run before create calls setContentView, because window features have to be
        // requested before content is added. It removes the platform title so that only the
        // content shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private String title;
        private String message;
        private Drawable titleLeft, titleTop, titleRight, titleBottom;
        private View view;
        /**
         * Passed to Dialog.setCancelable; false keeps the back key from closing the dialog.
         */
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;
        private String positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        /**
         * Set by the button setters, so a button is shown even when its text and listener are
         * null.
         */
        private boolean hasPositive, hasNegative;

        public Builder(Context context) {
            // A theme of 0 leaves the choice to Dialog, which then uses the context's default
            // dialog theme.
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Where the window sits on the screen, e.g. Gravity.BOTTOM.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Images drawn around the title: the first above it, then left, right and below; null for
         * none.
         */
        public Builder setTopImage(Drawable top, Drawable left, Drawable right, Drawable bottom) {
            this.titleTop = top;
            this.titleLeft = left;
            this.titleRight = right;
            this.titleBottom = bottom;
            return this;
        }

        /**
         * A custom view replaces the panel; title, message and buttons are then not shown.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.hasPositive = true;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.hasNegative = true;
            return this;
        }

        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(context, themeResId);
            dialog.setCancelable(cancelable);
            boolean custom = view != null;
            if (custom) {
                // A view can have only one parent, and adding a view that still has one throws. So
                // a view reused from an earlier dialog or a layout is first taken off its parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                dialog.setContentView(view);
            } else {
                // buildPanel receives the dialog so that each button can dismiss it.
                dialog.setContentView(buildPanel(dialog));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // Clears the window's own background so that only the content shows and the
                // panel's rounded corners are not drawn over a square frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                int width;
                if (!custom) {
                    // The panel takes four fifths of the screen width; for example, a screen 1080
                    // px wide gives 864 px.
                    width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                        || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                    // A custom view at the top or bottom spans the screen. The mask keeps only the
                    // vertical part, so BOTTOM | CENTER_HORIZONTAL still counts as bottom, while
                    // CENTER, which includes vertical centring, falls to WRAP_CONTENT.
                    width = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    width = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private View buildPanel(Dialog dialog) {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(20);
            panel.setPadding(padding, padding, padding, dp(12));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            panel.setBackground(background);

            // Only the top image can make the title appear without text; a left, right or bottom
            // image alone, with no title, is not shown.
            if (!TextUtils.isEmpty(title) || titleTop != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setGravity(Gravity.CENTER);
                titleView.setCompoundDrawablePadding(dp(8));
                // The arguments here go left, top, right, bottom, which differs from setTopImage's
                // top-first order.
                titleView.setCompoundDrawablesWithIntrinsicBounds(titleLeft, titleTop, titleRight, titleBottom);
                panel.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setTextColor(Color.parseColor("#666666"));
                messageView.setLineSpacing(dp(4), 1f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(12);
                panel.addView(messageView, params);
            }
            if (hasPositive || hasNegative) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // The negative button is added first, so it sits on the left and the positive one
                // on the right. A single button fills the whole row.
                if (hasNegative) {
                    buttons.addView(button(dialog, negativeText, negativeListener, false), buttonParams());
                }
                if (hasPositive) {
                    buttons.addView(button(dialog, positiveText, positiveListener, true), buttonParams());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(20);
                panel.addView(buttons, params);
            }
            return panel;
        }

        private TextView button(Dialog dialog, String text, View.OnClickListener listener, boolean positive) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(positive ? Color.WHITE : Color.parseColor("#666666"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(positive ? Color.parseColor("#FF8A00") : Color.parseColor("#EEEEEE"));
            background.setCornerRadius(dp(20));
            button.setBackground(background);
            button.setPadding(0, dp(10), 0, dp(10));
            // The listener runs first, then the dialog is dismissed. It closes on every click,
            // even with a null listener, and the listener cannot keep it open.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
            return button;
        }

        private LinearLayout.LayoutParams buttonParams() {
            // A width of 0 with weight 1 gives each button an equal share of the row. The 6 dp
            // margins on both sides leave 12 dp between two buttons.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = dp(6);
            params.rightMargin = dp(6);
            return params;
        }

        private int dp(float value) {
            // The cast drops the fraction: 20 dp at density 2.75 is 55 px, and 4 dp at density
            // 2.625 gives 10.5, which becomes 10 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
