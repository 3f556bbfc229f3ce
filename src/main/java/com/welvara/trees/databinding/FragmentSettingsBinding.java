/*
 * Binds the fragment_settings layout, rooted in a LinearLayout, to six SwitchCompat fields.
 * inflate builds the view tree and passes its root to bind. bind looks up each switch by id in
 * field order and throws NullPointerException naming the first missing one; when all are found it
 * returns a binding whose getRoot is that root.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat cardSwitch;

  @NonNull
  public final SwitchCompat farmSwitch;

  @NonNull
  public final SwitchCompat forestSwitch;

  @NonNull
  public final SwitchCompat potionSwitch;

  @NonNull
  public final SwitchCompat spinSwitch;

  @NonNull
  public final SwitchCompat stakingSwitch;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every switch
   * reference is non-null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat cardSwitch, @NonNull SwitchCompat farmSwitch,
      @NonNull SwitchCompat forestSwitch, @NonNull SwitchCompat potionSwitch,
      @NonNull SwitchCompat spinSwitch, @NonNull SwitchCompat stakingSwitch) {
    this.rootView = rootView;
    this.cardSwitch = cardSwitch;
    this.farmSwitch = farmSwitch;
    this.forestSwitch = forestSwitch;
    this.potionSwitch = potionSwitch;
    this.spinSwitch = spinSwitch;
    this.stakingSwitch = stakingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout parameters from a container until a caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root for bind;
    // attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out past the return to the error path, with id still set to the id just
    // searched for. When all six switches are found, the block returns and the error path never
    // runs.
    missingId: {
      id = R.id.cardSwitch;
      SwitchCompat cardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardSwitch == null) {
        break missingId;
      }

      id = R.id.farmSwitch;
      SwitchCompat farmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (farmSwitch == null) {
        break missingId;
      }

      id = R.id.forestSwitch;
      SwitchCompat forestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (forestSwitch == null) {
        break missingId;
      }

      id = R.id.potionSwitch;
      SwitchCompat potionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (potionSwitch == null) {
        break missingId;
      }

      id = R.id.spinSwitch;
      SwitchCompat spinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spinSwitch == null) {
        break missingId;
      }

      id = R.id.stakingSwitch;
      SwitchCompat stakingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stakingSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, cardSwitch, farmSwitch,
          forestSwitch, potionSwitch, spinSwitch, stakingSwitch);
    }
    // e.g. "com.welvara.trees:id/spinSwitch" when spinSwitch is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
