/*
 * Binds the kingdom leaderboard layout. inflate builds activity_kingdom_leaderboard and hands its
 * root to bind, which finds the three flag TextViews, the RecyclerView and the Toolbar by id and
 * wraps them together with the root. The root itself doubles as main. An instance exists only if
 * all five lookups succeed. Otherwise bind throws a NullPointerException naming the first missing
 * id, checked in the order blueFlags, greenFlags, recyclerView, toolbar, yellowFlags.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityKingdomLeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueFlags;

  @NonNull
  public final TextView greenFlags;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView yellowFlags;

  private ActivityKingdomLeaderboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blueFlags, @NonNull TextView greenFlags, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView yellowFlags) {
    this.rootView = rootView;
    this.blueFlags = blueFlags;
    this.greenFlags = greenFlags;
    this.main = main;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.yellowFlags = yellowFlags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKingdomLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKingdomLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching, when asked for, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kingdom_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKingdomLeaderboardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blueFlags;
      TextView blueFlags = ViewBindings.findChildViewById(rootView, id);
      if (blueFlags == null) {
        break missingId;
      }

      id = R.id.greenFlags;
      TextView greenFlags = ViewBindings.findChildViewById(rootView, id);
      if (greenFlags == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since the lookup covers only descendants.
      // main is therefore never reported missing, but a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      // The generic result is cast to RecyclerView, so a view of another class under this id
      // throws ClassCastException rather than reaching the missing-view path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yellowFlags;
      TextView yellowFlags = ViewBindings.findChildViewById(rootView, id);
      if (yellowFlags == null) {
        break missingId;
      }

      return new ActivityKingdomLeaderboardBinding((LinearLayout) rootView, blueFlags, greenFlags,
          main, recyclerView, toolbar, yellowFlags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that has blueFlags and greenFlags but no recyclerView leaves id at
    // R.id.recyclerView. The message then names recyclerView, even if toolbar is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
