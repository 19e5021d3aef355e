/*
 * Shows the stored host, password and username in editable text views and writes them back to
 * SharedPreferencesProvider on save. The production and QA buttons only pre-fill the host text
 * view. Nothing is stored until saveEnvironment runs, and only the host is validated there. A
 * successful save shows a dialog asking for an app restart, and a rejected host shows an error
 * dialog instead.
 */
package com.wellatro.android.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.provider.SharedPreferencesProvider;

/**
 * EnvironmentListActivity lets the user choose the server host and enter the credentials
 * used for that environment.
 */
public class EnvironmentListActivity extends NavigationActivity {

    @BindView(R.id.host_textView)
    TextView hostTextView;

    @BindView(R.id.password_textView)
    TextView passwordTextView;

    @BindView(R.id.username_textView)
    TextView usernameTextView;

    /**
     * Called when the activity is first created. Initializes all fields required for the activity.
     *
     * @param savedInstanceState Current state to reset to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display back button on top navigation bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Fills the fields from preferences once at creation, so the user starts from the values
        // currently stored.
        updateEnvironmentTextViews();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_environment_list;
    }

    private void updateEnvironmentTextViews() {
        SharedPreferencesProvider preferencesProvider = WellatroApp.getSharedPreferences();

        hostTextView.setText(preferencesProvider.getEnvironmentHost());
        passwordTextView.setText(preferencesProvider.getEnvironmentPassword());
        usernameTextView.setText(preferencesProvider.getEnvironmentUsername());
    }

    @OnClick(R.id.production_environment_button)
    void productionTapped() {
        // Only replaces the visible host text. It is stored only if save is tapped and the text
        // passes URL validation.
        hostTextView.setText("https://app.example/");
    }

    @OnClick(R.id.qa_environment_button)
    void qaTapped() {
        hostTextView.setText("https://app-qa.example/");
    }

    @OnClick(R.id.save_environment_button)
    void saveEnvironment() {
        SharedPreferencesProvider preferencesProvider = WellatroApp.getSharedPreferences();
        String hostText = hostTextView.getText().toString();
        // When validation fails, the alert is shown and the previously stored host is kept. The
        // password and username below are still saved either way.
        if (URLUtil.isValidUrl(hostText)) {
            preferencesProvider.setEnvironmentHost(hostText); // Valid URL
            showSettingsSavedAlert();
        } else {
            showInvalidURLAlert();
        }

        // An empty field stores null rather than an empty value. For example, blanking the
        // username field removes the saved username.
        CharSequence passwordText = passwordTextView.getText();
        if (null == passwordText || passwordText.length() <= 0) {
            // Clear if the field was empty
            preferencesProvider.setEnvironmentPassword(null);
        } else {
            preferencesProvider.setEnvironmentPassword(passwordText.toString());
        }

        CharSequence usernameText = usernameTextView.getText();
        if (null == usernameText || usernameText.length() <= 0) {
            // Clear if the field was empty
            preferencesProvider.setEnvironmentUsername(null);
        } else {
            preferencesProvider.setEnvironmentUsername(usernameText.toString());
        }
    }

    /**
     * Shown only after the host was stored. Its single OK button just cancels the dialog.
     */
    private void showSettingsSavedAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Configuration Saved");
        dialogBuilder.setMessage("You must kill and restart the application for the saved changes to take effect.");
        dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialogBuilder.show();
    }

    /**
     * Shown instead of the saved dialog, so each save opens exactly one of the two dialogs.
     */
    private void showInvalidURLAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Invalid URL");
        dialogBuilder.setMessage("Please enter a valid URL for the host.");
        dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialogBuilder.show();
    }
}
