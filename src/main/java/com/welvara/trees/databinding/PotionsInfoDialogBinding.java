/*
 * Binds the potions information dialog layout: a back button, a toolbar and sixteen usage text
 * views, all reached through typed fields. inflate loads the layout and calls bind, which looks up
 * the eighteen children one by one and stops at the first absent ID, throwing with its resource
 * name. Otherwise it builds the holder around the root cast to RelativeLayout. Callers therefore
 * get either a fully populated binding or an exception, never a partly filled one.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class PotionsInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The usage fields are declared in string order of their names, so usage10Text through
   * usage16Text come before usage1Text; code that handles them in numeric order must pick them by
   * name rather than follow this sequence.
   */
  @NonNull
  public final TextView usage10Text;

  @NonNull
  public final TextView usage11Text;

  @NonNull
  public final TextView usage12Text;

  @NonNull
  public final TextView usage13Text;

  @NonNull
  public final TextView usage14Text;

  @NonNull
  public final TextView usage15Text;

  @NonNull
  public final TextView usage16Text;

  @NonNull
  public final TextView usage1Text;

  @NonNull
  public final TextView usage2Text;

  @NonNull
  public final TextView usage3Text;

  @NonNull
  public final TextView usage4Text;

  @NonNull
  public final TextView usage5Text;

  @NonNull
  public final TextView usage6Text;

  @NonNull
  public final TextView usage7Text;

  @NonNull
  public final TextView usage8Text;

  @NonNull
  public final TextView usage9Text;

  /**
   * Takes nineteen arguments, sixteen of them TextViews, in the same string order as the fields.
   * Because all the usage parameters share one type, swapping two in a call would still compile
   * and silently bind the wrong text view to a field, so bind's argument list must keep this
   * order.
   */
  private PotionsInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull RelativeLayout toolbar, @NonNull TextView usage10Text,
      @NonNull TextView usage11Text, @NonNull TextView usage12Text, @NonNull TextView usage13Text,
      @NonNull TextView usage14Text, @NonNull TextView usage15Text, @NonNull TextView usage16Text,
      @NonNull TextView usage1Text, @NonNull TextView usage2Text, @NonNull TextView usage3Text,
      @NonNull TextView usage4Text, @NonNull TextView usage5Text, @NonNull TextView usage6Text,
      @NonNull TextView usage7Text, @NonNull TextView usage8Text, @NonNull TextView usage9Text) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.toolbar = toolbar;
    this.usage10Text = usage10Text;
    this.usage11Text = usage11Text;
    this.usage12Text = usage12Text;
    this.usage13Text = usage13Text;
    this.usage14Text = usage14Text;
    this.usage15Text = usage15Text;
    this.usage16Text = usage16Text;
    this.usage1Text = usage1Text;
    this.usage2Text = usage2Text;
    this.usage3Text = usage3Text;
    this.usage4Text = usage4Text;
    this.usage5Text = usage5Text;
    this.usage6Text = usage6Text;
    this.usage7Text = usage7Text;
    this.usage8Text = usage8Text;
    this.usage9Text = usage9Text;
  }

  /**
   * Returns the outer RelativeLayout, typed as such so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PotionsInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PotionsInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here; adding happens below, and asking for
    // attachment without a parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.potions_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PotionsInfoDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    // Lookups run in the same order as the constructor parameters, so when several views are
    // missing the error reports the earliest in that order; with usage3Text and usage12Text both
    // absent, it names usage12Text.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usage10Text;
      TextView usage10Text = ViewBindings.findChildViewById(rootView, id);
      if (usage10Text == null) {
        break missingId;
      }

      id = R.id.usage11Text;
      TextView usage11Text = ViewBindings.findChildViewById(rootView, id);
      if (usage11Text == null) {
        break missingId;
      }

      id = R.id.usage12Text;
      TextView usage12Text = ViewBindings.findChildViewById(rootView, id);
      if (usage12Text == null) {
        break missingId;
      }

      id = R.id.usage13Text;
      TextView usage13Text = ViewBindings.findChildViewById(rootView, id);
      if (usage13Text == null) {
        break missingId;
      }

      id = R.id.usage14Text;
      TextView usage14Text = ViewBindings.findChildViewById(rootView, id);
      if (usage14Text == null) {
        break missingId;
      }

      id = R.id.usage15Text;
      TextView usage15Text = ViewBindings.findChildViewById(rootView, id);
      if (usage15Text == null) {
        break missingId;
      }

      id = R.id.usage16Text;
      TextView usage16Text = ViewBindings.findChildViewById(rootView, id);
      if (usage16Text == null) {
        break missingId;
      }

      id = R.id.usage1Text;
      TextView usage1Text = ViewBindings.findChildViewById(rootView, id);
      if (usage1Text == null) {
        break missingId;
      }

      id = R.id.usage2Text;
      TextView usage2Text = ViewBindings.findChildViewById(rootView, id);
      if (usage2Text == null) {
        break missingId;
      }

      id = R.id.usage3Text;
      TextView usage3Text = ViewBindings.findChildViewById(rootView, id);
      if (usage3Text == null) {
        break missingId;
      }

      id = R.id.usage4Text;
      TextView usage4Text = ViewBindings.findChildViewById(rootView, id);
      if (usage4Text == null) {
        break missingId;
      }

      id = R.id.usage5Text;
      TextView usage5Text = ViewBindings.findChildViewById(rootView, id);
      if (usage5Text == null) {
        break missingId;
      }

      id = R.id.usage6Text;
      TextView usage6Text = ViewBindings.findChildViewById(rootView, id);
      if (usage6Text == null) {
        break missingId;
      }

      id = R.id.usage7Text;
      TextView usage7Text = ViewBindings.findChildViewById(rootView, id);
      if (usage7Text == null) {
        break missingId;
      }

      id = R.id.usage8Text;
      TextView usage8Text = ViewBindings.findChildViewById(rootView, id);
      if (usage8Text == null) {
        break missingId;
      }

      id = R.id.usage9Text;
      TextView usage9Text = ViewBindings.findChildViewById(rootView, id);
      if (usage9Text == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eighteen lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new PotionsInfoDialogBinding((RelativeLayout) rootView, backBtn, toolbar, usage10Text,
          usage11Text, usage12Text, usage13Text, usage14Text, usage15Text, usage16Text, usage1Text,
          usage2Text, usage3Text, usage4Text, usage5Text, usage6Text, usage7Text, usage8Text,
          usage9Text);
    }
    // Converts the failing ID to its resource name, for instance
    // "com.welvara.trees:id/usage9Text", so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
