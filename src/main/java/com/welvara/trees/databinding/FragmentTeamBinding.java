/*
 * Binds the fragment_team layout, which has a RelativeLayout root. inflate expands the layout, and
 * bind resolves eight child views: a RelativeLayout, a LinearLayout, a RecyclerView, a
 * MaterialButton and four TextView fields. Views are looked up in a fixed order, and the first
 * absent one aborts the whole binding with an exception, so an instance always holds every view.
 * The fields are final and the constructor is private, so bind is the single place where the view
 * tree is tied to the object.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentTeamBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot. bind's cast requires the passed view to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final LinearLayout copyBtn;

  @NonNull
  public final TextView infotxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView referenceSize;

  @NonNull
  public final MaterialButton shareBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalReferenceRevenue;

  private FragmentTeamBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card,
      @NonNull LinearLayout copyBtn, @NonNull TextView infotxt,
      @NonNull RecyclerView recyclerView, @NonNull TextView referenceSize,
      @NonNull MaterialButton shareBtn, @NonNull TextView title,
      @NonNull TextView totalReferenceRevenue) {
    this.rootView = rootView;
    this.card = card;
    this.copyBtn = copyBtn;
    this.infotxt = infotxt;
    this.recyclerView = recyclerView;
    this.referenceSize = referenceSize;
    this.shareBtn = shareBtn;
    this.title = title;
    this.totalReferenceRevenue = totalReferenceRevenue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the returned view is the layout root and
    // not the parent, which bind would otherwise search.
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    // addView on a null parent throws, so attachToParent true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block: any break skips the constructor and falls through to the error path, so
    // nothing is built from a partial lookup.
    missingId: {
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      LinearLayout copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.infotxt;
      TextView infotxt = ViewBindings.findChildViewById(rootView, id);
      if (infotxt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.referenceSize;
      TextView referenceSize = ViewBindings.findChildViewById(rootView, id);
      if (referenceSize == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      MaterialButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalReferenceRevenue;
      TextView totalReferenceRevenue = ViewBindings.findChildViewById(rootView, id);
      if (totalReferenceRevenue == null) {
        break missingId;
      }

      // All eight views were found. The cast throws ClassCastException if rootView is not a
      // RelativeLayout.
      return new FragmentTeamBinding((RelativeLayout) rootView, card, copyBtn, infotxt,
          recyclerView, referenceSize, shareBtn, title, totalReferenceRevenue);
    }
    // A missing view surfaces as NullPointerException with the full resource name, e.g.
    // com.welvara.trees:id/copyBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
