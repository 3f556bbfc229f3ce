/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without repeated lookups. Either inflate overload turns the layout resource into a view tree and
 * hands its root to bind. bind looks up each required child by id, stops at the first one not
 * found and throws with that id's resource name. Otherwise it builds the binding in one private
 * constructor call. The root must be a RelativeLayout, and getRoot returns that same root object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. bind reaches the
   * constructor only after each lookup returned non-null, so none of these fields is null in a
   * built binding.
   */
  @NonNull
  public final ImageView balanceLogo;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final MaterialCardView buyBtn;

  @NonNull
  public final ImageView buyLogo;

  @NonNull
  public final LinearLayout cardGameBtn;

  @NonNull
  public final RelativeLayout counterLay;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView currentPackageText;

  @NonNull
  public final TextView daysLeftTv;

  @NonNull
  public final NestedScrollView detailsLayout;

  @NonNull
  public final TextView earnMoreText;

  @NonNull
  public final LinearLayout farmBtn;

  @NonNull
  public final ImageView invLogo;

  @NonNull
  public final MaterialButton inviteBtn;

  @NonNull
  public final LinearLayout kingdomBtn;

  @NonNull
  public final MaterialCardView kycBtn;

  @NonNull
  public final ImageView kycLogo;

  @NonNull
  public final LinearLayout mainCards;

  @NonNull
  public final LinearLayout mainCards2;

  @NonNull
  public final RelativeLayout memberTypeLayout;

  @NonNull
  public final LinearLayout potionsBtn;

  @NonNull
  public final LinearLayout spinBtn;

  @NonNull
  public final LinearLayout stakingBtn;

  @NonNull
  public final LinearLayout startCard;

  @NonNull
  public final LinearLayout topLay;

  /**
   * Private so that instances come only from bind, which has already checked every argument;
   * arguments follow the field order and are stored without further checks.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView balanceLogo,
      @NonNull TextView balanceText, @NonNull MaterialCardView buyBtn, @NonNull ImageView buyLogo,
      @NonNull LinearLayout cardGameBtn, @NonNull RelativeLayout counterLay,
      @NonNull TextView counterText, @NonNull TextView currentPackageText,
      @NonNull TextView daysLeftTv, @NonNull NestedScrollView detailsLayout,
      @NonNull TextView earnMoreText, @NonNull LinearLayout farmBtn, @NonNull ImageView invLogo,
      @NonNull MaterialButton inviteBtn, @NonNull LinearLayout kingdomBtn,
      @NonNull MaterialCardView kycBtn, @NonNull ImageView kycLogo,
      @NonNull LinearLayout mainCards, @NonNull LinearLayout mainCards2,
      @NonNull RelativeLayout memberTypeLayout, @NonNull LinearLayout potionsBtn,
      @NonNull LinearLayout spinBtn, @NonNull LinearLayout stakingBtn,
      @NonNull LinearLayout startCard, @NonNull LinearLayout topLay) {
    this.rootView = rootView;
    this.balanceLogo = balanceLogo;
    this.balanceText = balanceText;
    this.buyBtn = buyBtn;
    this.buyLogo = buyLogo;
    this.cardGameBtn = cardGameBtn;
    this.counterLay = counterLay;
    this.counterText = counterText;
    this.currentPackageText = currentPackageText;
    this.daysLeftTv = daysLeftTv;
    this.detailsLayout = detailsLayout;
    this.earnMoreText = earnMoreText;
    this.farmBtn = farmBtn;
    this.invLogo = invLogo;
    this.inviteBtn = inviteBtn;
    this.kingdomBtn = kingdomBtn;
    this.kycBtn = kycBtn;
    this.kycLogo = kycLogo;
    this.mainCards = mainCards;
    this.mainCards2 = mainCards2;
    this.memberTypeLayout = memberTypeLayout;
    this.potionsBtn = potionsBtn;
    this.spinBtn = spinBtn;
    this.stakingBtn = stakingBtn;
    this.startCard = startCard;
    this.topLay = topLay;
  }

  /**
   * Returns the stored root; the narrowed return type lets callers use RelativeLayout methods on
   * it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for the root, so
   * the root's layout_ attributes are not applied until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent while still returning the inflated root itself; with true it would return
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated fragment_home tree, including one a caller inflated itself. Each
   * lookup assigns its resource id to id before searching, so when a search returns null, breaking
   * out of the labeled block leaves id holding exactly the missing view's id.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves the block and skips the return, so control reaches the error path only
    // when a required view is absent. Lookups run in field order, so with both balanceText and
    // topLay missing, balanceText is the one reported.
    missingId: {
      id = R.id.balanceLogo;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id. The result is cast to the declared local type, so a view with that id but
      // an unrelated class throws ClassCastException here.
      ImageView balanceLogo = ViewBindings.findChildViewById(rootView, id);
      if (balanceLogo == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      MaterialCardView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyLogo;
      ImageView buyLogo = ViewBindings.findChildViewById(rootView, id);
      if (buyLogo == null) {
        break missingId;
      }

      id = R.id.cardGameBtn;
      LinearLayout cardGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardGameBtn == null) {
        break missingId;
      }

      id = R.id.counterLay;
      RelativeLayout counterLay = ViewBindings.findChildViewById(rootView, id);
      if (counterLay == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.currentPackageText;
      TextView currentPackageText = ViewBindings.findChildViewById(rootView, id);
      if (currentPackageText == null) {
        break missingId;
      }

      id = R.id.daysLeftTv;
      TextView daysLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (daysLeftTv == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      NestedScrollView detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.earnMoreText;
      TextView earnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (earnMoreText == null) {
        break missingId;
      }

      id = R.id.farmBtn;
      LinearLayout farmBtn = ViewBindings.findChildViewById(rootView, id);
      if (farmBtn == null) {
        break missingId;
      }

      id = R.id.invLogo;
      ImageView invLogo = ViewBindings.findChildViewById(rootView, id);
      if (invLogo == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      MaterialButton inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.kingdomBtn;
      LinearLayout kingdomBtn = ViewBindings.findChildViewById(rootView, id);
      if (kingdomBtn == null) {
        break missingId;
      }

      id = R.id.kycBtn;
      MaterialCardView kycBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycBtn == null) {
        break missingId;
      }

      id = R.id.kycLogo;
      ImageView kycLogo = ViewBindings.findChildViewById(rootView, id);
      if (kycLogo == null) {
        break missingId;
      }

      id = R.id.mainCards;
      LinearLayout mainCards = ViewBindings.findChildViewById(rootView, id);
      if (mainCards == null) {
        break missingId;
      }

      id = R.id.mainCards2;
      LinearLayout mainCards2 = ViewBindings.findChildViewById(rootView, id);
      if (mainCards2 == null) {
        break missingId;
      }

      id = R.id.memberTypeLayout;
      RelativeLayout memberTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeLayout == null) {
        break missingId;
      }

      id = R.id.potionsBtn;
      LinearLayout potionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (potionsBtn == null) {
        break missingId;
      }

      id = R.id.spinBtn;
      LinearLayout spinBtn = ViewBindings.findChildViewById(rootView, id);
      if (spinBtn == null) {
        break missingId;
      }

      id = R.id.stakingBtn;
      LinearLayout stakingBtn = ViewBindings.findChildViewById(rootView, id);
      if (stakingBtn == null) {
        break missingId;
      }

      id = R.id.startCard;
      LinearLayout startCard = ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      id = R.id.topLay;
      LinearLayout topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; passing bind a different
      // kind of view throws ClassCastException here, after all lookups have succeeded.
      return new FragmentHomeBinding((RelativeLayout) rootView, balanceLogo, balanceText, buyBtn,
          buyLogo, cardGameBtn, counterLay, counterText, currentPackageText, daysLeftTv,
          detailsLayout, earnMoreText, farmBtn, invLogo, inviteBtn, kingdomBtn, kycBtn, kycLogo,
          mainCards, mainCards2, memberTypeLayout, potionsBtn, spinBtn, stakingBtn, startCard,
          topLay);
    }
    // getResourceName gives "package:type/entry", e.g. "com.welvara.trees:id/topLay" when topLay is
    // the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially built binding is ever returned: callers get either every view or this exception
    // carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
