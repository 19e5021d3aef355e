package com.wellatro.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.di.component.AppComponent;
import com.wellatro.android.app.fragment.LoadingDialog;
import com.wellatro.android.app.util.KeyboardUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base activity that nests the subclass layout inside a shared root layout, binds views, and
 * installs the toolbar as the action bar. Subclasses supply getLayoutResId().
 */
public abstract class WellatroActivity extends AppCompatActivity {
    
    private static final String TAG = WellatroActivity.class.getSimpleName();
    
    /**
     * Request code that pairs a calendar write permission request with its result.
     */
    public static final int REQUEST_PERMISSION_WRITE_CALENDAR = 1000;
    
    /**
     * Stays null when the root layout has no main_content view. In that case the subclass layout
     * is never inflated.
     */
    ViewGroup mainContent;

    protected Unbinder unbinder;

    /**
     * Toolbar and fab are bound as optional, so they stay null when the layout lacks those ids.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attach root layout
        setContentView(getRootLayoutResId());

        // Configure main content view
        View mainContentView = findViewById(R.id.main_content);
        // Without main_content, nothing from getLayoutResId() is added and the activity shows only
        // the root layout.
        if (null != mainContentView) {
            // A view with this id that is not a group cannot hold the child, so creation fails
            // immediately.
            if (!(mainContentView instanceof ViewGroup)) {
                throw new IllegalArgumentException("Root method must contain a view group with the id: main_content");
            }
            mainContent = (ViewGroup) mainContentView;

            // Inject child view into root
            LayoutInflater inflater = LayoutInflater.from(this);
            // With attachToRoot false, the inflated child takes its layout params from mainContent
            // and is returned itself, then added explicitly.
            View childView = inflater.inflate(getLayoutResId(), mainContent, false);
            mainContent.addView(childView);
        }

        // Resolve bindings after root is attached
        unbinder = ButterKnife.bind(this);

        // Configure custom toolbar
        if (null != toolbar) {
            // Only an activity whose layout has a toolbar gets it as the support action bar.
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Method is used for configuration of {@link ActionBar} to share
     * actionBarConfigurations in each activity
     * 
     * Note: method is simple for now, but centralizing the configurations
     * for {@link ActionBar} will enable easy modifications without
     * having modifications in multiple files
     * 
     * @param titleResourceId - Resource id for the string that will
     *                        be used for the title text
     */
    public void formatActionBarWithTitle(int titleResourceId) {
        ActionBar actionBar = getSupportActionBar();
        // Returns quietly when there is no action bar, for example when the root has no toolbar
        // and the theme provides none.
        if (actionBar == null) {
            // TODO: throwing an exception might be best here, need to investigate
            return;
        }
        // Set up ActionBar
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(titleResourceId);
        // adjust the ActionBar header based on color theme
        actionBar.setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    }

    /**
     * Colors the status bar with the reward program's primary color
     * rather than the standard dark theme.
     */
    public void formatWindow() {
        Window window = getWindow();
        // A translucent status bar ignores the color set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException when the stored color is not in a form
        // like "#RRGGBB".
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ensure the keyboard is hidden
        View focused = getCurrentFocus();
        // When no view has focus there is no window token to hide the keyboard with.
        if (null != focused) {
            KeyboardUtil.hideKeyboard(this, focused.getWindowToken());
        }
    }

    /**
     * Resolves a view ID that will be injected into the root layout.
     * @return View resource ID
     */
    public abstract int getLayoutResId();

    /**
     * Resolves the root layout view ID that will be used.
     * @return View resource ID
     */
    @LayoutRes
    int getRootLayoutResId() {
        // The root must contain R.id.main_content for the child layout to be injected. This method
        // is package-private, so only subclasses in this package can override it.
        return R.layout.app_bar_main;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Retrieves an instance of {@link AppComponent} to allow derived classes 
     * to inject dependencies into fields and constructors.
     * @return AppComponent
     */
    public AppComponent getAppComponent() {
        // Assumes the Application is a WellatroApp, otherwise the cast throws
        // ClassCastException.
        return ((WellatroApp) getApplication()).component();
    }

    /**
     * Create the update loading dialog.
     */
    private void createLoadingDialog(String title) {
        loadingDialog = LoadingDialog.newInstance(title);
    }

    /**
     * Shows the loading dialog with the title provided.
     * @param title Title to display in the loading dialog
     */
    public void showLoading(String title) {
        // The dialog is created once and reused afterwards, so only the title from the first call
        // is used.
        if (loadingDialog == null) {
            createLoadingDialog(title);
        }
        // Skips showing when the dialog is already added, so repeated calls do not add a second
        // fragment under the same tag.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "RMLoadingDialog");
        }
    }

    /**
     * Dismisses the loading dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            // The state-loss variant avoids an exception when dismissing after
            // onSaveInstanceState.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
    
    public void networkError() {
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
    
    public void genericError() {
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Animates up from the bottom of the screen.  Allows customizable timing
     * 
     * TODO: Find a way to optimize the animations to be quicker
     * @param fast - true for quick animation
     */
    protected void animateSnackBar(final RelativeLayout snackBar, final TextView snackBarTextView, String title, boolean fast) {
        // Slides the bar in with anim1, then swaps in anim2 when it ends to slide the bar back
        // out. The fast flag picks the shorter animation resources.
        Animation anim1;
        final Animation anim2;

        if (!fast) {
            anim1 = AnimationUtils.loadAnimation(this, R.anim.confirmbooking_slide_up_alpha_to_100);
            anim2 = AnimationUtils.loadAnimation(this, R.anim.confirmbooking_slide_down_alpha_to_0);
        } else {
            anim1 = AnimationUtils.loadAnimation(this, R.anim.fast_slide_up_alpha_to_100);
            anim2 = AnimationUtils.loadAnimation(this, R.anim.fast_slide_down_alpha_to_0);
        }

        snackBarTextView.setText(title);
        snackBar.setAnimation(anim1);
        snackBar.animate();

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the entry animation before setting the exit one, so they never run
                // together.
                snackBar.clearAnimation();
                snackBar.setAnimation(anim2);
                snackBar.animate();
            }
        });
    }
}
