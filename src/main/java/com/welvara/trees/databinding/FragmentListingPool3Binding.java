/*
 * Holds typed references to the views of the fragment_listing_pool3 layout: input fields, a check
 * box, a list, cards and toolbar parts. Callers obtain an instance through inflate, which inflates
 * the layout and hands its root to bind, or through bind on a tree they inflated themselves. bind
 * looks up twenty-three child views by id in a fixed order and throws on the first one it cannot
 * find, so a returned instance has every field filled. The binding only stores references; reading
 * input, filling the list and wiring clicks happen outside it, through the public fields.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

/**
 * Implements ViewBinding so that code handling any binding can reach its root through getRoot.
 */
public final class FragmentListingPool3Binding implements ViewBinding {
/**
 * Private and reached through getRoot. It must be a RelativeLayout, because bind casts the root to
 * that type and would throw ClassCastException otherwise.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final MaterialCardView addressCard;

@NonNull
public final LinearLayout backBtn;

@NonNull
public final ImageView balanceLogo;

@NonNull
public final MaterialButton buyWithCryptoBtn;

/**
 * References the check box itself. Its checked state is read from the view when needed, since this
 * class keeps no copy.
 */
@NonNull
public final AppCompatCheckBox checkBox;

@NonNull
public final LinearLayout checkLay;

@NonNull
public final CardView circleCard;

@NonNull
public final LinearLayout cryptoLay;

@NonNull
public final TextView mainBalanceText;

@NonNull
public final CardView mainCard;

@NonNull
public final ImageView menuBtn;

@NonNull
public final FrameLayout notificationsBtn;

/**
 * Only the view is held here. An adapter and layout manager are not set by this class, so callers
 * must supply them before the list shows items.
 */
@NonNull
public final RecyclerView recyclerView;

@NonNull
public final MaterialCardView shareBtn;

@NonNull
public final MaterialCardView telegramCard;

/**
 * References the edit field, not its text. Read its content at the moment it is needed, because
 * the user can change it any time after bind.
 */
@NonNull
public final EditText telegramEt;

@NonNull
public final TextView telegramTitle;

@NonNull
public final TextView termsTitle;

@NonNull
public final Toolbar toolbar;

@NonNull
public final LinearLayout topHome;

@NonNull
public final TextView transactionsText;

/**
 * References the edit field, not its text. Its content must be read at use time for the same
 * reason as telegramEt.
 */
@NonNull
public final EditText walletEt;

@NonNull
public final TextView walletTitle;

/**
 * Private, so instances exist only through bind, after every argument has been checked for null.
 */
private FragmentListingPool3Binding(@NonNull RelativeLayout rootView,
    @NonNull MaterialCardView addressCard, @NonNull LinearLayout backBtn,
    @NonNull ImageView balanceLogo, @NonNull MaterialButton buyWithCryptoBtn,
    @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout checkLay,
    @NonNull CardView circleCard, @NonNull LinearLayout cryptoLay,
    @NonNull TextView mainBalanceText, @NonNull CardView mainCard, @NonNull ImageView menuBtn,
    @NonNull FrameLayout notificationsBtn, @NonNull RecyclerView recyclerView,
    @NonNull MaterialCardView shareBtn, @NonNull MaterialCardView telegramCard,
    @NonNull EditText telegramEt, @NonNull TextView telegramTitle, @NonNull TextView termsTitle,
    @NonNull Toolbar toolbar, @NonNull LinearLayout topHome, @NonNull TextView transactionsText,
    @NonNull EditText walletEt, @NonNull TextView walletTitle) {
  this.rootView = rootView;
  this.addressCard = addressCard;
  this.backBtn = backBtn;
  this.balanceLogo = balanceLogo;
  this.buyWithCryptoBtn = buyWithCryptoBtn;
  this.checkBox = checkBox;
  this.checkLay = checkLay;
  this.circleCard = circleCard;
  this.cryptoLay = cryptoLay;
  this.mainBalanceText = mainBalanceText;
  this.mainCard = mainCard;
  this.menuBtn = menuBtn;
  this.notificationsBtn = notificationsBtn;
  this.recyclerView = recyclerView;
  this.shareBtn = shareBtn;
  this.telegramCard = telegramCard;
  this.telegramEt = telegramEt;
  this.telegramTitle = telegramTitle;
  this.termsTitle = termsTitle;
  this.toolbar = toolbar;
  this.topHome = topHome;
  this.transactionsText = transactionsText;
  this.walletEt = walletEt;
  this.walletTitle = walletTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * Shorthand for the three-argument form with no parent and no attaching. The root then gets no
 * layout params from a parent.
 */
@NonNull
public static FragmentListingPool3Binding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * The parent goes to the inflater only to give the root fitting layout params. Attaching is done
 * separately by addView, so parent must be non-null when attachToParent is true.
 */
@NonNull
public static FragmentListingPool3Binding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // false keeps the inflater from attaching and returning the parent. bind needs the layout root
  // itself.
  View root = inflater.inflate(R.layout.fragment_listing_pool3, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Each lookup searches the descendants of rootView. A null result means the view is missing and
 * ends the search.
 */
@NonNull
public static FragmentListingPool3Binding bind(@NonNull View rootView) {
  // Stops at the first missing view; id then holds that view's id.
  int id;
  // Every failed lookup breaks out of this labeled block to the error code below. When all
  // twenty-three views are found, the block returns the new binding instead.
  missingId: {
    id = R.id.addressCard;
    MaterialCardView addressCard = ViewBindings.findChildViewById(rootView, id);
    if (addressCard == null) {
      break missingId;
    }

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

    id = R.id.buyWithCryptoBtn;
    MaterialButton buyWithCryptoBtn = ViewBindings.findChildViewById(rootView, id);
    if (buyWithCryptoBtn == null) {
      break missingId;
    }

    id = R.id.checkBox;
    AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
    if (checkBox == null) {
      break missingId;
    }

    id = R.id.checkLay;
    LinearLayout checkLay = ViewBindings.findChildViewById(rootView, id);
    if (checkLay == null) {
      break missingId;
    }

    id = R.id.circleCard;
    CardView circleCard = ViewBindings.findChildViewById(rootView, id);
    if (circleCard == null) {
      break missingId;
    }

    id = R.id.cryptoLay;
    LinearLayout cryptoLay = ViewBindings.findChildViewById(rootView, id);
    if (cryptoLay == null) {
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

    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.shareBtn;
    MaterialCardView shareBtn = ViewBindings.findChildViewById(rootView, id);
    if (shareBtn == null) {
      break missingId;
    }

    id = R.id.telegramCard;
    MaterialCardView telegramCard = ViewBindings.findChildViewById(rootView, id);
    if (telegramCard == null) {
      break missingId;
    }

    id = R.id.telegramEt;
    EditText telegramEt = ViewBindings.findChildViewById(rootView, id);
    if (telegramEt == null) {
      break missingId;
    }

    id = R.id.telegramTitle;
    TextView telegramTitle = ViewBindings.findChildViewById(rootView, id);
    if (telegramTitle == null) {
      break missingId;
    }

    id = R.id.termsTitle;
    TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
    if (termsTitle == null) {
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

    id = R.id.transactionsText;
    TextView transactionsText = ViewBindings.findChildViewById(rootView, id);
    if (transactionsText == null) {
      break missingId;
    }

    id = R.id.walletEt;
    EditText walletEt = ViewBindings.findChildViewById(rootView, id);
    if (walletEt == null) {
      break missingId;
    }

    id = R.id.walletTitle;
    TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
    if (walletTitle == null) {
      break missingId;
    }

    // Runs only after every lookup succeeded, so all references passed here are non-null.
    return new FragmentListingPool3Binding((RelativeLayout) rootView, addressCard, backBtn,
        balanceLogo, buyWithCryptoBtn, checkBox, checkLay, circleCard, cryptoLay, mainBalanceText,
        mainCard, menuBtn, notificationsBtn, recyclerView, shareBtn, telegramCard, telegramEt,
        telegramTitle, termsTitle, toolbar, topHome, transactionsText, walletEt, walletTitle);
  }
  // Converts the id of the first missing view into its resource name. For example, if addressCard
  // and backBtn are found but balanceLogo is not, the message names balanceLogo, and absent views
  // after it go unreported.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
