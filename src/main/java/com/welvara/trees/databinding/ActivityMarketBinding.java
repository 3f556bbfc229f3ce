/*
 * Turns the market screen layout into a typed holder of its views. inflate builds the view tree
 * from R.layout.activity_market and hands it to bind, which looks up each required child by id and
 * passes them all to the private constructor. Once an instance exists, every public field points
 * at a view inside the tree that getRoot returns, and main is that same root object. A missing
 * child, or a root that is not a RelativeLayout, makes bind throw, so callers never receive a
 * partly filled binding.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class ActivityMarketBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout historyBtn;

  /**
   * Same object as rootView rather than a separate child; bind fills it by casting the root
   * instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout myHistoryBtn;

  @NonNull
  public final MaterialButton mySalesBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton sellItemBtn;

  @NonNull
  public final ImageView sortBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMarketBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout header, @NonNull LinearLayout historyBtn, @NonNull RelativeLayout main,
      @NonNull LinearLayout myHistoryBtn, @NonNull MaterialButton mySalesBtn,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton sellItemBtn,
      @NonNull ImageView sortBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.header = header;
    this.historyBtn = historyBtn;
    this.main = main;
    this.myHistoryBtn = myHistoryBtn;
    this.mySalesBtn = mySalesBtn;
    this.recyclerView = recyclerView;
    this.sellItemBtn = sellItemBtn;
    this.sortBtn = sortBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from any container and stays detached.
   */
  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root itself, so a given parent only
   * supplies layout params during inflation; attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketBinding bind(@NonNull View rootView) {
    // Holds the id under check; after a break it still names the first missing view, and the error
    // message reports it.
    int id;
    // Each break leaves this labelled block early and skips the return, so only a tree with every
    // id present reaches the constructor. The lookups run in a fixed order: if both header and
    // toolbar are missing, id is R.id.header when the break happens, and only header is reported.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historyBtn;
      LinearLayout historyBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyBtn == null) {
        break missingId;
      }

      // The cast runs after the first three lookups, so a root of another type that has bottom,
      // header and historyBtn fails here with ClassCastException, not with the missing-id error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.myHistoryBtn;
      LinearLayout myHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (myHistoryBtn == null) {
        break missingId;
      }

      id = R.id.mySalesBtn;
      MaterialButton mySalesBtn = ViewBindings.findChildViewById(rootView, id);
      if (mySalesBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sellItemBtn;
      MaterialButton sellItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (sellItemBtn == null) {
        break missingId;
      }

      id = R.id.sortBtn;
      ImageView sortBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMarketBinding((RelativeLayout) rootView, bottom, header, historyBtn, main,
          myHistoryBtn, mySalesBtn, recyclerView, sellItemBtn, sortBtn, toolbar);
    }
    // getResourceName gives the package:type/entry form of the id; for a missing sortBtn the
    // message ends in ":id/sortBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown without any dereference, so a caller that wants to handle a
    // missing child must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
