/*
 * Binds the check_internet_dialog layout, whose root is a CardView containing a required
 * AppCompatButton. bind takes the root itself as the cardView field and looks up only the button
 * by id, throwing if it is absent.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class CheckInternetDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatButton checkNetBtn;

  private CheckInternetDialogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatButton checkNetBtn) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkNetBtn = checkNetBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_internet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInternetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, because findChildViewById searches
      // only below the root; cardView and rootView end up as the same object.
      CardView cardView = (CardView) rootView;

      // The only child lookup, so a missing button is the only case that reaches the throw.
      id = R.id.checkNetBtn;
      AppCompatButton checkNetBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkNetBtn == null) {
        break missingId;
      }

      return new CheckInternetDialogBinding((CardView) rootView, cardView, checkNetBtn);
    }
    // id is R.id.checkNetBtn whenever this runs, so the message always names that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
