/*
 * Binds the farm sell screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_farm_sell and passes its root to bind. bind resolves the eight named child
 * views in a fixed order and builds the binding only if every one is found. If one is missing,
 * bind throws an exception naming the first absent ID. Callers then read the public final fields,
 * and getRoot() returns the screen's container.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class ActivityFarmSellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView egg;

  @NonNull
  public final TextView eggTcValue;

  @NonNull
  public final TextView farmBalance;

  @NonNull
  public final LinearLayout mainLay;

  @NonNull
  public final MaterialButton sellEggs;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wareHouse;

  private ActivityFarmSellBinding(@NonNull RelativeLayout rootView, @NonNull TextView egg,
      @NonNull TextView eggTcValue, @NonNull TextView farmBalance, @NonNull LinearLayout mainLay,
      @NonNull MaterialButton sellEggs, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView wareHouse) {
    this.rootView = rootView;
    this.egg = egg;
    this.eggTcValue = eggTcValue;
    this.farmBalance = farmBalance;
    this.mainLay = mainLay;
    this.sellEggs = sellEggs;
    this.title = title;
    this.toolbar = toolbar;
    this.wareHouse = wareHouse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmSellBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that inflates detached, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root pick up the parent's layout params while keeping the
    // returned view the layout root. Attaching is done by hand so bind always receives that root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farm_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmSellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has a single failure exit. Each failed lookup breaks to the throw below
    // with id still naming that view. For example, if sellEggs is absent, egg through mainLay were
    // found, id equals R.id.sellEggs, and title, toolbar and wareHouse are never searched.
    missingId: {
      id = R.id.egg;
      TextView egg = ViewBindings.findChildViewById(rootView, id);
      if (egg == null) {
        break missingId;
      }

      id = R.id.eggTcValue;
      TextView eggTcValue = ViewBindings.findChildViewById(rootView, id);
      if (eggTcValue == null) {
        break missingId;
      }

      id = R.id.farmBalance;
      TextView farmBalance = ViewBindings.findChildViewById(rootView, id);
      if (farmBalance == null) {
        break missingId;
      }

      id = R.id.mainLay;
      LinearLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.sellEggs;
      MaterialButton sellEggs = ViewBindings.findChildViewById(rootView, id);
      if (sellEggs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wareHouse;
      TextView wareHouse = ViewBindings.findChildViewById(rootView, id);
      if (wareHouse == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise ClassCastException
      // replaces the binding even when all eight views exist.
      return new ActivityFarmSellBinding((RelativeLayout) rootView, egg, eggTcValue, farmBalance,
          mainLay, sellEggs, title, toolbar, wareHouse);
    }
    // Reached only through a break. The NullPointerException carries the missing view's resource
    // name rather than coming from a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
