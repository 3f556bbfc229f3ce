/*
 * Holds typed references to the views of the fragment_listing_pool2 layout, so callers reach them
 * without repeated lookups. An instance comes from one of the inflate methods, which inflate the
 * layout and pass its root to bind, or from calling bind directly on a view tree that is already
 * inflated. bind looks up sixteen child views by id in a fixed order and throws if any is absent,
 * so every returned instance holds a non-null reference in every field. The root is reached
 * through getRoot, and all references are final and set once at construction.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

/**
 * Implements ViewBinding so that code handling any binding can reach its root through getRoot.
 */
public final class FragmentListingPool2Binding implements ViewBinding {
/**
 * Kept private and exposed only through getRoot. bind casts the root to RelativeLayout, so a
 * layout whose root is another type fails with ClassCastException.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final LinearLayout backBtn;

@NonNull
public final ImageView balanceLogo;

@NonNull
public final CardView circleCard;

@NonNull
public final ImageView logo;

@NonNull
public final TextView mainBalanceText;

@NonNull
public final CardView mainCard;

@NonNull
public final ImageView menuBtn;

@NonNull
public final FrameLayout notificationsBtn;

@NonNull
public final MaterialCardView participateButton;

@NonNull
public final TextView sharesLabel;

@NonNull
public final TextView sharesValue;

@NonNull
public final TextView titleText;

@NonNull
public final Toolbar toolbar;

@NonNull
public final LinearLayout topHome;

@NonNull
public final TextView votingRatioLabel;

@NonNull
public final TextView votingRatioValue;

/**
 * Private, so the only way to build an instance is through bind, which has already checked every
 * argument for null.
 */
private FragmentListingPool2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backBtn,
    @NonNull ImageView balanceLogo, @NonNull CardView circleCard, @NonNull ImageView logo,
    @NonNull TextView mainBalanceText, @NonNull CardView mainCard, @NonNull ImageView menuBtn,
    @NonNull FrameLayout notificationsBtn, @NonNull MaterialCardView participateButton,
    @NonNull TextView sharesLabel, @NonNull TextView sharesValue, @NonNull TextView titleText,
    @NonNull Toolbar toolbar, @NonNull LinearLayout topHome, @NonNull TextView votingRatioLabel,
    @NonNull TextView votingRatioValue) {
  this.rootView = rootView;
  this.backBtn = backBtn;
  this.balanceLogo = balanceLogo;
  this.circleCard = circleCard;
  this.logo = logo;
  this.mainBalanceText = mainBalanceText;
  this.mainCard = mainCard;
  this.menuBtn = menuBtn;
  this.notificationsBtn = notificationsBtn;
  this.participateButton = participateButton;
  this.sharesLabel = sharesLabel;
  this.sharesValue = sharesValue;
  this.titleText = titleText;
  this.toolbar = toolbar;
  this.topHome = topHome;
  this.votingRatioLabel = votingRatioLabel;
  this.votingRatioValue = votingRatioValue;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * Shorthand for the three-argument form with no parent. The root therefore gets no layout params
 * from a parent and is attached to nothing.
 */
@NonNull
public static FragmentListingPool2Binding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * The parent is passed to the inflater only so the root receives layout params that suit it.
 * Attaching happens afterwards through addView, so parent must be non-null whenever attachToParent
 * is true.
 */
@NonNull
public static FragmentListingPool2Binding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false stops the inflater from attaching. With true it would return the parent instead
  // of the layout root, and bind needs the layout root.
  View root = inflater.inflate(R.layout.fragment_listing_pool2, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Searches the descendants of rootView for each id. A view counts as missing when that search
 * returns null.
 */
@NonNull
public static FragmentListingPool2Binding bind(@NonNull View rootView) {
  // Stops at the first missing view; id then holds that view's id.
  int id;
  // The labeled block lets any failed lookup jump straight to the error code below with a single
  // break. A complete set of views returns from inside the block.
  missingId: {
    id = R.id.backBtn;
    LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
    if (backBtn == null) {
      break missingId;
    }

    id = R.id.balanceLogo;
    ImageView balanceLogo = ViewBindings.findChildViewById(rootView, id);
    if (balanceLogo == null) {
      break missingId;
    }

    id = R.id.circleCard;
    CardView circleCard = ViewBindings.findChildViewById(rootView, id);
    if (circleCard == null) {
      break missingId;
    }

    id = R.id.logo;
    ImageView logo = ViewBindings.findChildViewById(rootView, id);
    if (logo == null) {
      break missingId;
    }

    id = R.id.mainBalanceText;
    TextView mainBalanceText = ViewBindings.findChildViewById(rootView, id);
    if (mainBalanceText == null) {
      break missingId;
    }

    id = R.id.mainCard;
    CardView mainCard = ViewBindings.findChildViewById(rootView, id);
    if (mainCard == null) {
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

    id = R.id.participateButton;
    MaterialCardView participateButton = ViewBindings.findChildViewById(rootView, id);
    if (participateButton == null) {
      break missingId;
    }

    id = R.id.sharesLabel;
    TextView sharesLabel = ViewBindings.findChildViewById(rootView, id);
    if (sharesLabel == null) {
      break missingId;
    }

    id = R.id.sharesValue;
    TextView sharesValue = ViewBindings.findChildViewById(rootView, id);
    if (sharesValue == null) {
      break missingId;
    }

    id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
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

    id = R.id.votingRatioLabel;
    TextView votingRatioLabel = ViewBindings.findChildViewById(rootView, id);
    if (votingRatioLabel == null) {
      break missingId;
    }

    id = R.id.votingRatioValue;
    TextView votingRatioValue = ViewBindings.findChildViewById(rootView, id);
    if (votingRatioValue == null) {
      break missingId;
    }

    // Reached only after all sixteen lookups succeed, so no constructor argument is null.
    return new FragmentListingPool2Binding((RelativeLayout) rootView, backBtn, balanceLogo,
        circleCard, logo, mainBalanceText, mainCard, menuBtn, notificationsBtn, participateButton,
        sharesLabel, sharesValue, titleText, toolbar, topHome, votingRatioLabel,
        votingRatioValue);
  }
  // Turns the numeric id into its resource name for the message. For example, if backBtn is found
  // but balanceLogo is not, id holds R.id.balanceLogo and only that name is reported, even when
  // later views are also absent.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
