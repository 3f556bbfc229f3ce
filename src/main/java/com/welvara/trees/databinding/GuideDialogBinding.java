/*
 * Binds the guide_dialog layout, a LinearLayout root with an ImageView, three TextView fields and
 * a MaterialButton. inflate expands and optionally attaches the layout, then bind finds each of
 * the five views by id. bind returns an instance only if all five exist, and the private
 * constructor just copies them into final fields.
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

public final class GuideDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backDialog;

  @NonNull
  public final TextView guideDesc;

  @NonNull
  public final TextView guideLevel;

  @NonNull
  public final MaterialButton guideOkBtn;

  @NonNull
  public final TextView guideTitle;

  private GuideDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backDialog,
      @NonNull TextView guideDesc, @NonNull TextView guideLevel,
      @NonNull MaterialButton guideOkBtn, @NonNull TextView guideTitle) {
    this.rootView = rootView;
    this.backDialog = backDialog;
    this.guideDesc = guideDesc;
    this.guideLevel = guideLevel;
    this.guideOkBtn = guideOkBtn;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, so no attachment and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. Any
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.guide_dialog, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backDialog;
      ImageView backDialog = ViewBindings.findChildViewById(rootView, id);
      if (backDialog == null) {
        break missingId;
      }

      id = R.id.guideDesc;
      TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.guideLevel;
      TextView guideLevel = ViewBindings.findChildViewById(rootView, id);
      if (guideLevel == null) {
        break missingId;
      }

      id = R.id.guideOkBtn;
      MaterialButton guideOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideOkBtn == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      // All five lookups succeeded. guideDesc, guideLevel and guideTitle share the TextView type,
      // so their argument order is checked only by position.
      return new GuideDialogBinding((LinearLayout) rootView, backDialog, guideDesc, guideLevel,
          guideOkBtn, guideTitle);
    }
    // The message carries the resource name, e.g. com.welvara.trees:id/guideOkBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
