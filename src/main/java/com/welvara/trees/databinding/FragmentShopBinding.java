/*
 * Binds the fragment_shop layout. Both inflate overloads expand it and pass the root to bind,
 * which looks up five MaterialButton views and a Toolbar by id and stores them in final fields.
 * The private constructor leaves bind as the only way to get an instance. bind either returns one
 * with every field set or throws, so callers never see a partial binding.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentShopBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to LinearLayout,
   * so any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton blockAds;

  @NonNull
  public final MaterialButton diamondCard;

  @NonNull
  public final MaterialButton donateBtn;

  @NonNull
  public final MaterialButton goldCard;

  @NonNull
  public final MaterialButton kycCard;

  @NonNull
  public final Toolbar toolbar;

  private FragmentShopBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton blockAds,
      @NonNull MaterialButton diamondCard, @NonNull MaterialButton donateBtn,
      @NonNull MaterialButton goldCard, @NonNull MaterialButton kycCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockAds = blockAds;
    this.diamondCard = diamondCard;
    this.donateBtn = donateBtn;
    this.goldCard = goldCard;
    this.kycCard = kycCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than the
    // parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    // Attaching by hand afterwards keeps bind working on the layout root. Passing true with a null
    // parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blockAds;
      MaterialButton blockAds = ViewBindings.findChildViewById(rootView, id);
      if (blockAds == null) {
        break missingId;
      }

      id = R.id.diamondCard;
      MaterialButton diamondCard = ViewBindings.findChildViewById(rootView, id);
      if (diamondCard == null) {
        break missingId;
      }

      id = R.id.donateBtn;
      MaterialButton donateBtn = ViewBindings.findChildViewById(rootView, id);
      if (donateBtn == null) {
        break missingId;
      }

      id = R.id.goldCard;
      MaterialButton goldCard = ViewBindings.findChildViewById(rootView, id);
      if (goldCard == null) {
        break missingId;
      }

      id = R.id.kycCard;
      MaterialButton kycCard = ViewBindings.findChildViewById(rootView, id);
      if (kycCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, which matches the NonNull annotations on the
      // fields.
      return new FragmentShopBinding((LinearLayout) rootView, blockAds, diamondCard, donateBtn,
          goldCard, kycCard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
