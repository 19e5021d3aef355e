/*
 * Makes a ViewPager of hotel images seem to loop: the pager is told there are 3000 pages, and each
 * position is mapped onto the real image list modulo its size. getCenter gives a starting page
 * near the middle that maps to the first image, which leaves room to swipe far in both directions.
 * Each page is a new HotelPreview, added to the container when instantiated and removed when
 * destroyed.
 */
package com.wellatro.android.app.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.wellatro.android.app.response.search.Image;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.view.HotelPreview;

import java.util.List;

/**
 * endless looping for a viewpager
 *
 */
public class EndlessPagerAdapter extends PagerAdapter {

    private static final String TAG = "EndlessPagerAdapter";
    List<Image> items;
    boolean fixedSize = false;

    public EndlessPagerAdapter(ImageList imageList) {
        items = imageList.getItems();
    }

    public void setFixedSize(boolean fixedSize){
        this.fixedSize = fixedSize;
    }


    private int getRealCount() {
        return items.size();
    }

    public int getCenter(){
        int pos = getCount()/2;
        try {
            // With 7 images, pos is 1500 and 1500 % 7 is 2, so 1498 is returned, which maps to
            // image 0; an empty list makes the modulo throw and the catch returns 0.
            return pos - (pos % getRealCount());
        }catch(Exception e){
            Log.d(TAG, String.valueOf(e.getMessage()));
            return 0;
        }
    }

    public int getRealPosition(int position){
        int pos = 0;
        try{
            // Position 1500 with 7 images gives 2; with no images the modulo throws and 0 is
            // returned.
            pos = position % getRealCount();
        }catch (Exception e){
            Log.e(TAG, "Error Occured");
        }

        return pos;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HotelPreview hp = new HotelPreview(container.getContext());
        hp.getRatioFrameLayout().setFixedSize(this.fixedSize);
        hp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = "";
        try {
            // If the lookup throws, url keeps its initial value and the page is still added.
            url = items.get(getRealPosition(position)).getUrl();
        } catch (Exception e){

        }

        hp.setImageUrl(url);
        container.addView(hp);

        return hp;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3000;
    }
}
