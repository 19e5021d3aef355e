/*
 * Part of the Google Maps stand-in (see GoogleMap.java): the map's view. Each marker is a child
 * view at its position (its icon, else a red dot), anchored at its bottom centre; the info window
 * shown sits above its marker. A tap on the map hides the info window.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

class MapSurface extends FrameLayout implements Marker.Host {
    private final Map<Marker, View> markerViews = new LinkedHashMap<>();
    private GoogleMap map;
    private Marker infoWindowMarker;
    private View infoWindow;

    MapSurface(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInfoWindow();
            }
        });
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    void add(final Marker marker, BitmapDescriptor icon) {
        ImageView view = new ImageView(getContext());
        if (icon != null) {
            view.setImageBitmap(icon.getBitmap());
        } else {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            int size = Math.round(16 * getResources().getDisplayMetrics().density);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            dot.getPaint().setColor(Color.RED);
            view.setImageDrawable(dot);
        }
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(marker);
            }
        });
        markerViews.put(marker, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void remove(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
        View view = markerViews.remove(marker);
        if (view != null) {
            removeView(view);
        }
    }

    /**
     * The adapter's whole window, else its contents (or the title and snippet) in a plain frame.
     */
    @Override
    public void showInfoWindow(final Marker marker) {
        if (!markerViews.containsKey(marker)) {
            return;
        }
        hideInfoWindow();
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter();
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null) {
            View contents = adapter == null ? null : adapter.getInfoContents(marker);
            if (contents == null) {
                TextView text = new TextView(getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            frame.addView(contents);
            window = frame;
        }
        // The window stays a live view here, so views inside it can take their own clicks; the
        // Maps SDK draws the adapter's view as an image, and only the whole window takes a click.
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.infoWindowClicked(marker);
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    /**
     * Before layout the size falls back to the screen's, so a bounds update still takes effect; in
     * the Maps SDK, newLatLngBounds with padding throws IllegalStateException when the map has no
     * size yet.
     */
    int width() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (Map.Entry<Marker, View> entry : markerViews.entrySet()) {
            View view = entry.getValue();
            int[] point = map.toScreen(entry.getKey().getPosition(), width(), height());
            int x = point[0] - view.getMeasuredWidth() / 2;
            view.layout(x, point[1] - view.getMeasuredHeight(), x + view.getMeasuredWidth(), point[1]);
        }
        if (infoWindow != null) {
            View marker = markerViews.get(infoWindowMarker);
            int x = (marker.getLeft() + marker.getRight() - infoWindow.getMeasuredWidth()) / 2;
            infoWindow.layout(x, marker.getTop() - infoWindow.getMeasuredHeight(), x + infoWindow.getMeasuredWidth(), marker.getTop());
        }
    }
}
