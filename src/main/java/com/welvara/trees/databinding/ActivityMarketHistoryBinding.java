/*
 * Binds the views of R.layout.activity_market_history to typed fields. inflate builds the tree and
 * passes it to bind, which finds header, header2, recyclerView and toolbar by id and builds the
 * holder through the private constructor. The root serves both as the result of getRoot and as the
 * main field. If any lookup returns null, bind throws instead of returning and names the first
 * missing id in lookup order.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityMarketHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout header2;

  /**
   * Not a looked-up child: bind stores the root itself here, so main and getRoot return the same
   * view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMarketHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull LinearLayout header2, @NonNull RelativeLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.header2 = header2;
    this.main = main;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only for layout params during inflation; the root is added to it only
   * when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static ActivityMarketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the failing view's id. For example, if header
    // is found but header2 is absent, id stays at R.id.header2, and recyclerView and toolbar are
    // never checked.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, once header and
      // header2 have both been found.
      RelativeLayout main = (RelativeLayout) rootView;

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

      return new ActivityMarketHistoryBinding((RelativeLayout) rootView, header, header2, main,
          recyclerView, toolbar);
    }
    // The resource name of the stored id goes into the message, so the exception names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
