/*
 * Draws a horizontal row of page dots, one per page of a ViewPager, with one dot highlighted. It
 * paints either two supplied drawables, tinted with the normal and selected colors, or plain
 * circles of indicatorSize when no drawable is set. initWithViewPager fixes the dot count from the
 * adapter, and onPageSelected moves the highlight and redraws. The owner must call both, since
 * nothing here listens to the pager. onMeasure sizes the view to fit exactly the dots, gaps and
 * padding.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * View that draws page indicators for a ViewPager.
 */
public class ViewPagerIndicator extends View {

    // spacing between each indicator
    private int spacing;

    // size of each indicator (width and height), only needed if indicator drawables are not set.
    private int indicatorSize;

    // number of all the indicators
    private int numberOfIndicators;

    // index of currently select indicator
    private int selectedIndicator = 0;
    private int indicatorColor = Color.parseColor("#99FFFFFF");
    private int selectedIndicatorColor = Color.WHITE; // default

    // indicator drawables:
    private Drawable indicatorDrawable;
    private Drawable selectedDrawable;

    // use circle indicators:
    private Paint indicatorPaint;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The 16dp spacing and 8dp size defaults are turned into whole pixels with the system
        // display density; at density 2.625 they become 42 and 21.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        spacing = (int) (16 * density);
        indicatorSize = (int) (8 * density);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Like setIndicatorSpacing, this only stores the value; it takes effect at the next measure
     * and draw, because neither setter requests a layout or invalidates.
     */
    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public void setIndicatorSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;

        // The filter is reapplied only if drawables exist. Circles read the color at draw time,
        // and setIndicators applies the current colors, so either call order works.
        if (indicatorDrawable != null) {
            indicatorDrawable.mutate().setColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setIndicatorSelectedColor(int color) {
        selectedIndicatorColor = color;

        if (selectedDrawable != null) {
            selectedDrawable.mutate().setColorFilter(selectedIndicatorColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setIndicator(int indicatorRes) {
        setIndicators(indicatorRes, indicatorRes);
    }

    /**
     * Both drawables are needed, because onDraw and onMeasure read selectedDrawable whenever
     * indicatorDrawable is set. Even when setIndicator passes the same resource twice, each
     * mutated drawable keeps its own tint.
     */
    public void setIndicators(int indicatorRes, int selectedIndicatorRes) {
        indicatorDrawable = ContextCompat.getDrawable(getContext(), indicatorRes);
        indicatorDrawable.mutate().setColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP);

        selectedDrawable = ContextCompat.getDrawable(getContext(), selectedIndicatorRes);
        selectedDrawable.mutate().setColorFilter(selectedIndicatorColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void initWithViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            // The adapter must already be set. The count is read once, so pages added later are
            // not shown until this is called again. A null pager leaves the count unchanged.
            numberOfIndicators = viewPager.getAdapter().getCount();
        }
    }

    public void onPageSelected(int position) {
        // A position outside 0 to count minus one matches no slot, so every dot draws in the
        // normal color.
        selectedIndicator = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // use drawables:
        if (indicatorDrawable != null) {
            for (int i = 0; i < numberOfIndicators; ++i) {

                final Drawable currentDrawable = i == selectedIndicator ? selectedDrawable : indicatorDrawable;

                // Center align smaller indicators
                final int offsetHorizontal = (selectedDrawable.getMinimumWidth() - currentDrawable.getMinimumWidth()) / 2;
                // This centres a shorter drawable against the selected one; for example, heights
                // 20 and 10 put the smaller one 5px below the top padding.
                final int offsetVertical = getPaddingTop() + (selectedDrawable.getMinimumHeight() - currentDrawable.getMinimumHeight()) / 2;

                // Every slot is as wide as the selected drawable. For example, with no padding,
                // selected 20px wide, normal 10px and spacing 16, the normal indicator at i=1
                // starts at 5+16+20=41.
                final int startX = getPaddingLeft() + offsetHorizontal + i * spacing + i * selectedDrawable.getMinimumWidth();

                currentDrawable.setBounds(startX, offsetVertical, startX + currentDrawable.getMinimumWidth(),
                        offsetVertical + currentDrawable.getMinimumHeight());
                currentDrawable.draw(canvas);
            }
        } else {
            // use circle indicators:
            final float radius = indicatorSize / 2;

            for (int i = 0; i < numberOfIndicators; ++i) {
                int paintColor = i == selectedIndicator ? selectedIndicatorColor : indicatorColor;
                indicatorPaint.setColor(paintColor);

                // With no padding, indicatorSize 16, spacing 32 and radius 8, the dot at i=2 is
                // centred at 32+8+64=104.
                final float cx = getPaddingLeft() + i * indicatorSize + radius + i * spacing;
                final float cy = getPaddingTop() + radius;
                canvas.drawCircle(cx, cy, radius, indicatorPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no dots, the view falls back to the default View measurement. Otherwise the measure
        // specs are ignored and the exact size is set.
        if (numberOfIndicators == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height;
            int width;

            if (indicatorDrawable != null) {
                height = indicatorDrawable.getMinimumHeight();
                if (selectedDrawable.getMinimumHeight() > height) {
                    height = selectedDrawable.getMinimumHeight();
                }

                width = indicatorDrawable.getMinimumWidth();
                if (selectedDrawable.getMinimumWidth() > width) {
                    width = selectedDrawable.getMinimumWidth();
                }
            } else {
                height = indicatorSize;
                width = indicatorSize;
            }

            // For 3 circle dots of 16px with spacing 32 and no padding, the width is 3*16+2*32=112
            // and the height is 16.
            int w = numberOfIndicators * width + (numberOfIndicators - 1) * spacing + getPaddingStart() + getPaddingEnd();
            int h = height + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(w, h);
        }
    }
}
