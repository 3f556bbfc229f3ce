/*
 * Holds typed references to the views of a single transaction row, which is rooted in a CardView:
 * an address text, a status image, a time text and a total text. The inflate overloads build the
 * row layout and pass its root to bind. bind checks that every child is present and returns a
 * binding whose fields stay valid for the life of that view tree. Callers fill these fields with
 * one transaction's data and use getRoot as the row view.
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

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalTc;

  private TransactionItemBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull ImageView statusImage, @NonNull TextView time, @NonNull TextView totalTc) {
    this.rootView = rootView;
    this.address = address;
    this.statusImage = statusImage;
    this.time = time;
    this.totalTc = totalTc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached and added by hand only when attachToParent is true.
    // Passing the parent still sizes the card correctly, but parent must be non-null when
    // attaching.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The four lookups run in field order and stop at the first one that fails; id keeps that
    // failing ID for the message built after the block.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.totalTc;
      TextView totalTc = ViewBindings.findChildViewById(rootView, id);
      if (totalTc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException.
      return new TransactionItemBinding((CardView) rootView, address, statusImage, time, totalTc);
    }
    // Only a break reaches this point. The thrown message names the resource, so a missing view
    // can be traced to the layout rather than to a null field used later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
