/*
 * Binds the activity_farm layout, rooted at a RelativeLayout, to nineteen typed view fields:
 * LinearLayouts, ImageViews, MaterialButtons, a MaterialCardView, TextViews and a toolbar. inflate
 * turns the layout into a view tree and passes the root to bind, which searches for each view by
 * ID in alphabetical field order and, once all are found, passes them with the root to the private
 * constructor. Every field of a returned binding is therefore non-null; the first view not found
 * ends the search with a NullPointerException naming it, and later views are not checked.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class ActivityFarmBinding implements ViewBinding {
  /**
   * RelativeLayout returned by getRoot; bind casts the root to this class only after all nineteen
   * lookups succeed, so a root of another class gives ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnsLay;

  @NonNull
  public final MaterialCardView buyChickenCard;

  @NonNull
  public final ImageView chickenStatusBtn;

  @NonNull
  public final MaterialButton collectCow;

  @NonNull
  public final MaterialButton collectEggs;

  @NonNull
  public final ImageView cowStatusBtn;

  @NonNull
  public final TextView egg;

  @NonNull
  public final LinearLayout farmMarketBtn;

  @NonNull
  public final LinearLayout farmQuestionBtn;

  @NonNull
  public final LinearLayout historyBtn;

  /**
   * Distinct from rootView in any successful bind, since the root must be a RelativeLayout and
   * this view a LinearLayout.
   */
  @NonNull
  public final LinearLayout mainLay;

  @NonNull
  public final TextView noCowText;

  @NonNull
  public final TextView noSeedText;

  @NonNull
  public final TextView remainingDays;

  @NonNull
  public final ImageView seedStatusBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView updatedText;

  @NonNull
  public final TextView wareHouse;

  /**
   * Arguments match by position only and many share a type, seven TextView and five LinearLayout
   * parameters, so swapping two in the call from bind compiles and silently binds the wrong views.
   */
  private ActivityFarmBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnsLay,
      @NonNull MaterialCardView buyChickenCard, @NonNull ImageView chickenStatusBtn,
      @NonNull MaterialButton collectCow, @NonNull MaterialButton collectEggs,
      @NonNull ImageView cowStatusBtn, @NonNull TextView egg, @NonNull LinearLayout farmMarketBtn,
      @NonNull LinearLayout farmQuestionBtn, @NonNull LinearLayout historyBtn,
      @NonNull LinearLayout mainLay, @NonNull TextView noCowText, @NonNull TextView noSeedText,
      @NonNull TextView remainingDays, @NonNull ImageView seedStatusBtn, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView updatedText, @NonNull TextView wareHouse) {
    this.rootView = rootView;
    this.btnsLay = btnsLay;
    this.buyChickenCard = buyChickenCard;
    this.chickenStatusBtn = chickenStatusBtn;
    this.collectCow = collectCow;
    this.collectEggs = collectEggs;
    this.cowStatusBtn = cowStatusBtn;
    this.egg = egg;
    this.farmMarketBtn = farmMarketBtn;
    this.farmQuestionBtn = farmQuestionBtn;
    this.historyBtn = historyBtn;
    this.mainLay = mainLay;
    this.noCowText = noCowText;
    this.noSeedText = noSeedText;
    this.remainingDays = remainingDays;
    this.seedStatusBtn = seedStatusBtn;
    this.title = title;
    this.toolbar = toolbar;
    this.updatedText = updatedText;
    this.wareHouse = wareHouse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without layout parameters from a container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which only takes layout parameters from
    // parent; addView attaches after inflation, and a true flag with a null parent throws at that
    // call.
    View root = inflater.inflate(R.layout.activity_farm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; with noCowText and wareHouse both absent, id
      // stops at R.id.noCowText and wareHouse is never searched.
      id = R.id.btnsLay;
      LinearLayout btnsLay = ViewBindings.findChildViewById(rootView, id);
      if (btnsLay == null) {
        break missingId;
      }

      id = R.id.buyChickenCard;
      // findChildViewById returns whatever type the local asks for, so a view with this ID that is
      // not a MaterialCardView throws ClassCastException at this assignment rather than being
      // reported missing.
      MaterialCardView buyChickenCard = ViewBindings.findChildViewById(rootView, id);
      if (buyChickenCard == null) {
        break missingId;
      }

      id = R.id.chickenStatusBtn;
      ImageView chickenStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (chickenStatusBtn == null) {
        break missingId;
      }

      id = R.id.collectCow;
      MaterialButton collectCow = ViewBindings.findChildViewById(rootView, id);
      if (collectCow == null) {
        break missingId;
      }

      id = R.id.collectEggs;
      MaterialButton collectEggs = ViewBindings.findChildViewById(rootView, id);
      if (collectEggs == null) {
        break missingId;
      }

      id = R.id.cowStatusBtn;
      ImageView cowStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (cowStatusBtn == null) {
        break missingId;
      }

      id = R.id.egg;
      TextView egg = ViewBindings.findChildViewById(rootView, id);
      if (egg == null) {
        break missingId;
      }

      id = R.id.farmMarketBtn;
      LinearLayout farmMarketBtn = ViewBindings.findChildViewById(rootView, id);
      if (farmMarketBtn == null) {
        break missingId;
      }

      id = R.id.farmQuestionBtn;
      LinearLayout farmQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (farmQuestionBtn == null) {
        break missingId;
      }

      id = R.id.historyBtn;
      LinearLayout historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.mainLay;
      LinearLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.noCowText;
      TextView noCowText = ViewBindings.findChildViewById(rootView, id);
      if (noCowText == null) {
        break missingId;
      }

      id = R.id.noSeedText;
      TextView noSeedText = ViewBindings.findChildViewById(rootView, id);
      if (noSeedText == null) {
        break missingId;
      }

      id = R.id.remainingDays;
      TextView remainingDays = ViewBindings.findChildViewById(rootView, id);
      if (remainingDays == null) {
        break missingId;
      }

      id = R.id.seedStatusBtn;
      ImageView seedStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (seedStatusBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The androidx Toolbar, per the import; a platform android.widget.Toolbar with this ID would
      // fail the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updatedText;
      TextView updatedText = ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      id = R.id.wareHouse;
      TextView wareHouse = ViewBindings.findChildViewById(rootView, id);
      if (wareHouse == null) {
        break missingId;
      }

      return new ActivityFarmBinding((RelativeLayout) rootView, btnsLay, buyChickenCard,
          chickenStatusBtn, collectCow, collectEggs, cowStatusBtn, egg, farmMarketBtn,
          farmQuestionBtn, historyBtn, mainLay, noCowText, noSeedText, remainingDays,
          seedStatusBtn, title, toolbar, updatedText, wareHouse);
    }
    // getResourceName turns the stored id into its package:type/entry name, for example one ending
    // in id/noCowText, which concat appends to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
