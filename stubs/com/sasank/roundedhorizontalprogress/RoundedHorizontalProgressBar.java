package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the RoundedHorizontalProgressBar library (not served): a bar from 0 to 100. */
public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the progress from {@code from} to {@code to} over {@code duration} ms. */
    public void animateProgress(int duration, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", from, to);
        animator.setDuration(duration);
        animator.setAutoCancel(true);
        animator.start();
    }
}
