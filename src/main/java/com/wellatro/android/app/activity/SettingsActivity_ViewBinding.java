/*
 * Links SettingsActivity's notification switch field to its view. Check changes on that switch are
 * sent to onCheckedChanged, and clicks on the notification description are sent to showSecretMenu.
 * unbind removes both listeners and clears the field and the stored views, then lets the parent
 * class unbind.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class SettingsActivity_ViewBinding extends NavigationActivity_ViewBinding {
    private SettingsActivity target;

    private View optInSwitchView;
    private View notificationDescriptionView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A single lookup serves both the field and the listener, so the view is kept in
        // optInSwitchView so that unbind can remove the listener later.
        view = Utils.findRequiredView(source, R.id.notification_opt_in_switch, "field 'optInSwitch' and method 'onCheckedChanged'");
        target.optInSwitch = Utils.castView(view, R.id.notification_opt_in_switch, "field 'optInSwitch'", Switch.class);
        this.optInSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.notification_description, "method 'showSecretMenu'");
        this.notificationDescriptionView = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread. Very fast repeated taps may therefore count once toward the
        // secret menu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSecretMenu();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optInSwitch = null;

        ((CompoundButton) this.optInSwitchView).setOnCheckedChangeListener(null);
        this.optInSwitchView = null;
        this.notificationDescriptionView.setOnClickListener(null);
        this.notificationDescriptionView = null;

        super.unbind();
    }
}
