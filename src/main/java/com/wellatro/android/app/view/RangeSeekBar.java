/*
 * Draws a horizontal track with a coloured span and two round thumbs marking a sub-range of 0 to
 * 1, and lets the user drag either thumb. On ACTION_DOWN, toPosition maps the touch x to a
 * position and the dragging field records the chosen thumb. moveThumb then clamps that thumb
 * against the other, redraws and calls notifyRange. onDraw maps min and max back to pixels with
 * toX, which uses the same one-radius inset as toPosition. setRange moves the thumbs silently,
 * while reset and touch drags report to the listener.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;

/**
 * A bar with two thumbs over the range 0 to 1. Dragging a thumb reports both positions to the
 * RangeListener; the min thumb never passes the max thumb.
 */
public class RangeSeekBar extends View {

    /**
     * Receives both positions, with 0 <= min <= max <= 1. It is called after reset and on every
     * move event while dragging, even when the position did not change. setRange never calls it.
     */
    public interface RangeListener {
        void onRangeChange(float min, float max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (12dp). It is also the horizontal inset in toX and toPosition, so a
     * thumb at 0 or 1 is drawn fully inside the padding.
     */
    private final float thumbRadius;
    /**
     * Track thickness in pixels (4dp), centred on the thumbs' centre line.
     */
    private final float trackHeight;

    /**
     * setRange and moveThumb both clamp, so 0 <= min <= max <= 1 holds at all times.
     */
    private float min = 0f;
    private float max = 1f;
    /** The thumb being dragged: 0 none, 1 min, 2 max */
    private int dragging = 0;
    /**
     * May stay null; notifyRange checks it before calling.
     */
    private RangeListener rangeListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // applyDimension multiplies by the display density, so at xhdpi (density 2) the radius is
        // 24px and the track 8px.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // The colour is read once at construction, so a later change to the preference does not
        // recolour an existing bar; the track alone keeps the fixed gray.
        int color = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        trackPaint.setColor(ContextCompat.getColor(context, R.color.star_light_gray));
        rangePaint.setColor(color);
        thumbPaint.setColor(color);
    }

    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    /**
     * Moves the thumbs without reporting. Positions are clamped to 0..1 and min to at most max.
     */
    public void setRange(float min, float max) {
        // max is set first so that min can be clamped to the new max. For example, setRange(0.8,
        // 0.3) gives max 0.3 and min clamp(0.8, 0, 0.3) = 0.3, so both thumbs meet.
        this.max = clamp(max, 0f, 1f);
        this.min = clamp(min, 0f, this.max);
        invalidate();
    }

    /**
     * Moves the thumbs to both ends and reports the full range.
     */
    public void reset() {
        setRange(0f, 1f);
        // setRange does not report, so reset reports the full range itself.
        notifyRange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one thumb diameter plus vertical padding (48px at a 24px radius with no
        // padding). resolveSize lets the parent's spec cap or override it, and width takes what
        // the spec offers.
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical middle of the padded area; both thumbs and the track are centred on it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toX(min);
        float maxX = toX(max);
        // Drawn in layers: the full gray track, then the coloured span between the thumbs over it,
        // then the two thumbs on top.
        canvas.drawRect(toX(0f), centerY - trackHeight / 2, toX(1f), centerY + trackHeight / 2, trackPaint);
        canvas.drawRect(minX, centerY - trackHeight / 2, maxX, centerY + trackHeight / 2, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the events unconsumed while the bar is disabled.
            return false;
        }
        // Clamped to 0..1, so a touch beyond either end maps to that end.
        float position = toPosition(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken. When both sit on the same spot, the one that can
                // still move towards the touch is taken.
                float toMin = Math.abs(position - min);
                float toMax = Math.abs(position - max);
                // For example, with min = max = 0.5, a touch at 0.2 ties and lies below min, so
                // the min thumb (1) is taken and can move left. A touch at 0.8 takes the max thumb
                // (2).
                dragging = toMin < toMax || (toMin == toMax && position < min) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag; it is released on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once.
                moveThumb(position);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(position);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as extra pointers, fall through to View's default handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float position) {
        if (dragging == 1) {
            // Clamped to the other thumb so the thumbs can meet but never cross.
            min = clamp(position, 0f, max);
        } else if (dragging == 2) {
            max = clamp(position, min, 1f);
        } else {
            // With no thumb chosen (a move without a prior down), nothing is redrawn or reported.
            return;
        }
        invalidate();
        notifyRange();
    }

    private void notifyRange() {
        if (rangeListener != null) {
            rangeListener.onRangeChange(min, max);
        }
    }

    /**
     * The thumbs' centres run from one thumb radius inside the left padding to one inside the
     * right padding.
     */
    private float toX(float position) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // For example, width 400, no padding and radius 24 give start 24 and end 376, so position
        // 0.5 lands at x 200.
        return start + position * (end - start);
    }

    private float toPosition(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // When the width leaves no span between start and end (such as a width of 0 before
        // layout), the division is skipped and 0 is returned.
        return end > start ? clamp((x - start) / (end - start), 0f, 1f) : 0f;
    }

    private static float clamp(float value, float low, float high) {
        // This relies on low <= high, which the callers keep through the min <= max rule; if low >
        // high, low is returned.
        return Math.max(low, Math.min(high, value));
    }
}
