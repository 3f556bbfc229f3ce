/*
 * Binds the forest kingdom screen's layout, a large set of buttons, labels and containers, to
 * typed view references. inflate builds the tree from R.layout.activity_forest_kingdom and passes
 * its root to bind. bind resolves 21 child views by ID in a fixed order, stopping at the first one
 * it cannot find. One field, main, is not looked up: it is the root view itself, so main and
 * getRoot() refer to the same object. If any lookup fails, bind throws an exception naming the
 * missing ID and no binding is created.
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

import com.welvara.trees.R;

public final class ActivityForestKingdomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final RelativeLayout buyLevel5;

  @NonNull
  public final ImageView clearForestBtn;

  @NonNull
  public final LinearLayout coinLay;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final RelativeLayout gameBg;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final ImageView inventoryBtn;

  @NonNull
  public final TextView kingdomTc;

  @NonNull
  public final TextView kingdomTitle;

  @NonNull
  public final ImageView leaderboardBtn;

  @NonNull
  public final TextView levelText;

  /**
   * Holds the same object as rootView. bind takes it from the root directly, so it can never be
   * missing and never appears in the missing-ID error.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView marketBtn;

  @NonNull
  public final ImageView prizeBoxBtn;

  @NonNull
  public final TextView refreshTimeText;

  @NonNull
  public final TextView soldierStatusText;

  @NonNull
  public final TextView soldiers;

  @NonNull
  public final ImageView tcInfoBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalKingdoms;

  @NonNull
  public final ImageView updateSoldierBtn;

  /**
   * Called only by bind once every lookup has succeeded, so none of the 22 view fields is ever
   * null.
   */
  private ActivityForestKingdomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull RelativeLayout buyLevel5,
      @NonNull ImageView clearForestBtn, @NonNull LinearLayout coinLay,
      @NonNull ImageView flagImage, @NonNull RelativeLayout gameBg, @NonNull ImageView infoBtn,
      @NonNull ImageView inventoryBtn, @NonNull TextView kingdomTc, @NonNull TextView kingdomTitle,
      @NonNull ImageView leaderboardBtn, @NonNull TextView levelText, @NonNull RelativeLayout main,
      @NonNull ImageView marketBtn, @NonNull ImageView prizeBoxBtn,
      @NonNull TextView refreshTimeText, @NonNull TextView soldierStatusText,
      @NonNull TextView soldiers, @NonNull ImageView tcInfoBtn, @NonNull Toolbar toolbar,
      @NonNull TextView totalKingdoms, @NonNull ImageView updateSoldierBtn) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.buyLevel5 = buyLevel5;
    this.clearForestBtn = clearForestBtn;
    this.coinLay = coinLay;
    this.flagImage = flagImage;
    this.gameBg = gameBg;
    this.infoBtn = infoBtn;
    this.inventoryBtn = inventoryBtn;
    this.kingdomTc = kingdomTc;
    this.kingdomTitle = kingdomTitle;
    this.leaderboardBtn = leaderboardBtn;
    this.levelText = levelText;
    this.main = main;
    this.marketBtn = marketBtn;
    this.prizeBoxBtn = prizeBoxBtn;
    this.refreshTimeText = refreshTimeText;
    this.soldierStatusText = soldierStatusText;
    this.soldiers = soldiers;
    this.tcInfoBtn = tcInfoBtn;
    this.toolbar = toolbar;
    this.totalKingdoms = totalKingdoms;
    this.updateSoldierBtn = updateSoldierBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same RelativeLayout instance that the main field holds.
    return rootView;
  }

  @NonNull
  public static ActivityForestKingdomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForestKingdomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind gets the layout root rather than the
    // parent. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_forest_kingdom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForestKingdomBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id set to that view's ID. For example,
    // if prizeBoxBtn is missing, the twelve earlier views and marketBtn were found, the later
    // seven are never searched, and the error names prizeBoxBtn.
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.buyLevel5;
      RelativeLayout buyLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (buyLevel5 == null) {
        break missingId;
      }

      id = R.id.clearForestBtn;
      ImageView clearForestBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearForestBtn == null) {
        break missingId;
      }

      id = R.id.coinLay;
      LinearLayout coinLay = ViewBindings.findChildViewById(rootView, id);
      if (coinLay == null) {
        break missingId;
      }

      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.gameBg;
      RelativeLayout gameBg = ViewBindings.findChildViewById(rootView, id);
      if (gameBg == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.inventoryBtn;
      ImageView inventoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (inventoryBtn == null) {
        break missingId;
      }

      id = R.id.kingdomTc;
      TextView kingdomTc = ViewBindings.findChildViewById(rootView, id);
      if (kingdomTc == null) {
        break missingId;
      }

      id = R.id.kingdomTitle;
      TextView kingdomTitle = ViewBindings.findChildViewById(rootView, id);
      if (kingdomTitle == null) {
        break missingId;
      }

      id = R.id.leaderboardBtn;
      ImageView leaderboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardBtn == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById searches the root's children and would
      // not match the root itself. The cast runs before marketBtn is checked, so a root that is
      // not a RelativeLayout throws ClassCastException even if views further on are also missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.marketBtn;
      ImageView marketBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketBtn == null) {
        break missingId;
      }

      id = R.id.prizeBoxBtn;
      ImageView prizeBoxBtn = ViewBindings.findChildViewById(rootView, id);
      if (prizeBoxBtn == null) {
        break missingId;
      }

      id = R.id.refreshTimeText;
      TextView refreshTimeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshTimeText == null) {
        break missingId;
      }

      id = R.id.soldierStatusText;
      TextView soldierStatusText = ViewBindings.findChildViewById(rootView, id);
      if (soldierStatusText == null) {
        break missingId;
      }

      id = R.id.soldiers;
      TextView soldiers = ViewBindings.findChildViewById(rootView, id);
      if (soldiers == null) {
        break missingId;
      }

      id = R.id.tcInfoBtn;
      ImageView tcInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (tcInfoBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalKingdoms;
      TextView totalKingdoms = ViewBindings.findChildViewById(rootView, id);
      if (totalKingdoms == null) {
        break missingId;
      }

      // This is the last required lookup; getting past it means all 21 searched views were found.
      id = R.id.updateSoldierBtn;
      ImageView updateSoldierBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateSoldierBtn == null) {
        break missingId;
      }

      // The first argument and main are both rootView cast to RelativeLayout, so the binding
      // stores one view under two names.
      return new ActivityForestKingdomBinding((RelativeLayout) rootView, bottomLay, buyLevel5,
          clearForestBtn, coinLay, flagImage, gameBg, infoBtn, inventoryBtn, kingdomTc, kingdomTitle,
          leaderboardBtn, levelText, main, marketBtn, prizeBoxBtn, refreshTimeText, soldierStatusText,
          soldiers, tcInfoBtn, toolbar, totalKingdoms, updateSoldierBtn);
    }
    // getResourceName returns the "package:type/entry" form, e.g. "com.welvara.trees:id/marketBtn",
    // so the message is readable without resolving the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives this exception instead of a binding, so no partly filled binding ever
    // escapes bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
