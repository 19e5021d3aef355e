/*
 * An ImageView whose selected flag lives in its own field, starting false. setSelected and
 * isSelected read and write only that boolean and never call the ImageView versions, so the view's
 * built-in selected and drawable state stay unchanged.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StarImageView extends ImageView {
    private boolean selected;

    public StarImageView(Context context) {
        super(context);

        selected = false;
    }

    public StarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        selected = false;
    }

    public StarImageView(Context context, AttributeSet attrs, int resId) {
        super(context, attrs, resId);

        selected = false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }
}
