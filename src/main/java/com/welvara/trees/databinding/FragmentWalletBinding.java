/*
 * Binds the fragment_wallet layout. bind takes the inflated RelativeLayout root, finds eleven
 * required child views by id and stores them in final public fields, among them two
 * MaterialCardView fields, a RecyclerView, two ImageView fields and three TextView fields. Both
 * inflate overloads end in bind, so every path to an instance passes the same checks. A layout
 * that lacks any of these ids cannot be bound at all: bind throws instead of returning a binding
 * with gaps.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class FragmentWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, narrowed to RelativeLayout by its
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView buyWelvaRaBtn;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout historyLay;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView showTsc;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView totalCoin;

  @NonNull
  public final MaterialCardView transferBtn;

  private FragmentWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView buyWelvaRaBtn, @NonNull TextView buyTitle,
      @NonNull RelativeLayout card, @NonNull LinearLayout historyLay, @NonNull TextView infoText,
      @NonNull ImageView logo, @NonNull RecyclerView recyclerView, @NonNull ImageView showTsc,
      @NonNull RelativeLayout title, @NonNull TextView totalCoin,
      @NonNull MaterialCardView transferBtn) {
    this.rootView = rootView;
    this.buyWelvaRaBtn = buyWelvaRaBtn;
    this.buyTitle = buyTitle;
    this.card = card;
    this.historyLay = historyLay;
    this.infoText = infoText;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.showTsc = showTsc;
    this.title = title;
    this.totalCoin = totalCoin;
    this.transferBtn = transferBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call yields the layout root. Attaching below is a separate step.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // A true flag with a null parent throws here from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block label lets each failed lookup jump straight to the error path below, skipping the
    // constructor call.
    missingId: {
      id = R.id.buyWelvaRaBtn;
      MaterialCardView buyWelvaRaBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyWelvaRaBtn == null) {
        break missingId;
      }

      id = R.id.buyTitle;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.historyLay;
      LinearLayout historyLay = ViewBindings.findChildViewById(rootView, id);
      if (historyLay == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.showTsc;
      ImageView showTsc = ViewBindings.findChildViewById(rootView, id);
      if (showTsc == null) {
        break missingId;
      }

      // title is looked up as a RelativeLayout here, unlike the TextView title in the team
      // binding, so its type is fixed by this lookup, the field and the constructor together.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalCoin;
      TextView totalCoin = ViewBindings.findChildViewById(rootView, id);
      if (totalCoin == null) {
        break missingId;
      }

      id = R.id.transferBtn;
      MaterialCardView transferBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferBtn == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. Argument order must follow the parameter list,
      // because several arguments share a type and a swap among them would still compile.
      return new FragmentWalletBinding((RelativeLayout) rootView, buyWelvaRaBtn, buyTitle, card,
          historyLay, infoText, logo, recyclerView, showTsc, title, totalCoin, transferBtn);
    }
    // A missing view is reported as NullPointerException naming e.g.
    // com.welvara.trees:id/transferBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare no throws clause and callers may not
    // expect it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
