/*
 * Binds the fragment_kyc layout, whose root must be a RelativeLayout, to typed fields for a
 * MaterialButton, a Toolbar, a TextView and a CardView. inflate turns the resource into a view
 * tree and passes the root to bind. bind resolves each child by id in field order and throws
 * NullPointerException naming the first absent one; otherwise it returns a binding whose getRoot
 * gives back that root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentKycBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton kycVerifyBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView verifyStatus;

  @NonNull
  public final CardView verifyStatusCard;

  /**
   * Reached only from bind after every lookup succeeded, so each stored reference is non-null.
   */
  private FragmentKycBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton kycVerifyBtn, @NonNull Toolbar toolbar,
      @NonNull TextView verifyStatus, @NonNull CardView verifyStatusCard) {
    this.rootView = rootView;
    this.kycVerifyBtn = kycVerifyBtn;
    this.toolbar = toolbar;
    this.verifyStatus = verifyStatus;
    this.verifyStatusCard = verifyStatusCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException. Inflating
    // with false first keeps the returned view the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.kycVerifyBtn;
      MaterialButton kycVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycVerifyBtn == null) {
        break missingId;
      }

      // toolbar is looked up only after kycVerifyBtn was found, so a layout missing both reports
      // kycVerifyBtn.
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

      id = R.id.verifyStatusCard;
      CardView verifyStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (verifyStatusCard == null) {
        break missingId;
      }

      return new FragmentKycBinding((RelativeLayout) rootView, kycVerifyBtn, toolbar, verifyStatus,
          verifyStatusCard);
    }
    // e.g. "com.welvara.trees:id/toolbar" when toolbar is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
