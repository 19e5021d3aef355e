/*
 * Gives cluster markers their icon: the cluster's bucket selects a cached icon, or a new one is
 * drawn and stored. Color and pixel size are fixed at construction, so icons drawn later keep the
 * color read then.
 */
package com.wellatro.android.app.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.wellatro.android.app.WellatroApp;

/**
 * Draws each cluster of hotels as a circle in the reward program's color with the cluster's size
 * in it (e.g. "10+"). One icon is drawn per size bucket and kept until clearCache.
 */
public class HotelClusterRenderer extends DefaultClusterRenderer<HotelMapClusterItem> {
    /**
     * Keyed by bucket, so clusters of different sizes in the same bucket share one bitmap.
     */
    private final SparseArray<BitmapDescriptor> icons = new SparseArray<>();
    private final int color;
    private final int size;

    public HotelClusterRenderer(Context context, GoogleMap map, ClusterManager<HotelMapClusterItem> clusterManager) {
        super(context, map, clusterManager);
        // parseColor throws IllegalArgumentException for a string it can't read, so construction
        // fails on a bad stored color.
        color = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        // 40dp in pixels, rounded; at a density of 2.0 this is 80.
        size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<HotelMapClusterItem> cluster, MarkerOptions markerOptions) {
        // The label shows the bucket, not the exact count, so it matches the shared icon.
        int bucket = getBucket(cluster);
        BitmapDescriptor icon = icons.get(bucket);
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromBitmap(drawIcon(getClusterText(bucket)));
            icons.put(bucket, icon);
        }
        markerOptions.icon(icon);
    }

    /**
     * Drops the drawn icons, e.g. when the map goes away.
     */
    public void clearCache() {
        icons.clear();
    }

    private Bitmap drawIcon(String text) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // A white disc with a smaller colored disc over it leaves a white rim size/16 wide: at 80
        // px, radius 40 outside and 35 inside, a 5 px ring.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 16f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2.8f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to center the glyphs vertically.
        canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }
}
