/*
 * Shows a rounded badge that marks an offer as refundable or non-refundable, or names a meal plan
 * with an icon. The current SupplementBadgeStyle picks one of two paths. The refundable path hides
 * the icon and gives the title a dashed outline in the title color. The supplement path shows the
 * icon, uses orange text and removes that outline. Both paths finish by recoloring the view's own
 * background shape, so every style change repaints the title, icon and fill together.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.models.SupplementBadgeStyle;

public class SupplementBadge extends LinearLayout {

    @BindView(R.id.badge_image) ImageView badgeImage;
    @BindView(R.id.badge_title) TextView titleTextView;

    private SupplementBadgeStyle style;

    public SupplementBadge(Context context) {
        this(context, null);
    }

    public SupplementBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplementBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.supplement_badge, this);
        // Binding runs after the layout is inflated, so badgeImage and titleTextView exist before
        // updateStyleUI touches them.
        ButterKnife.bind(this);

        // This background must be a GradientDrawable, because setShapeBackgroundColor casts it to
        // one on every style change.
        setBackgroundResource(R.drawable.rounded_corners);
        style = SupplementBadgeStyle.REFUNDABLE;
        updateStyleUI();
    }

    public SupplementBadgeStyle getStyle() {
        return style;
    }

    /**
     * A null style throws a NullPointerException when updateStyleUI switches on it.
     */
    public void setStyle(SupplementBadgeStyle style) {
        this.style = style;
        updateStyleUI();
    }

    private void updateStyleUI() {
        switch (style) {
            case REFUNDABLE:
                setRefundableStyle(R.string.refundable, R.color.refundable_green_text, R.color.refundable_green);
                break;
            case NON_REFUNDABLE:
                setRefundableStyle(R.string.non_refundable, R.color.dark_gray, R.color.nonrefundable_grey);
                break;
            case HALF_BOARD:
                setSupplementStyle(R.string.half_board, R.drawable.half_board);
                break;
            case FULL_BOARD:
                setSupplementStyle(R.string.full_board, R.drawable.full_board);
                break;
            case BREAKFAST_INCLUDED:
                setSupplementStyle(R.string.breakfast, R.drawable.breakfast);
                break;
            case ALL_INCLUSIVE:
                setSupplementStyle(R.string.all_inclusive, R.drawable.all_inclusive);
                break;
        }
    }

    private void setRefundableStyle(int titleRes,
                                    int titleColorRes,
                                    int shapeBackgroundColorRes) {

        Resources.Theme theme = getContext().getTheme();

        // Clearing and hiding the image undoes any icon left by a previous supplement style.
        badgeImage.setImageResource(android.R.color.transparent);
        badgeImage.setVisibility(View.GONE);

        titleTextView.setText(titleRes);
        titleTextView.setTextColor(getResources().getColor(titleColorRes, theme));

        // Get the dotted line drawable, apply the title color to its stroke and set it as the title background
        LayerDrawable dottedLineDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.dotted_line, theme).mutate();
        GradientDrawable shape = (GradientDrawable) dottedLineDrawable.findDrawableByLayerId(R.id.dotted_line);
        // setStroke draws a 2px stroke made of 2px dashes with 2px gaps; the mutate above keeps
        // this recolor from changing other users of the dotted_line drawable.
        shape.setStroke(2, getResources().getColor(titleColorRes, theme), 2, 2);
        titleTextView.setBackground(dottedLineDrawable);

        setShapeBackgroundColor(getResources().getColor(shapeBackgroundColorRes, theme));
    }

    private void setSupplementStyle(int titleRes, int imageRes) {
        Resources.Theme theme = getContext().getTheme();

        badgeImage.setImageResource(imageRes);
        badgeImage.setVisibility(View.VISIBLE);
        titleTextView.setText(titleRes);
        titleTextView.setTextColor(getResources().getColor(R.color.supplement_orange_font, theme));
        // Resource 0 removes the dotted outline that a refundable style may have set on the title.
        titleTextView.setBackgroundResource(0);
        setShapeBackgroundColor(getResources().getColor(R.color.supplement_orange, theme));
    }

    private void setShapeBackgroundColor(int color) {
        // mutate gives this badge its own drawable state, so recoloring does not spill into other
        // views that share rounded_corners.
        GradientDrawable background = (GradientDrawable) getBackground().mutate();
        background.setColor(color);
    }
}
