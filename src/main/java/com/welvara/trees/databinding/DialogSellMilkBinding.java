/*
 * Wraps an inflated dialog_sell_milk layout with a FrameLayout root and exposes eight of its
 * descendant views as public final fields. inflate may attach the root to a parent and then hands
 * it to bind. bind resolves every id and builds the binding only if all are found, so a returned
 * instance never holds a null view. The root is cast to FrameLayout only after all lookups
 * succeed.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class DialogSellMilkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLay;

  @NonNull
  public final LinearLayout eggCard;

  @NonNull
  public final LinearLayout mainLay;

  @NonNull
  public final TextView milkTitle;

  @NonNull
  public final LinearLayout noMilkBtn;

  @NonNull
  public final TextView totalMilksSold;

  @NonNull
  public final ImageView yesBtn;

  @NonNull
  public final LinearLayout yesMilkBtn;

  /**
   * Private, so instances come only from bind; several parameters share the LinearLayout type, so
   * arguments passed out of order would compile and silently swap views.
   */
  private DialogSellMilkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonsLay,
      @NonNull LinearLayout eggCard, @NonNull LinearLayout mainLay, @NonNull TextView milkTitle,
      @NonNull LinearLayout noMilkBtn, @NonNull TextView totalMilksSold, @NonNull ImageView yesBtn,
      @NonNull LinearLayout yesMilkBtn) {
    this.rootView = rootView;
    this.buttonsLay = buttonsLay;
    this.eggCard = eggCard;
    this.mainLay = mainLay;
    this.milkTitle = milkTitle;
    this.noMilkBtn = noMilkBtn;
    this.totalMilksSold = totalMilksSold;
    this.yesBtn = yesBtn;
    this.yesMilkBtn = yesMilkBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellMilkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellMilkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sell_milk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellMilkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order, alphabetical by id name, and the first absent view ends the
    // search. If buttonsLay exists but eggCard does not, id still holds R.id.eggCard at the break
    // and the message names eggCard, even if later views are missing too.
    missingId: {
      id = R.id.buttonsLay;
      LinearLayout buttonsLay = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLay == null) {
        break missingId;
      }

      id = R.id.eggCard;
      LinearLayout eggCard = ViewBindings.findChildViewById(rootView, id);
      if (eggCard == null) {
        break missingId;
      }

      id = R.id.mainLay;
      LinearLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.milkTitle;
      TextView milkTitle = ViewBindings.findChildViewById(rootView, id);
      if (milkTitle == null) {
        break missingId;
      }

      id = R.id.noMilkBtn;
      LinearLayout noMilkBtn = ViewBindings.findChildViewById(rootView, id);
      if (noMilkBtn == null) {
        break missingId;
      }

      id = R.id.totalMilksSold;
      TextView totalMilksSold = ViewBindings.findChildViewById(rootView, id);
      if (totalMilksSold == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      ImageView yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      id = R.id.yesMilkBtn;
      LinearLayout yesMilkBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesMilkBtn == null) {
        break missingId;
      }

      return new DialogSellMilkBinding((FrameLayout) rootView, buttonsLay, eggCard, mainLay,
          milkTitle, noMilkBtn, totalMilksSold, yesBtn, yesMilkBtn);
    }
    // Reached only through a break; getResourceName returns the full name, for example one ending
    // in id/eggCard, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
