/*
 * Base for screens that inflate a layout whose id the subclass supplies. It binds views with
 * ButterKnife and installs an optional toolbar as the host activity's action bar. On every resume
 * it recolors the status bar and toolbar from values kept in the app's shared preferences. It also
 * implements the presenter-facing callbacks for error toasts and a lazily created loading dialog,
 * so subclasses mainly supply getLayoutResId and their own bindings.
 */
package com.wellatro.android.app.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.BaseViewModel;

public abstract class BaseFragment extends Fragment implements BaseViewModel {

    /**
     * This is an optional binding. Layouts without this id leave the field null, and the null
     * checks in onCreateView and onResume cover that case.
     */
    @BindView(R.id.toolbar) @Nullable
    protected Toolbar toolbar;

    protected LoadingDialog loadingDialog;

    /**
     * Holds the binding made in onCreateView so onDestroyView can clear the bound fields when the
     * view is torn down.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false /*attachToRoot*/);
        unbinder = ButterKnife.bind(this, view);

        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Color the status bar with the reward program's primary color
        Window window = getActivity().getWindow();
        // Translucent status must be cleared and system-bar background drawing enabled for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color
        // format it accepts, such as "#RRGGBB".
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // This runs on every resume, so a newly stored program color shows when the user returns
        // to the screen.
        if (toolbar != null) {
            toolbar.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Both action-bar helpers cast the host activity, so the fragment must be attached to an
     * AppCompatActivity or a ClassCastException follows.
     */
    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    @Override
    public void networkError() {
       Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(getActivity(), getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    private void createLoadingDialog(String message) {
        loadingDialog = LoadingDialog.newInstance(message);
    }

    @Override
    public void showLoading(String title) {
        // The dialog is created once, with the first title passed. Later calls reuse it, so a
        // different title given later is not applied.
        if(loadingDialog == null)  {
            createLoadingDialog(title);
        }
        // The isAdded check avoids adding the same dialog fragment again while it is already
        // showing.
        if(!loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getSupportFragmentManager(), "RMLoadingDialog");
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public int getStatusBarSize() {
        Resources resources = getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, so
        // resourceId 0 gives a size of 0 pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
