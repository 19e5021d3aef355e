/*
 * The pager shows a hotel's ImageList through an EndlessPagerAdapter and starts at the adapter's
 * center position. ViewPager consumes touches, so a GestureDetector watches them and turns
 * confirmed single taps into calls on the stored click listener. Because the touch listener
 * returns false, swiping keeps working. setFixedSize must be called before setImageList, because
 * the flag is copied into the adapter only there.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.wellatro.android.app.adapter.EndlessPagerAdapter;
import com.wellatro.android.app.response.search.ImageList;

public class HotelImagePager extends ViewPager {
    /**
     * The listener is kept here instead of on View, so only gesture-detected taps reach it.
     */
    View.OnClickListener onClickListener;
    GestureDetectorCompat gestureDetector;
    boolean fixedSize;
    ImageList imageList;
    EndlessPagerAdapter adapter;

    public HotelImagePager(Context context) {
        this(context, null);
    }

    public HotelImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //Propagate up a click event from viewpager since viewpager swallows the event
                if(onClickListener != null) {
                    onClickListener.onClick(HotelImagePager.this);
                }
                // The tap is reported as consumed whether or not a listener is set.
                return true;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets ViewPager still process every event for paging.
                return false;
            }
        });
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public void setImageList(ImageList imageList) {
        this.imageList = imageList;

        // Every call builds a fresh adapter, so earlier adapter state and positions are discarded.
        adapter = new EndlessPagerAdapter(imageList);
        adapter.setFixedSize(fixedSize);
        setAdapter(adapter);

        // The pager jumps to the center without animation.
        setCurrentItem(adapter.getCenter(), false);
        
        // Keep every image page of the hotel loaded; failures are ignored
        try{
            setOffscreenPageLimit(imageList.getItems().size());
        }catch (Exception ex){
        }
    }

    public ImageList getImageList() {
        return imageList;
    }

    /**
     * This maps a pager position to an image index through the adapter, so setImageList must have
     * run first.
     */
    public int getRealPosition(int position) {
        return adapter.getRealPosition(position);
    }
}
