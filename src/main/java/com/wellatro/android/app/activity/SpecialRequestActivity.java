/*
 * Edits a single special request for one room and returns it to the caller. onCreate shows the
 * incoming text, stores the room position and opens the keyboard. Saving sends back the edited
 * text and the same room position with RESULT_OK. Saving happens on a click on the request view or
 * on the keyboard's done action. Leaving through the home button finishes without setting a
 * result.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;

/**
 * This activity takes the special request string EXTRA_SPECIAL_REQUEST and displays it
 * to allow user editing.
 * The edited special request is returned back, together with the room number, when it is saved
 * or the user presses the "done" keyboard button.
 */
public class SpecialRequestActivity extends WellatroActivity {

    /**
     * Category used for the tracker event sent on resume.
     */
    public static final String TAG = "SpecialRequestActivity";

    /**
     * The same keys are used for the incoming extras and for the returned result.
     */
    public static final String EXTRA_SPECIAL_REQUEST = "rm_extra_special_request";
    public static final String EXTRA_ROOM_NUMBER = "rm_extra_room_number";

    @BindView(R.id.special_request)
    TextView specialRequestView;

    /**
     * Room position as received, or -1 when the extra is missing. It is sent back unchanged so the
     * caller can tell which room the text belongs to.
     */
    int roomPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.special_request_title));

        Window window = getWindow();
        // The status bar and the action bar use the reward program's stored primary color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());


        if (getIntent() != null) {
            specialRequestView.setText(getIntent().getStringExtra(EXTRA_SPECIAL_REQUEST));
            // With no room extra, roomPos becomes -1.
            roomPos = getIntent().getIntExtra(EXTRA_ROOM_NUMBER, -1);
        }

        KeyboardUtil.showKeyboard(this, specialRequestView);
        GoogleAnalyticsUtil.track("SpecialRequestsScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_special_request;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bound to a click on the request view itself, and also called from onDoneKeyPressed. The
     * keyboard is hidden before the result is set and the screen finishes.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.special_request)
    public void onSaveSpecialRequest() {

        KeyboardUtil.hideKeyboard(this, specialRequestView.getWindowToken());

        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_SPECIAL_REQUEST, specialRequestView.getText().toString());
        returnIntent.putExtra(EXTRA_ROOM_NUMBER, roomPos);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.special_request)
    boolean onDoneKeyPressed(TextView v, int id, KeyEvent event) {
        // Returns false either way, so the editor action is not consumed and the view's default
        // handling still runs.
        if (KeyboardUtil.isDone(id, event)) {
            onSaveSpecialRequest();
        }
        return false;
    }
}
