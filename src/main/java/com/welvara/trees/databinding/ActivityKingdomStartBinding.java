/*
 * Binds the kingdom setup layout. inflate builds activity_kingdom_start and passes the root to
 * bind. bind finds three colour RadioButtons, the kingdom name EditText, the country picker, the
 * selected-country TextView and the play control by id, and reuses the root as main. The private
 * constructor runs only after every lookup has returned a view, so all public fields are non-null.
 * The first missing id ends binding with a NullPointerException.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityKingdomStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton blueRadio;

  @NonNull
  public final RadioButton greenRadio;

  @NonNull
  public final EditText kingdomNameEt;

  @NonNull
  public final LinearLayout main;

  /**
   * Typed as RelativeLayout, so the view under this id must be a RelativeLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout pickCountry;

  /**
   * Declared as a LinearLayout, not a Button, so the lookup in bind requires the view with this id
   * to be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout playBtn;

  @NonNull
  public final TextView selectedCountry;

  @NonNull
  public final RadioButton yellowRadio;

  private ActivityKingdomStartBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton blueRadio, @NonNull RadioButton greenRadio,
      @NonNull EditText kingdomNameEt, @NonNull LinearLayout main,
      @NonNull RelativeLayout pickCountry, @NonNull LinearLayout playBtn,
      @NonNull TextView selectedCountry, @NonNull RadioButton yellowRadio) {
    this.rootView = rootView;
    this.blueRadio = blueRadio;
    this.greenRadio = greenRadio;
    this.kingdomNameEt = kingdomNameEt;
    this.main = main;
    this.pickCountry = pickCountry;
    this.playBtn = playBtn;
    this.selectedCountry = selectedCountry;
    this.yellowRadio = yellowRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKingdomStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKingdomStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the addView call below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_kingdom_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKingdomStartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blueRadio;
      // The three RadioButtons are looked up independently; bind does not check whether they share
      // a group or how many are checked.
      RadioButton blueRadio = ViewBindings.findChildViewById(rootView, id);
      if (blueRadio == null) {
        break missingId;
      }

      id = R.id.greenRadio;
      RadioButton greenRadio = ViewBindings.findChildViewById(rootView, id);
      if (greenRadio == null) {
        break missingId;
      }

      id = R.id.kingdomNameEt;
      EditText kingdomNameEt = ViewBindings.findChildViewById(rootView, id);
      if (kingdomNameEt == null) {
        break missingId;
      }

      // The root is used directly instead of searched for, because the child lookup never matches
      // the root. A root of another layout type fails this cast after blueRadio, greenRadio and
      // kingdomNameEt were found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.pickCountry;
      RelativeLayout pickCountry = ViewBindings.findChildViewById(rootView, id);
      if (pickCountry == null) {
        break missingId;
      }

      id = R.id.playBtn;
      LinearLayout playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.selectedCountry;
      TextView selectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountry == null) {
        break missingId;
      }

      id = R.id.yellowRadio;
      RadioButton yellowRadio = ViewBindings.findChildViewById(rootView, id);
      if (yellowRadio == null) {
        break missingId;
      }

      return new ActivityKingdomStartBinding((LinearLayout) rootView, blueRadio, greenRadio,
          kingdomNameEt, main, pickCountry, playBtn, selectedCountry, yellowRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only selectedCountry and yellowRadio are absent, id was last set to
    // R.id.selectedCountry when the break fired. The message names selectedCountry, and
    // yellowRadio is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
