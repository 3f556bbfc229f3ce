/*
 * Gives typed access to the KYC screen's verify button, toolbar and status text. Either inflate
 * overload inflates the layout and hands its root to bind. bind finds each required child by id
 * and builds an instance only when all three exist, so a half-filled binding is not returned.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

/**
 * Holds the views of R.layout.activity_kyc, whose root must be a RelativeLayout. All fields are
 * non-null once bind returns.
 */
public final class ActivityKycBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton kycVerifyBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView verifyStatus;

  /**
   * Private, so every instance comes from bind after each child has passed its null check.
   */
  private ActivityKycBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton kycVerifyBtn,
      @NonNull Toolbar toolbar, @NonNull TextView verifyStatus) {
    this.rootView = rootView;
    this.kycVerifyBtn = kycVerifyBtn;
    this.toolbar = toolbar;
    this.verifyStatus = verifyStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the layout_ attributes set on the XML root.
   */
  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. A true attachToParent adds
    // the view afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      // Lookups run in id-name order, so with both toolbar and verifyStatus absent the error names
      // toolbar. Each result is cast to its field type, so a view of another class under this id
      // throws ClassCastException instead.
      id = R.id.kycVerifyBtn;
      MaterialButton kycVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycVerifyBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verifyStatus;
      TextView verifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityKycBinding((RelativeLayout) rootView, kycVerifyBtn, toolbar, verifyStatus);
    }
    // getResourceName gives the package:type/entry form, ending in id/toolbar for example, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
