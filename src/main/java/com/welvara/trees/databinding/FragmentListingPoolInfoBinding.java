/*
 * Binds the pool info layout. Both inflate overloads expand the layout unattached and hand the
 * root to bind. bind looks up each required child by id in a fixed order, then wraps the children
 * and the root in one holder whose fields never change. If a child is missing, bind throws for the
 * first missing one and builds nothing; getRoot returns the root for the host to display.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

/**
 * Holds the views of R.layout.fragment_listing_pool_info, whose root must be a RelativeLayout. All
 * fields are non-null once bind returns.
 */
public final class FragmentListingPoolInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView mainBalanceText;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final FrameLayout notificationsBtn;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentListingPoolInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull MaterialButton btn1, @NonNull MaterialButton btn2,
      @NonNull MaterialButton btn3, @NonNull TextView infoText, @NonNull TextView mainBalanceText,
      @NonNull ImageView menuBtn, @NonNull FrameLayout notificationsBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.infoText = infoText;
    this.mainBalanceText = mainBalanceText;
    this.menuBtn = menuBtn;
    this.notificationsBtn = notificationsBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML are not turned into LayoutParams;
   * the three-argument overload with a parent keeps them.
   */
  @NonNull
  public static FragmentListingPoolInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingPoolInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. A true attachToParent adds
    // the view afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_listing_pool_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned holder wraps the same root that was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentListingPoolInfoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view, so the exception names it.
    missingId: {
      // findChildViewById searches only below rootView, through its children, and returns null
      // when rootView is not a ViewGroup. In that case this first lookup fails and the error names
      // backBtn.
      id = R.id.backBtn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the variable, so a view with this id but of
      // another class throws ClassCastException at this assignment.
      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      // Lookups run in field order, and only the first miss is reported. If both btn2 and infoText
      // are absent, the message names btn2.
      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.mainBalanceText;
      TextView mainBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (mainBalanceText == null) {
        break missingId;
      }

      // menuBtn only needs to be an ImageView, so subclasses of ImageView in the layout also pass.
      id = R.id.menuBtn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.notificationsBtn;
      FrameLayout notificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentListingPoolInfoBinding((RelativeLayout) rootView, backBtn, btn1, btn2,
          btn3, infoText, mainBalanceText, menuBtn, notificationsBtn);
    }
    // getResourceName gives the id in "package:type/entry" form, so the message shows the readable
    // id name rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a lookup error, so callers see the same exception type as
    // any other failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
