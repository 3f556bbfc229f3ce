/*
 * Binds the farm_history_item layout, an androidx CardView root with one ImageView and two
 * TextViews, to public final fields. The inflate overloads create the tree and hand it to bind,
 * which resolves chickenImg, chickenTitle and time in that order and constructs the instance only
 * when all three exist.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class FarmHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView chickenImg;

  @NonNull
  public final TextView chickenTitle;

  @NonNull
  public final TextView time;

  private FarmHistoryItemBinding(@NonNull CardView rootView, @NonNull ImageView chickenImg,
      @NonNull TextView chickenTitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.chickenImg = chickenImg;
    this.chickenTitle = chickenTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FarmHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that this layout's root comes back; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.farm_history_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmHistoryItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.chickenImg;
      ImageView chickenImg = ViewBindings.findChildViewById(rootView, id);
      if (chickenImg == null) {
        break missingId;
      }

      id = R.id.chickenTitle;
      TextView chickenTitle = ViewBindings.findChildViewById(rootView, id);
      if (chickenTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a CardView; a different root type throws ClassCastException here.
      return new FarmHistoryItemBinding((CardView) rootView, chickenImg, chickenTitle, time);
    }
    // If only time is missing, id holds R.id.time, and the message names it after the first two
    // lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
