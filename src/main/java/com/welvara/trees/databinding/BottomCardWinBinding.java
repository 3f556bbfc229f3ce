/*
 * Holds typed references to the views of R.layout.bottom_card_win: two text views, an okeyBtn
 * button and a resultImage LinearLayout, under a MaterialCardView root. Both inflate overloads
 * funnel into bind, which resolves the four children by id and hands them, with the cast root, to
 * the private constructor. Binding fails with a NullPointerException that names the first missing
 * child.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class BottomCardWinBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView infoTcWin;

  @NonNull
  public final TextView infoTextWin;

  @NonNull
  public final MaterialButton okeyBtn;

  /**
   * Typed as a LinearLayout, not an ImageView.
   */
  @NonNull
  public final LinearLayout resultImage;

  private BottomCardWinBinding(@NonNull MaterialCardView rootView, @NonNull TextView infoTcWin,
      @NonNull TextView infoTextWin, @NonNull MaterialButton okeyBtn,
      @NonNull LinearLayout resultImage) {
    this.rootView = rootView;
    this.infoTcWin = infoTcWin;
    this.infoTextWin = infoTextWin;
    this.okeyBtn = okeyBtn;
    this.resultImage = resultImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCardWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCardWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_card_win, parent, false);
    // Requires a non-null parent when attachToParent is true; the inflater itself is never asked
    // to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCardWinBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to the single throw below with id still
    // holding that lookup's value; for example, if only okeyBtn is missing, id equals
    // R.id.okeyBtn.
    missingId: {
      id = R.id.infoTcWin;
      TextView infoTcWin = ViewBindings.findChildViewById(rootView, id);
      if (infoTcWin == null) {
        break missingId;
      }

      id = R.id.infoTextWin;
      TextView infoTextWin = ViewBindings.findChildViewById(rootView, id);
      if (infoTextWin == null) {
        break missingId;
      }

      id = R.id.okeyBtn;
      MaterialButton okeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (okeyBtn == null) {
        break missingId;
      }

      id = R.id.resultImage;
      LinearLayout resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      return new BottomCardWinBinding((MaterialCardView) rootView, infoTcWin, infoTextWin, okeyBtn,
          resultImage);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
