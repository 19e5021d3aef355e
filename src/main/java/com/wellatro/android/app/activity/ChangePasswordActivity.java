/*
 * Lets the user change their password. The three text fields are read into a UserUpdateRequest and
 * passed to a ChangePasswordPresenter, which reports back through the ViewModel callbacks.
 * onResume attaches this activity as the presenter's view model and starts it; onPause stops it.
 * Field errors appear on the TextInputLayouts, while network, generic and validation failures
 * become toasts. A successful update shows a toast and leaves the screen.
 */
package com.wellatro.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.LoadingDialog;
import com.wellatro.android.app.presenter.account.ChangePasswordPresenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordPresenter.ViewModel {
    /**
     * Category for the structured tracking event sent in onResume.
     */
    public static final String TAG = "ChangePasswordActivity";
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.current_password_input_layout) TextInputLayout currentPasswordInputLayout;
    @BindView(R.id.current_password) EditText currentPassword;
    @BindView(R.id.new_password_input_layout) TextInputLayout newPasswordInputLayout;
    @BindView(R.id.new_password) EditText newPassword;
    @BindView(R.id.confirm_password_input_layout) TextInputLayout confirmPasswordInputLayout;
    @BindView(R.id.confirm_password) EditText confirmPassword;

    /**
     * Created once in onCreate, then started and stopped with each resume and pause.
     */
    ChangePasswordPresenter changePasswordPresenter;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // This call relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences()
                .getRewardProgramPrimaryColor()));
        toolbar.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        getSupportActionBar().setTitle(R.string.change_password);
        changePasswordPresenter = new ChangePasswordPresenter();
        GoogleAnalyticsUtil.track("ChangePasswordScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        changePasswordPresenter.setViewModel(this);
        changePasswordPresenter.start();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        changePasswordPresenter.stop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so view inflation for this activity goes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.cta_change_password)
    void onSaveButtonClicked() {
        // The three fields are read as plain strings with no local checks; validation results come
        // back from the presenter through the error callbacks.
        UserUpdateRequest request = new UserUpdateRequestBuilder()
                .setCurrentPassword(currentPassword.getText().toString())
                .setPassword(newPassword.getText().toString())
                .setConfirmPassword(confirmPassword.getText().toString())
                .createUserUpdateRequest();
        changePasswordPresenter.updatePassword(request);
    }

    @OnEditorAction(2131296425)
    boolean onDoneKeyPressed(TextView view, int keyInt, KeyEvent keyEvent) {
        // Saves only when KeyboardUtil reports a done action; returning false leaves the editor
        // event unconsumed, so default handling still runs.
        if (KeyboardUtil.isDone(keyInt, keyEvent)) {
            onSaveButtonClicked();
        }
        return false;
    }

    void onCurrentPasswordChanged() {
        // Clears the current-password error so it goes away once the field is edited.
        currentPasswordInputLayout.setError(null);
    }

    void onNewPasswordChanged() {
        // New and confirm errors are cleared together because newPasswordError sets both.
        confirmPasswordInputLayout.setError(null);
        newPasswordInputLayout.setError(null);
    }

    void onConfirmPasswordChanged() {
        confirmPasswordInputLayout.setError(null);
        newPasswordInputLayout.setError(null);
    }

    @Override
    public void networkError() {
        Toast.makeText(ChangePasswordActivity.this, getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(ChangePasswordActivity.this, getString(R.string.generic_error),
                Toast.LENGTH_SHORT).show();
    }

    private void createLoadingDialog(String loadingMsg) {
        loadingDialog = LoadingDialog.newInstance(loadingMsg);
    }

    @Override public void showLoading(String loadingMsg) {
        // A later call with a different message reuses the existing dialog and keeps its first
        // message.
        if (loadingDialog == null) {
            createLoadingDialog(loadingMsg);
        }
        loadingDialog.show(getSupportFragmentManager(), "RMLoadingDialog");
    }

    @Override public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void passwordUpdated() {
        Toast.makeText(ChangePasswordActivity.this, getString(R.string.password_updated), Toast.LENGTH_LONG).show();
        // Leaves the screen through the normal back handling after showing the toast.
        onBackPressed();
    }

    @Override
    public void currentPasswordError(String error) {
        currentPasswordInputLayout.setError(error);
    }

    @Override
    public void newPasswordError(String error) {
        // Marks both fields; onNewPasswordChanged and onConfirmPasswordChanged each clear the
        // pair.
        newPasswordInputLayout.setError(error);
        confirmPasswordInputLayout.setError(error);
    }

    @Override
    public void confirmPasswordError(String error) {
        confirmPasswordInputLayout.setError(error);
    }

    @Override
    public void validationError() {
        // Shown as a long toast rather than on a single field.
        Toast.makeText(ChangePasswordActivity.this,
                getString(R.string.change_password_invalid), Toast.LENGTH_LONG).show();
    }
}
