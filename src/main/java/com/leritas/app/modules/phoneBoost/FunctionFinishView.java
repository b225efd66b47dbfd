/*
 * A custom view that draws a white arc, clockwise from the top, and a centred line of text.
 * startAnimation drives the arc's sweep with a ValueAnimator and redraws on every frame. The
 * listener learns whether the run completed or was cancelled, and release cancels the current
 * animator.
 */
package com.leritas.app.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The finish animation: a ring that closes round the text in its middle.
 */
public class FunctionFinishView extends View {

    public interface AnimationEndListener {
        /**
         * isAnimaEnd is true when the animation ran to its end, false when it was stopped.
         */
        void onAnimationEnd(boolean isAnimaEnd);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private String showText = "";
    /**
     * Measured in degrees: 0 draws no arc and 360 draws a full ring.
     */
    private float sweepAngle;
    private ValueAnimator animator;
    private AnimationEndListener listener;

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The text is also the view's content description, so that it is read out.
     */
    public void setShowtext(String text) {
        showText = text;
        setContentDescription(text);
        invalidate();
    }

    public void setAnimaEndListenner(AnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the ring up to the given percent in one second.
     */
    public void startAnimation(int percent) {
        // 3.6 degrees per percent, so 100 gives the full 360-degree ring and 50 gives a half ring.
        animator = ValueAnimator.ofFloat(0, 3.6f * percent).setDuration(1000);
        animator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator, so each run reports its own outcome. Animator calls
            // onAnimationEnd after onAnimationCancel, so the flag is already set when the end is
            // reported.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(!cancelled);
                }
            }
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 80% of half the shorter side: a 200×300 view gives a radius of 80 and a stroke width of
        // 8.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        ring.set(x - radius, y - radius, x + radius, y + radius);
        // A start of -90 puts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(ring, -90, sweepAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 3);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on y.
        canvas.drawText(showText, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
