/*
 * Binds the potions result dialog, exposing its okeyBtn button, result image and result text as
 * typed fields. inflate loads the layout and delegates to bind. bind finds the three children in
 * order and wraps the root as a LinearLayout, or throws naming the first absent ID.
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

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class PotionsResultDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton okeyBtn;

  @NonNull
  public final ImageView potionsResultImage;

  @NonNull
  public final TextView potionsResultText;

  private PotionsResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton okeyBtn, @NonNull ImageView potionsResultImage,
      @NonNull TextView potionsResultText) {
    this.rootView = rootView;
    this.okeyBtn = okeyBtn;
    this.potionsResultImage = potionsResultImage;
    this.potionsResultText = potionsResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PotionsResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PotionsResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachment is done by addView
    // below, which throws a NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.potions_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PotionsResultDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.okeyBtn;
      MaterialButton okeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (okeyBtn == null) {
        break missingId;
      }

      id = R.id.potionsResultImage;
      ImageView potionsResultImage = ViewBindings.findChildViewById(rootView, id);
      if (potionsResultImage == null) {
        break missingId;
      }

      id = R.id.potionsResultText;
      TextView potionsResultText = ViewBindings.findChildViewById(rootView, id);
      if (potionsResultText == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new PotionsResultDialogBinding((LinearLayout) rootView, okeyBtn, potionsResultImage,
          potionsResultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
