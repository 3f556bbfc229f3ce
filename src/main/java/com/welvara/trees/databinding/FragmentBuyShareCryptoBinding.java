/*
 * Wraps an inflated fragment_buy_share_crypto layout with a RelativeLayout root and exposes 26
 * descendant views as public final fields, among them EditText inputs, a check box, cards, a
 * button and a Toolbar. Every instance is built through bind, either directly on an existing view
 * or from inflate after the layout is inflated and optionally attached. bind resolves the ids one
 * after another and returns a binding only when all 26 are found, so callers can use every field
 * without null checks. The first id that cannot be found aborts binding with a
 * NullPointerException carrying that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class FragmentBuyShareCryptoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout, so callers get the concrete
   * layout type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView addressCard;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ImageView balanceLogo;

  /**
   * Like numberEt, telegramEt and walletEt, this is an EditText, so its current content is read
   * through getText and can be empty when nothing was entered.
   */
  @NonNull
  public final EditText bscUrlEt;

  /**
   * Checked state is read from this view with isChecked; the binding stores no copy of it.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout checkLay;

  @NonNull
  public final CardView circleCard;

  @NonNull
  public final TextView copyAddress;

  @NonNull
  public final MaterialCardView hashLay;

  @NonNull
  public final TextView mainBalanceText;

  @NonNull
  public final CardView mainCard;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final FrameLayout notificationsBtn;

  @NonNull
  public final MaterialCardView numberCard;

  @NonNull
  public final EditText numberEt;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final TextView resultText;

  /**
   * submitBtn is the only MaterialButton here; as a Button subclass it takes ordinary click
   * listeners and setEnabled.
   */
  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final MaterialCardView telegramCard;

  @NonNull
  public final EditText telegramEt;

  @NonNull
  public final TextView telegramTitle;

  @NonNull
  public final TextView termsTitle;

  /**
   * This is the AppCompat Toolbar, not the platform one; bind assigns the lookup to this type, so
   * the layout must declare this class or a subclass under the toolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topHome;

  @NonNull
  public final EditText walletEt;

  @NonNull
  public final TextView walletTitle;

  /**
   * Private and reached only from bind. The parameters follow the field order, and many share a
   * type: six TextView, four EditText, four LinearLayout and four MaterialCardView parameters. A
   * misordered call would therefore compile and bind the wrong views.
   */
  private FragmentBuyShareCryptoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView addressCard, @NonNull LinearLayout backBtn,
      @NonNull ImageView balanceLogo, @NonNull EditText bscUrlEt,
      @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout checkLay,
      @NonNull CardView circleCard, @NonNull TextView copyAddress,
      @NonNull MaterialCardView hashLay, @NonNull TextView mainBalanceText,
      @NonNull CardView mainCard, @NonNull ImageView menuBtn,
      @NonNull FrameLayout notificationsBtn, @NonNull MaterialCardView numberCard,
      @NonNull EditText numberEt, @NonNull LinearLayout paymentLay, @NonNull TextView resultText,
      @NonNull MaterialButton submitBtn, @NonNull MaterialCardView telegramCard,
      @NonNull EditText telegramEt, @NonNull TextView telegramTitle, @NonNull TextView termsTitle,
      @NonNull Toolbar toolbar, @NonNull LinearLayout topHome, @NonNull EditText walletEt,
      @NonNull TextView walletTitle) {
    // Every field is final and set once here; holding the binding keeps all these views, and the
    // tree they belong to, reachable.
    this.rootView = rootView;
    this.addressCard = addressCard;
    this.backBtn = backBtn;
    this.balanceLogo = balanceLogo;
    this.bscUrlEt = bscUrlEt;
    this.checkBox = checkBox;
    this.checkLay = checkLay;
    this.circleCard = circleCard;
    this.copyAddress = copyAddress;
    this.hashLay = hashLay;
    this.mainBalanceText = mainBalanceText;
    this.mainCard = mainCard;
    this.menuBtn = menuBtn;
    this.notificationsBtn = notificationsBtn;
    this.numberCard = numberCard;
    this.numberEt = numberEt;
    this.paymentLay = paymentLay;
    this.resultText = resultText;
    this.submitBtn = submitBtn;
    this.telegramCard = telegramCard;
    this.telegramEt = telegramEt;
    this.telegramTitle = telegramTitle;
    this.termsTitle = termsTitle;
    this.toolbar = toolbar;
    this.topHome = topHome;
    this.walletEt = walletEt;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyShareCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so the layout_ attributes on the root element are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyShareCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens below so bind always receives the layout
    // root rather than the parent. When attachToParent is true, parent must be non-null since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_buy_share_crypto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyShareCryptoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The block completes only by returning; each break jumps past the return to the throw, with
    // id still holding the id being looked up. Lookups run alphabetically by id name. If
    // addressCard and backBtn resolve but balanceLogo does not, the error names balanceLogo and no
    // later id is checked.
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

      id = R.id.bscUrlEt;
      EditText bscUrlEt = ViewBindings.findChildViewById(rootView, id);
      if (bscUrlEt == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id of an unrelated class throws ClassCastException rather than being reported as
      // missing.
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

      id = R.id.copyAddress;
      TextView copyAddress = ViewBindings.findChildViewById(rootView, id);
      if (copyAddress == null) {
        break missingId;
      }

      id = R.id.hashLay;
      MaterialCardView hashLay = ViewBindings.findChildViewById(rootView, id);
      if (hashLay == null) {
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

      id = R.id.numberCard;
      MaterialCardView numberCard = ViewBindings.findChildViewById(rootView, id);
      if (numberCard == null) {
        break missingId;
      }

      id = R.id.numberEt;
      EditText numberEt = ViewBindings.findChildViewById(rootView, id);
      if (numberEt == null) {
        break missingId;
      }

      id = R.id.paymentLay;
      LinearLayout paymentLay = ViewBindings.findChildViewById(rootView, id);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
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

      // The root cast runs only after all 26 lookups pass, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new FragmentBuyShareCryptoBinding((RelativeLayout) rootView, addressCard, backBtn,
          balanceLogo, bscUrlEt, checkBox, checkLay, circleCard, copyAddress, hashLay,
          mainBalanceText, mainCard, menuBtn, notificationsBtn, numberCard, numberEt, paymentLay,
          resultText, submitBtn, telegramCard, telegramEt, telegramTitle, termsTitle, toolbar,
          topHome, walletEt, walletTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing walletTitle yields a
    // message ending in id/walletTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
