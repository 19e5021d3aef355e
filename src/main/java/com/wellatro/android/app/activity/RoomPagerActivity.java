/*
 * Shows a full-screen, swipeable gallery of room images with a "n of total" counter and a close
 * button. The image list and starting position come from the intent extras on first launch, or
 * from the saved state after recreation. onSaveInstanceState writes both back under the same two
 * keys, so onCreate reads either source with the same code. A page-change listener keeps the
 * counter and currentPos in step as the user swipes, and each resume clears the room tracking
 * parameter and logs a tracking event.
 */
package com.wellatro.android.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.view.HotelImagePager;

public class RoomPagerActivity extends AppCompatActivity {
    public static final String TAG = "RoomPagerActivity";
    public static final String EXTRA_IMAGES_LIST = "extra_images_list";
    public static final String EXTRA_CURRENT_SELECTION = "extra_current_selection";

    @BindView(R.id.image_pager) HotelImagePager imagePager;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.close_btn) ImageView closeBtn;

    private ImageList imageList;
    private int currentPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_pager);
        ButterKnife.bind(this);
        // Lets the layout extend under the status bar while keeping insets stable, so the gallery
        // can use the full screen behind the coloured bar set below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window = getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Same status bar coloring as WellatroActivity.formatWindow, repeated because this
        // class extends AppCompatActivity directly.
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // Saved state wins over the intent, so after rotation the pager reopens on the page last
        // viewed rather than the one first requested.
        if(savedInstanceState != null) {
            imageList = ImageList.fromStringArray(savedInstanceState.getStringArrayList(EXTRA_IMAGES_LIST));
            currentPos = savedInstanceState.getInt(EXTRA_CURRENT_SELECTION);
        } else {
            // Get the image list and selection from the intent extras
            Bundle b = getIntent().getExtras();
            if (b != null) {
                imageList = ImageList.fromStringArray(b.getStringArrayList(EXTRA_IMAGES_LIST));
                currentPos = b.getInt(EXTRA_CURRENT_SELECTION);
            }
        }
        imagePager.setFixedSize(true);
        imagePager.setImageList(imageList);
        // The counter is 1-based: with five images and a real position of 0, this formats 1 and 5
        // into photo_count.
        count.setText(String.format(getString(R.string.photo_count), (imagePager.getRealPosition(imagePager.getCurrentItem()) + 1), imageList.getItems().size()));

        // Registered before setCurrentItem below, so the jump to a restored position can refresh
        // the counter through this listener.
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the raw pager position, not the real one, because the raw position is what
                // setCurrentItem receives when the activity is recreated.
                currentPos = position;
                count.setText(String.format(getString(R.string.photo_count), imagePager.getRealPosition(position) + 1, imageList.getItems().size()));
            }
        });
        imagePager.setCurrentItem(currentPos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WellatroApp.getSharedPreferences().clearRoomTrackingParam();
        RMTrackerEvents.trackStructuredEvent(TAG,"onResume");
    }

    /**
     * Save image list and scroll position
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored as a string list under the same key the launching intent uses.
        outState.putStringArrayList(EXTRA_IMAGES_LIST, imageList.toStringArray());
        outState.putInt(EXTRA_CURRENT_SELECTION, currentPos);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.close_btn)
    public void closeButtonClickHandler() {
        finish();
    }
}
