/*
 * Gives typed, non-null references to the views of R.layout.activity_start, whose root is a
 * DrawerLayout. Either inflate overload builds the view tree and hands its root to bind, which
 * finds each required child by id and passes them all to the private constructor. bind can also be
 * called on a tree that was inflated elsewhere. The included app bar is exposed as a nested
 * TopAppBarBinding rather than a raw View, and binding stops with a NullPointerException naming
 * the first absent id.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.welvara.trees.R;

public final class ActivityStartBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind passes the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TopAppBarBinding mainAppBar;

  @NonNull
  public final NavigationView navigationDrawerMenu;

  @NonNull
  public final ConstraintLayout startMainBg;

  private ActivityStartBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull TopAppBarBinding mainAppBar,
      @NonNull NavigationView navigationDrawerMenu, @NonNull ConstraintLayout startMainBg) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.mainAppBar = mainAppBar;
    this.navigationDrawerMenu = navigationDrawerMenu;
    this.startMainBg = startMainBg;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root itself below, so root is the
    // layout's own top view rather than the parent; parent may be null only when attachToParent is
    // false, otherwise addView throws.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the missing
    // view; lookups run in a fixed order and only the first absent view is reported.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The root itself is the drawer layout; this cast throws ClassCastException if bind is given
      // a root of another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainAppBar;
      View mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }
      // The included app bar's root is wrapped in its own binding, and any failure there
      // propagates out of this bind.
      TopAppBarBinding binding_mainAppBar = TopAppBarBinding.bind(mainAppBar);

      id = R.id.navigationDrawerMenu;
      NavigationView navigationDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerMenu == null) {
        break missingId;
      }

      id = R.id.startMainBg;
      ConstraintLayout startMainBg = ViewBindings.findChildViewById(rootView, id);
      if (startMainBg == null) {
        break missingId;
      }

      return new ActivityStartBinding((DrawerLayout) rootView, bottomNavigationView, drawerLayout,
          fragmentContainer, binding_mainAppBar, navigationDrawerMenu, startMainBg);
    }
    // The missing view is named by its full resource name, for example
    // "com.welvara.trees:id/startMainBg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
