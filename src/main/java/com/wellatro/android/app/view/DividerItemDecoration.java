/*
 * The decoration draws the theme's list divider after each child of a RecyclerView and reserves
 * room for it through item offsets. In vertical mode the divider goes below each child at the
 * divider's intrinsic height. In horizontal mode it goes to the right of each child at the
 * intrinsic width. Orientation can only be 0 or 1, and the constructor checks this through
 * setOrientation.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The divider drawable is read from the android:listDivider attribute of the context's theme.
     */
    private  static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        // A TypedArray must be recycled after reading, and the drawable has already been taken out
        // of it.
        a.recycle();
        this.setOrientation(orientation);
    }

    public void setDivider(Drawable divider){
        mDivider = divider;
    }

    /**
     * Any value other than HORIZONTAL_LIST (0) or VERTICAL_LIST (1) is rejected, so the checks
     * below only ever see 0 or 1.
     */
    public void setOrientation(int orientation) {
        if(orientation == 0 || orientation == 1) {
            this.mOrientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if(this.mOrientation == 1) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }

    }

    /**
     * Each divider spans the list's padded width. Its top is the child's bottom plus the bottom
     * margin; for example, bottom 200 and margin 8 with a 2px divider gives 208 to 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // When only one child is laid out, no divider is drawn. Otherwise every child gets one,
        // including the last.
        if(childCount > 1) {
            for(int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.mDivider.getIntrinsicHeight();
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(c);
            }
        }
    }

    /**
     * This mirrors drawVertical: the divider spans the padded height and starts at the child's
     * right edge plus its right margin, using the intrinsic width.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        if(childCount > 1) {
            for(int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + this.mDivider.getIntrinsicWidth();
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(this.mOrientation == 1) {
            outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
        }

    }
}
