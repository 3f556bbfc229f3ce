/*
 * Maps the views of R.layout.activity_potions onto typed fields for code that fills in texts and
 * handles clicks. inflate creates the tree and passes it to bind, which looks up eight children by
 * id in a fixed order, casts the root for main and hands everything to the private constructor.
 * The instance is immutable: every field is final and set once. A missing child or a root of the
 * wrong type makes bind throw, so no field is ever left null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityPotionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expText;

  @NonNull
  public final TextView levelText;

  /**
   * Not a child view: bind sets it to the root itself, so main and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Found like the other children; the lookup searches all descendants, so views inside this
   * scroll view can be bound as well.
   */
  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final LinearLayout playBtn;

  @NonNull
  public final TextView refreshTimeText;

  @NonNull
  public final ImageView seePotionDetails;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalEarningsText;

  /**
   * Private; bind is the only caller, and it passes the root twice, as rootView and again as main.
   */
  private ActivityPotionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView expText,
      @NonNull TextView levelText, @NonNull RelativeLayout main, @NonNull NestedScrollView nested,
      @NonNull LinearLayout playBtn, @NonNull TextView refreshTimeText,
      @NonNull ImageView seePotionDetails, @NonNull Toolbar toolbar,
      @NonNull TextView totalEarningsText) {
    this.rootView = rootView;
    this.expText = expText;
    this.levelText = levelText;
    this.main = main;
    this.nested = nested;
    this.playBtn = playBtn;
    this.refreshTimeText = refreshTimeText;
    this.seePotionDetails = seePotionDetails;
    this.toolbar = toolbar;
    this.totalEarningsText = totalEarningsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that addView below decides attachment; a non-null parent only
    // shapes layout params, and attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.activity_potions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPotionsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id set to that view's id, and later lookups are skipped.
    // With expText, levelText and nested found but playBtn missing, id is R.id.playBtn, and the
    // error names playBtn alone, even if other views are also absent.
    missingId: {
      id = R.id.expText;
      TextView expText = ViewBindings.findChildViewById(rootView, id);
      if (expText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // The cast sits after the expText and levelText lookups, so a non-RelativeLayout root that
      // has both fails here with ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.playBtn;
      LinearLayout playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.refreshTimeText;
      TextView refreshTimeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshTimeText == null) {
        break missingId;
      }

      id = R.id.seePotionDetails;
      ImageView seePotionDetails = ViewBindings.findChildViewById(rootView, id);
      if (seePotionDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalEarningsText;
      TextView totalEarningsText = ViewBindings.findChildViewById(rootView, id);
      if (totalEarningsText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast again for rootView.
      return new ActivityPotionsBinding((RelativeLayout) rootView, expText, levelText, main, nested,
          playBtn, refreshTimeText, seePotionDetails, toolbar, totalEarningsText);
    }
    // getResourceName gives the id's package:type/entry name, so the message ends in something
    // like ":id/playBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
