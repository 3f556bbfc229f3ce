/*
 * Wraps one inflated fragment_achievements tree and keeps direct references to 26 of its views: 15
 * TextViews and 11 ImageViews. Both inflate overloads end in bind. bind looks up every id in a
 * fixed order, stops at the first one it cannot find, and calls the private constructor only when
 * all are present. An instance holds only final references, so it stays tied to the one tree it
 * was bound to; inflating again yields a new tree and a new object.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * ViewBinding asks only for getRoot; the rest is public view fields and three static factories.
 * The constructor is private, so every instance has passed the checks in bind.
 */
public final class FragmentAchievementsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type once all lookups succeed; a
   * root of any other class throws ClassCastException there instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and every TextView field through giftText4 are non-null on any constructed
   * instance, because bind refuses the tree unless each id resolves; callers can use them without
   * null checks.
   */
  @NonNull
  public final TextView get1000TC;

  @NonNull
  public final TextView get1000TCfriend;

  @NonNull
  public final TextView get100TC;

  @NonNull
  public final TextView get2000tcGold;

  @NonNull
  public final TextView get200TCfriend;

  @NonNull
  public final TextView get4000TcDia;

  @NonNull
  public final TextView get400TC;

  @NonNull
  public final TextView get5000TC;

  @NonNull
  public final TextView get5000TCStake;

  @NonNull
  public final TextView get500TCfriend;

  @NonNull
  public final TextView get50TCfriend;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView giftText2;

  @NonNull
  public final TextView giftText3;

  @NonNull
  public final TextView giftText4;

  /**
   * The ImageView fields from here to statusImageGoldAccount follow the same rule, each resolved
   * by its own id beneath the root.
   */
  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView statusImage2;

  @NonNull
  public final ImageView statusImage3;

  @NonNull
  public final ImageView statusImage4;

  @NonNull
  public final ImageView statusImage5friend;

  @NonNull
  public final ImageView statusImage6friend;

  @NonNull
  public final ImageView statusImage7friend;

  @NonNull
  public final ImageView statusImage8friend;

  @NonNull
  public final ImageView statusImage9Stake;

  @NonNull
  public final ImageView statusImageDiaSubsAccount;

  @NonNull
  public final ImageView statusImageGoldAccount;

  /**
   * Assignment only. The argument order must match the call at the end of bind exactly:
   * neighbouring parameters share types, so a swap still compiles but wires a field to the wrong
   * view.
   */
  private FragmentAchievementsBinding(@NonNull LinearLayout rootView, @NonNull TextView get1000TC,
      @NonNull TextView get1000TCfriend, @NonNull TextView get100TC, @NonNull TextView get2000tcGold,
      @NonNull TextView get200TCfriend, @NonNull TextView get4000TcDia, @NonNull TextView get400TC,
      @NonNull TextView get5000TC, @NonNull TextView get5000TCStake, @NonNull TextView get500TCfriend,
      @NonNull TextView get50TCfriend, @NonNull TextView giftText, @NonNull TextView giftText2,
      @NonNull TextView giftText3, @NonNull TextView giftText4, @NonNull ImageView statusImage,
      @NonNull ImageView statusImage2, @NonNull ImageView statusImage3,
      @NonNull ImageView statusImage4, @NonNull ImageView statusImage5friend,
      @NonNull ImageView statusImage6friend, @NonNull ImageView statusImage7friend,
      @NonNull ImageView statusImage8friend, @NonNull ImageView statusImage9Stake,
      @NonNull ImageView statusImageDiaSubsAccount, @NonNull ImageView statusImageGoldAccount) {
    this.rootView = rootView;
    this.get1000TC = get1000TC;
    this.get1000TCfriend = get1000TCfriend;
    this.get100TC = get100TC;
    this.get2000tcGold = get2000tcGold;
    this.get200TCfriend = get200TCfriend;
    this.get4000TcDia = get4000TcDia;
    this.get400TC = get400TC;
    this.get5000TC = get5000TC;
    this.get5000TCStake = get5000TCStake;
    this.get500TCfriend = get500TCfriend;
    this.get50TCfriend = get50TCfriend;
    this.giftText = giftText;
    this.giftText2 = giftText2;
    this.giftText3 = giftText3;
    this.giftText4 = giftText4;
    this.statusImage = statusImage;
    this.statusImage2 = statusImage2;
    this.statusImage3 = statusImage3;
    this.statusImage4 = statusImage4;
    this.statusImage5friend = statusImage5friend;
    this.statusImage6friend = statusImage6friend;
    this.statusImage7friend = statusImage7friend;
    this.statusImage8friend = statusImage8friend;
    this.statusImage9Stake = statusImage9Stake;
    this.statusImageDiaSubsAccount = statusImageDiaSubsAccount;
    this.statusImageGoldAccount = statusImageGoldAccount;
  }

  /**
   * Returns the same root on every call, typed as LinearLayout so callers get layout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and nothing is
   * attached; the caller decides where the tree goes.
   */
  @NonNull
  public static FragmentAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to the
    // parent without adding the view. The returned view is then the layout's own root, which bind
    // needs; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView for each required id and builds the binding only if all 26 are
   * found, otherwise it throws, so no caller ever sees a partly filled object. It accepts any
   * already inflated tree of this layout, not only trees made by inflate.
   */
  @NonNull
  public static FragmentAchievementsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break the id still names the failed
      // view. With get1000TC present but get1000TCfriend absent, the search stops at step two and
      // the message names get1000TCfriend.
      id = R.id.get1000TC;
      TextView get1000TC = ViewBindings.findChildViewById(rootView, id);
      if (get1000TC == null) {
        break missingId;
      }

      id = R.id.get1000TCfriend;
      TextView get1000TCfriend = ViewBindings.findChildViewById(rootView, id);
      if (get1000TCfriend == null) {
        break missingId;
      }

      id = R.id.get100TC;
      TextView get100TC = ViewBindings.findChildViewById(rootView, id);
      if (get100TC == null) {
        break missingId;
      }

      id = R.id.get2000tcGold;
      TextView get2000tcGold = ViewBindings.findChildViewById(rootView, id);
      if (get2000tcGold == null) {
        break missingId;
      }

      id = R.id.get200TCfriend;
      TextView get200TCfriend = ViewBindings.findChildViewById(rootView, id);
      if (get200TCfriend == null) {
        break missingId;
      }

      id = R.id.get4000TcDia;
      TextView get4000TcDia = ViewBindings.findChildViewById(rootView, id);
      if (get4000TcDia == null) {
        break missingId;
      }

      id = R.id.get400TC;
      TextView get400TC = ViewBindings.findChildViewById(rootView, id);
      if (get400TC == null) {
        break missingId;
      }

      id = R.id.get5000TC;
      TextView get5000TC = ViewBindings.findChildViewById(rootView, id);
      if (get5000TC == null) {
        break missingId;
      }

      id = R.id.get5000TCStake;
      TextView get5000TCStake = ViewBindings.findChildViewById(rootView, id);
      if (get5000TCStake == null) {
        break missingId;
      }

      id = R.id.get500TCfriend;
      TextView get500TCfriend = ViewBindings.findChildViewById(rootView, id);
      if (get500TCfriend == null) {
        break missingId;
      }

      id = R.id.get50TCfriend;
      TextView get50TCfriend = ViewBindings.findChildViewById(rootView, id);
      if (get50TCfriend == null) {
        break missingId;
      }

      id = R.id.giftText;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.giftText2;
      TextView giftText2 = ViewBindings.findChildViewById(rootView, id);
      if (giftText2 == null) {
        break missingId;
      }

      id = R.id.giftText3;
      TextView giftText3 = ViewBindings.findChildViewById(rootView, id);
      if (giftText3 == null) {
        break missingId;
      }

      id = R.id.giftText4;
      TextView giftText4 = ViewBindings.findChildViewById(rootView, id);
      if (giftText4 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared local type sets the result type. A view of
      // another class under this id fails with ClassCastException at the assignment rather than
      // being reported as missing.
      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusImage2;
      ImageView statusImage2 = ViewBindings.findChildViewById(rootView, id);
      if (statusImage2 == null) {
        break missingId;
      }

      id = R.id.statusImage3;
      ImageView statusImage3 = ViewBindings.findChildViewById(rootView, id);
      if (statusImage3 == null) {
        break missingId;
      }

      id = R.id.statusImage4;
      ImageView statusImage4 = ViewBindings.findChildViewById(rootView, id);
      if (statusImage4 == null) {
        break missingId;
      }

      id = R.id.statusImage5friend;
      ImageView statusImage5friend = ViewBindings.findChildViewById(rootView, id);
      if (statusImage5friend == null) {
        break missingId;
      }

      id = R.id.statusImage6friend;
      ImageView statusImage6friend = ViewBindings.findChildViewById(rootView, id);
      if (statusImage6friend == null) {
        break missingId;
      }

      id = R.id.statusImage7friend;
      ImageView statusImage7friend = ViewBindings.findChildViewById(rootView, id);
      if (statusImage7friend == null) {
        break missingId;
      }

      id = R.id.statusImage8friend;
      ImageView statusImage8friend = ViewBindings.findChildViewById(rootView, id);
      if (statusImage8friend == null) {
        break missingId;
      }

      id = R.id.statusImage9Stake;
      ImageView statusImage9Stake = ViewBindings.findChildViewById(rootView, id);
      if (statusImage9Stake == null) {
        break missingId;
      }

      id = R.id.statusImageDiaSubsAccount;
      ImageView statusImageDiaSubsAccount = ViewBindings.findChildViewById(rootView, id);
      if (statusImageDiaSubsAccount == null) {
        break missingId;
      }

      id = R.id.statusImageGoldAccount;
      ImageView statusImageGoldAccount = ViewBindings.findChildViewById(rootView, id);
      if (statusImageGoldAccount == null) {
        break missingId;
      }

      return new FragmentAchievementsBinding((LinearLayout) rootView, get1000TC, get1000TCfriend,
          get100TC, get2000tcGold, get200TCfriend, get4000TcDia, get400TC, get5000TC, get5000TCStake,
          get500TCfriend, get50TCfriend, giftText, giftText2, giftText3, giftText4, statusImage,
          statusImage2, statusImage3, statusImage4, statusImage5friend, statusImage6friend,
          statusImage7friend, statusImage8friend, statusImage9Stake, statusImageDiaSubsAccount,
          statusImageGoldAccount);
    }
    // Turns the int id into its full name, for example "com.welvara.trees:id/get1000TC", so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported even when several are absent, so fixing one may expose
    // the next. Callers that want to catch a layout mismatch must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
