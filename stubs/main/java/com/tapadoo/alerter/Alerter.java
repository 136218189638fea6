package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the Alerter library (com.tapadoo.alerter), which no package registry serves: a
 * banner with title, text and an optional progress bar, laid over the top of the activity's
 * content and removed after the duration or when touched. Only the calls the app makes exist.
 */
public final class Alerter {
    private final Activity activity;
    private int titleRes;
    private int textRes;
    private int backgroundColorRes = android.R.color.darker_gray;
    private boolean progress;
    private boolean swipeToDismiss;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public Alerter setText(int textRes) {
        this.textRes = textRes;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public Alerter enableProgress(boolean enable) {
        this.progress = enable;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        this.swipeToDismiss = true;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public void show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        banner.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));

        TextView title = new TextView(activity);
        title.setTextColor(0xFFFFFFFF);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        banner.addView(title);
        TextView text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        if (textRes != 0) {
            text.setText(textRes);
        }
        banner.addView(text);
        if (progress) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(true);
            banner.addView(bar);
        }

        final Runnable dismiss = () -> content.removeView(banner);
        // In this stub a tap removes the banner, and only after enableSwipeToDismiss; the real
        // Alerter instead lets the user swipe the alert away.
        if (swipeToDismiss) {
            banner.setOnClickListener(v -> dismiss.run());
        }
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The banner appears and disappears at once, without the slide-in and slide-out animation
        // of the real Alerter.
        banner.postDelayed(dismiss, duration);
    }
}
