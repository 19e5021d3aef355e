/*
 * Sets up the contact screen inside the navigation shell: the title and the bar in the primary
 * color come first, then each of the two buttons is wired to the matching handler inherited from
 * NavigationActivity.
 */
package com.wellatro.android.app.activity;

import android.os.Bundle;
import android.view.View;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;

/**
 * The support screen of the drawer's contact entry: call or email support, as the drawer's own
 * contact items do.
 */
public class ContactActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getString(R.string.nav_contact));
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        // The lookup runs after super.onCreate, where the layout from getLayoutResId must already
        // be in place; a missing id would make findViewById return null and this call throw.
        findViewById(R.id.contact_phone_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactPhone();
            }
        });
        findViewById(R.id.contact_email_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactEmail();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact;
    }
}
