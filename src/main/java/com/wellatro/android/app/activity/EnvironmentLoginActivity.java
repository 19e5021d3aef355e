package com.wellatro.android.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellatro.android.app.R;

/**
 * Guards the environment settings: the typed password must match the one kept in the resources
 * before EnvironmentListActivity opens.
 */
public class EnvironmentLoginActivity extends NavigationActivity {

    @BindView(R.id.password_textView)
    TextView passwordTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display back button on top navigation bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_environment_login;
    }

    @OnClick(R.id.password_enter_button)
    void checkPassword() {
        if (getString(R.string.environment_password).equals(passwordTextView.getText().toString())) {
            startActivity(new Intent(this, EnvironmentListActivity.class));
            // Back from the list goes to the settings, not to this screen.
            finish();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Incorrect Password");
            dialogBuilder.setMessage("The password you entered is not correct.");
            dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dialogBuilder.show();
        }
    }
}
