/*
 * Holds typed references to the twelve views of the fragment_listing_pool layout, including a
 * list, a progress bar, a button and a card. Callers get an instance through inflate, which
 * inflates the layout and passes its root to bind, or call bind on an already inflated tree. bind
 * finds each view by id in a fixed order and throws as soon as one is absent, so any returned
 * instance has every field set to a non-null view. getRoot hands back the root for placing in a
 * screen.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

/**
 * Implements ViewBinding so that code handling any binding can reach its root through getRoot.
 */
public final class FragmentListingPoolBinding implements ViewBinding {
/**
 * Private and returned by getRoot. bind casts it to RelativeLayout, so a different root type
 * throws ClassCastException.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView balanceLogo;

@NonNull
public final MaterialCardView buyShareAndJoinCard;

@NonNull
public final MaterialButton enterTheAreaBtn;

@NonNull
public final ImageView infoBtn;

@NonNull
public final TextView mainBalanceText;

@NonNull
public final ImageView menuBtn;

@NonNull
public final FrameLayout notificationsBtn;

/**
 * References the progress bar only. Its visibility stays as the layout declares it until callers
 * change it.
 */
@NonNull
public final ProgressBar progressBar;

/**
 * Only the view is held here. Callers must attach an adapter and layout manager for items to
 * appear.
 */
@NonNull
public final RecyclerView recyclerView;

@NonNull
public final Toolbar toolbar;

@NonNull
public final LinearLayout topHome;

@NonNull
public final TextView usdText;

/**
 * Private, so the only path to an instance is bind, which has already null-checked every argument.
 */
private FragmentListingPoolBinding(@NonNull RelativeLayout rootView,
    @NonNull ImageView balanceLogo, @NonNull MaterialCardView buyShareAndJoinCard,
    @NonNull MaterialButton enterTheAreaBtn, @NonNull ImageView infoBtn,
    @NonNull TextView mainBalanceText, @NonNull ImageView menuBtn,
    @NonNull FrameLayout notificationsBtn, @NonNull ProgressBar progressBar,
    @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull LinearLayout topHome,
    @NonNull TextView usdText) {
  this.rootView = rootView;
  this.balanceLogo = balanceLogo;
  this.buyShareAndJoinCard = buyShareAndJoinCard;
  this.enterTheAreaBtn = enterTheAreaBtn;
  this.infoBtn = infoBtn;
  this.mainBalanceText = mainBalanceText;
  this.menuBtn = menuBtn;
  this.notificationsBtn = notificationsBtn;
  this.progressBar = progressBar;
  this.recyclerView = recyclerView;
  this.toolbar = toolbar;
  this.topHome = topHome;
  this.usdText = usdText;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * Same as the three-argument form with a null parent and no attaching, so the root gets no layout
 * params from a parent.
 */
@NonNull
public static FragmentListingPoolBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * The parent is given to the inflater only for layout params. Attaching is done by addView
 * afterwards, so parent must not be null when attachToParent is true.
 */
@NonNull
public static FragmentListingPoolBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // false stops the inflater from attaching and returning the parent, because bind needs the
  // layout root.
  View root = inflater.inflate(R.layout.fragment_listing_pool, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentListingPoolBinding bind(@NonNull View rootView) {
  // Stops at the first missing view; id then holds that view's id.
  int id;
  // A null lookup result breaks out of this labeled block to the error code below. Finding all
  // twelve views returns the binding from inside the block.
  missingId: {
    id = R.id.balanceLogo;
    ImageView balanceLogo = ViewBindings.findChildViewById(rootView, id);
    if (balanceLogo == null) {
      break missingId;
    }

    id = R.id.buyShareAndJoinCard;
    MaterialCardView buyShareAndJoinCard = ViewBindings.findChildViewById(rootView, id);
    if (buyShareAndJoinCard == null) {
      break missingId;
    }

    id = R.id.enterTheAreaBtn;
    MaterialButton enterTheAreaBtn = ViewBindings.findChildViewById(rootView, id);
    if (enterTheAreaBtn == null) {
      break missingId;
    }

    id = R.id.infoBtn;
    ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
    if (infoBtn == null) {
      break missingId;
    }

    id = R.id.mainBalanceText;
    TextView mainBalanceText = ViewBindings.findChildViewById(rootView, id);
    if (mainBalanceText == null) {
      break missingId;
    }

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

    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    id = R.id.topHome;
    LinearLayout topHome = ViewBindings.findChildViewById(rootView, id);
    if (topHome == null) {
      break missingId;
    }

    id = R.id.usdText;
    TextView usdText = ViewBindings.findChildViewById(rootView, id);
    if (usdText == null) {
      break missingId;
    }

    // Reached only when every lookup returned a view, so no argument is null.
    return new FragmentListingPoolBinding((RelativeLayout) rootView, balanceLogo,
        buyShareAndJoinCard, enterTheAreaBtn, infoBtn, mainBalanceText, menuBtn, notificationsBtn,
        progressBar, recyclerView, toolbar, topHome, usdText);
  }
  // Reports only the first missing id in lookup order. For example, if balanceLogo exists but
  // buyShareAndJoinCard does not, the message names buyShareAndJoinCard.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
