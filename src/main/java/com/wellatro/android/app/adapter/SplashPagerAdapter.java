/*
 * Supplies a three-page swipeable intro where each page inflates one shared layout and fills its
 * title and subtitle from per-page string resources. instantiateItem builds the page, adds it to
 * the pager's container and returns the view as the page key. destroyItem removes that same view,
 * and isViewFromObject matches pages by identity.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.wellatro.android.app.R;

public class SplashPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // Must match the cases in instantiateItem, which supply text only for positions 0 through
        // 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every position from getCount hits a case, so these placeholders are always replaced
        // before getString reads them.
        int mainText = -1;
        int subText = -1;

        switch (position) {
            case 0:
                mainText = R.string.splash_title_1;
                subText = R.string.splash_subtitle_1;
                break;
            case 1:
                mainText = R.string.splash_title_2;
                subText = R.string.splash_subtitle_2;
                break;
            case 2:
                mainText = R.string.splash_title_3;
                subText = R.string.splash_subtitle_3;
                break;
        }

        View layout = inflater.inflate(R.layout.splash_swipe_view, null);

        TextView title = layout.findViewById(R.id.title);
        title.setText(collection.getContext().getString(mainText));
        TextView subTitle = layout.findViewById(R.id.sub_title);
        subTitle.setText(collection.getContext().getString(subText));

        // The pager requires the page view to be added to the container here, and destroyItem
        // removes it again.
        collection.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}
