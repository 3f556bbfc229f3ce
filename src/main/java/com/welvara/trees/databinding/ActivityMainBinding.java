/*
 * Binds the login layout, whose root is a RelativeLayout. inflate builds activity_main, and bind
 * finds the button container, the Google button card, the login card, the login text and the
 * privacy text by id. Only a complete set of views creates an instance. The first missing view
 * throws a NullPointerException naming its id.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLay;

  /**
   * Must be a MaterialCardView for the typed assignment in bind to succeed. loginButton, typed as
   * the CardView superclass, accepts either kind of card.
   */
  @NonNull
  public final MaterialCardView googleBtnLay;

  @NonNull
  public final CardView loginButton;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView privacyLogin;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLay,
      @NonNull MaterialCardView googleBtnLay, @NonNull CardView loginButton,
      @NonNull TextView loginText, @NonNull TextView privacyLogin) {
    this.rootView = rootView;
    this.btnLay = btnLay;
    this.googleBtnLay = googleBtnLay;
    this.loginButton = loginButton;
    this.loginText = loginText;
    this.privacyLogin = privacyLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnLay;
      LinearLayout btnLay = ViewBindings.findChildViewById(rootView, id);
      if (btnLay == null) {
        break missingId;
      }

      id = R.id.googleBtnLay;
      MaterialCardView googleBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnLay == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CardView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.privacyLogin;
      TextView privacyLogin = ViewBindings.findChildViewById(rootView, id);
      if (privacyLogin == null) {
        break missingId;
      }

      // Reached only once all five lookups have passed. The root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException only after all children were found.
      return new ActivityMainBinding((RelativeLayout) rootView, btnLay, googleBtnLay, loginButton,
          loginText, privacyLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
