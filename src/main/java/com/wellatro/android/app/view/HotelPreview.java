/*
 * The view inflates hotel_preview and shows a single hotel image in a SimpleDraweeView.
 * setImageUrl hands the URL to the drawee, which loads it. getRatioFrameLayout exposes the bound
 * RatioFrameLayout so callers can configure the frame around the image.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class HotelPreview extends FrameLayout {

    @BindView(R.id.image) SimpleDraweeView image;
    @BindView(R.id.ratio_frame_layout) RatioFrameLayout ratioFrameLayout;

    public HotelPreview(Context context) {
        this(context, null);
    }

    public HotelPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.hotel_preview, this);
        ButterKnife.bind(this);
    }

    public RatioFrameLayout getRatioFrameLayout() {
        return ratioFrameLayout;
    }

    /**
     * Fresco's SimpleDraweeView parses the string as a URI and loads the image asynchronously.
     */
    public void setImageUrl(String url) {
        image.setImageURI(url);
    }
}
