package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wellatro.android.app.R;

/**
 * Keeps its height at heightRatio times its width (9:16 unless the layout says otherwise). With a
 * fixed size it measures like a plain FrameLayout and fills what its parent gives it.
 */
public class RatioFrameLayout extends FrameLayout {
    private static final float DEFAULT_RATIO = 9f / 16f;

    private float ratio = DEFAULT_RATIO;
    private boolean fixedSize = false;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, defStyle, 0);
        ratio = ta.getFloat(R.styleable.RatioFrameLayout_heightRatio, DEFAULT_RATIO);
        ta.recycle();
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fixedSize) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
