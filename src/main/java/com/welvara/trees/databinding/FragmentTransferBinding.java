/*
 * Binds the fragment_transfer layout, whose RelativeLayout root holds eleven required child views:
 * four CardView fields, a Spinner, an EditText, a MaterialButton, a text view, an image view and
 * two layouts. inflate expands the layout detached, optionally adds it to the parent, then
 * delegates to bind. bind resolves each id in a fixed order and either returns a fully populated
 * instance or throws, naming the first view it could not find. All view fields are final and
 * assigned once in the private constructor.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentTransferBinding implements ViewBinding {
  /**
   * Top view of the layout as returned by getRoot. It is private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final CardView linkFourCard;

  @NonNull
  public final CardView linkOneCard;

  @NonNull
  public final CardView linkThreeCard;

  @NonNull
  public final CardView linkTwoCard;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView totalCoin;

  @NonNull
  public final EditText walletEt;

  @NonNull
  public final MaterialButton withdrawBtn;

  @NonNull
  public final LinearLayout withdrawLay;

  private FragmentTransferBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card,
      @NonNull CardView linkFourCard, @NonNull CardView linkOneCard,
      @NonNull CardView linkThreeCard, @NonNull CardView linkTwoCard, @NonNull ImageView logo,
      @NonNull Spinner spinner, @NonNull TextView totalCoin, @NonNull EditText walletEt,
      @NonNull MaterialButton withdrawBtn, @NonNull LinearLayout withdrawLay) {
    this.rootView = rootView;
    this.card = card;
    this.linkFourCard = linkFourCard;
    this.linkOneCard = linkOneCard;
    this.linkThreeCard = linkThreeCard;
    this.linkTwoCard = linkTwoCard;
    this.logo = logo;
    this.spinner = spinner;
    this.totalCoin = totalCoin;
    this.walletEt = walletEt;
    this.withdrawBtn = withdrawBtn;
    this.withdrawLay = withdrawLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself. With true it would return the
    // parent, and bind would look for these ids under the wrong view.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The four CardView lookups run in the order Four, One, Three, Two, so when several are
      // absent the message names linkFourCard first.
      id = R.id.linkFourCard;
      CardView linkFourCard = ViewBindings.findChildViewById(rootView, id);
      if (linkFourCard == null) {
        break missingId;
      }

      id = R.id.linkOneCard;
      CardView linkOneCard = ViewBindings.findChildViewById(rootView, id);
      if (linkOneCard == null) {
        break missingId;
      }

      id = R.id.linkThreeCard;
      CardView linkThreeCard = ViewBindings.findChildViewById(rootView, id);
      if (linkThreeCard == null) {
        break missingId;
      }

      id = R.id.linkTwoCard;
      CardView linkTwoCard = ViewBindings.findChildViewById(rootView, id);
      if (linkTwoCard == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.totalCoin;
      TextView totalCoin = ViewBindings.findChildViewById(rootView, id);
      if (totalCoin == null) {
        break missingId;
      }

      id = R.id.walletEt;
      EditText walletEt = ViewBindings.findChildViewById(rootView, id);
      if (walletEt == null) {
        break missingId;
      }

      id = R.id.withdrawBtn;
      MaterialButton withdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBtn == null) {
        break missingId;
      }

      id = R.id.withdrawLay;
      LinearLayout withdrawLay = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLay == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed. The cast throws ClassCastException unless
      // rootView is a RelativeLayout.
      return new FragmentTransferBinding((RelativeLayout) rootView, card, linkFourCard,
          linkOneCard, linkThreeCard, linkTwoCard, logo, spinner, totalCoin, walletEt, withdrawBtn,
          withdrawLay);
    }
    // getResourceName yields the "package:type/name" form, e.g. com.welvara.trees:id/walletEt.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not a checked exception, so callers of inflate or bind are
    // not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
