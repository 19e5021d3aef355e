/*
 * Butter Knife binding for NavigationActivity. The constructor finds the drawer layout and
 * navigation list in the source view, which defaults to the window's decor view, and assigns them
 * to the activity's fields; it fails if either view is missing or of the wrong type. unbind nulls
 * both fields and the target before unbinding the parent.
 */
package com.wellatro.android.app.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class NavigationActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private NavigationActivity target;

  public NavigationActivity_ViewBinding(NavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.navigation_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NavigationActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
