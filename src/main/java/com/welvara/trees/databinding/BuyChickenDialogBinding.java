/*
 * Gives typed access to the views of R.layout.buy_chicken_dialog: three MaterialButtons
 * (buyDiaChicken, buyPremiumChicken, buyStandardChicken), a closeDialogBtn image and three images,
 * tavuk1 to tavuk3. inflate produces the tree and passes its root to bind. bind checks the seven
 * children by id in declaration order and builds the instance with the root cast to
 * MaterialCardView. A missing child aborts with a NullPointerException naming the first one
 * absent, so a layout edit that drops or renames an id fails at bind time rather than later.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class BuyChickenDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buyDiaChicken;

  @NonNull
  public final MaterialButton buyPremiumChicken;

  @NonNull
  public final MaterialButton buyStandardChicken;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final ImageView tavuk1;

  @NonNull
  public final ImageView tavuk2;

  @NonNull
  public final ImageView tavuk3;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private BuyChickenDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buyDiaChicken, @NonNull MaterialButton buyPremiumChicken,
      @NonNull MaterialButton buyStandardChicken, @NonNull ImageView closeDialogBtn,
      @NonNull ImageView tavuk1, @NonNull ImageView tavuk2, @NonNull ImageView tavuk3) {
    this.rootView = rootView;
    this.buyDiaChicken = buyDiaChicken;
    this.buyPremiumChicken = buyPremiumChicken;
    this.buyStandardChicken = buyStandardChicken;
    this.closeDialogBtn = closeDialogBtn;
    this.tavuk1 = tavuk1;
    this.tavuk2 = tavuk2;
    this.tavuk3 = tavuk3;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyChickenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyChickenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand, so the returned view is always the card, which bind then
    // casts.
    View root = inflater.inflate(R.layout.buy_chicken_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyChickenDialogBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one exit: each stores its id first, so on break id identifies the first
    // missing view; with tavuk2 and tavuk3 both absent, only tavuk2 is reported.
    missingId: {
      id = R.id.buyDiaChicken;
      MaterialButton buyDiaChicken = ViewBindings.findChildViewById(rootView, id);
      if (buyDiaChicken == null) {
        break missingId;
      }

      id = R.id.buyPremiumChicken;
      MaterialButton buyPremiumChicken = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumChicken == null) {
        break missingId;
      }

      id = R.id.buyStandardChicken;
      MaterialButton buyStandardChicken = ViewBindings.findChildViewById(rootView, id);
      if (buyStandardChicken == null) {
        break missingId;
      }

      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.tavuk1;
      ImageView tavuk1 = ViewBindings.findChildViewById(rootView, id);
      if (tavuk1 == null) {
        break missingId;
      }

      id = R.id.tavuk2;
      ImageView tavuk2 = ViewBindings.findChildViewById(rootView, id);
      if (tavuk2 == null) {
        break missingId;
      }

      id = R.id.tavuk3;
      ImageView tavuk3 = ViewBindings.findChildViewById(rootView, id);
      if (tavuk3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, after all seven
      // children were found.
      return new BuyChickenDialogBinding((MaterialCardView) rootView, buyDiaChicken,
          buyPremiumChicken, buyStandardChicken, closeDialogBtn, tavuk1, tavuk2, tavuk3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
