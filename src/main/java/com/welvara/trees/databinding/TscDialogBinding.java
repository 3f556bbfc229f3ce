/*
 * Holds typed references to the five MaterialCardView choices in the tsc dialog layout, all inside
 * a LinearLayout root. inflate builds the layout and passes its root to bind. bind finds each card
 * by ID and fails fast with a NullPointerException naming the first card that is missing. The
 * dialog code then attaches handlers or styling to the cards through the public fields and shows
 * the container from getRoot. Every field is non-null once construction succeeds, because the
 * private constructor is reached only after all five lookups have found their views.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class TscDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView bitgetCard;

  @NonNull
  public final MaterialCardView metaCard;

  @NonNull
  public final MaterialCardView tcWalletCard;

  @NonNull
  public final MaterialCardView trustCard;

  @NonNull
  public final MaterialCardView xtCom;

  private TscDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView bitgetCard,
      @NonNull MaterialCardView metaCard, @NonNull MaterialCardView tcWalletCard,
      @NonNull MaterialCardView trustCard, @NonNull MaterialCardView xtCom) {
    this.rootView = rootView;
    this.bitgetCard = bitgetCard;
    this.metaCard = metaCard;
    this.tcWalletCard = tcWalletCard;
    this.trustCard = trustCard;
    this.xtCom = xtCom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TscDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the usual form when the view becomes a dialog's
    // content and has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TscDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the binding always wraps the
    // layout's own root. A null parent together with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.tsc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TscDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow field order. A break at any step skips the constructor, and id then holds the
    // ID that failed; for example, a layout without the trust card exits at the fourth check with
    // id set to R.id.trustCard.
    missingId: {
      id = R.id.bitgetCard;
      MaterialCardView bitgetCard = ViewBindings.findChildViewById(rootView, id);
      if (bitgetCard == null) {
        break missingId;
      }

      id = R.id.metaCard;
      MaterialCardView metaCard = ViewBindings.findChildViewById(rootView, id);
      if (metaCard == null) {
        break missingId;
      }

      id = R.id.tcWalletCard;
      MaterialCardView tcWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (tcWalletCard == null) {
        break missingId;
      }

      id = R.id.trustCard;
      MaterialCardView trustCard = ViewBindings.findChildViewById(rootView, id);
      if (trustCard == null) {
        break missingId;
      }

      id = R.id.xtCom;
      MaterialCardView xtCom = ViewBindings.findChildViewById(rootView, id);
      if (xtCom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new TscDialogBinding((LinearLayout) rootView, bitgetCard, metaCard, tcWalletCard,
          trustCard, xtCom);
    }
    // Converts the failing numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
