/*
 * Gives typed access to the views of one leader list card: the inner card, count text, order
 * background, type, total and username. inflate loads the layout and delegates to bind. bind
 * searches the root's children for six IDs in order and stops at the first missing one, throwing
 * with its resource name. Only when all six are found does it build the holder around the root
 * cast to CardView.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class LeaderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * bind looks this up among the root's descendants by ID, so it is a separate card from the root
   * held in rootView.
   */
  @NonNull
  public final CardView cardLeader;

  @NonNull
  public final TextView leaderCountText;

  @NonNull
  public final LinearLayout leaderOrderBg;

  @NonNull
  public final TextView leaderType;

  @NonNull
  public final TextView totalTc;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameters are
   * positional, and swapping any of the four TextView arguments would compile and silently
   * misassign fields.
   */
  private LeaderItemBinding(@NonNull CardView rootView, @NonNull CardView cardLeader,
      @NonNull TextView leaderCountText, @NonNull LinearLayout leaderOrderBg,
      @NonNull TextView leaderType, @NonNull TextView totalTc, @NonNull TextView username) {
    this.rootView = rootView;
    this.cardLeader = cardLeader;
    this.leaderCountText = leaderCountText;
    this.leaderOrderBg = leaderOrderBg;
    this.leaderType = leaderType;
    this.totalTc = totalTc;
    this.username = username;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.cardLeader;
      CardView cardLeader = ViewBindings.findChildViewById(rootView, id);
      if (cardLeader == null) {
        break missingId;
      }

      id = R.id.leaderCountText;
      TextView leaderCountText = ViewBindings.findChildViewById(rootView, id);
      if (leaderCountText == null) {
        break missingId;
      }

      id = R.id.leaderOrderBg;
      LinearLayout leaderOrderBg = ViewBindings.findChildViewById(rootView, id);
      if (leaderOrderBg == null) {
        break missingId;
      }

      id = R.id.leaderType;
      TextView leaderType = ViewBindings.findChildViewById(rootView, id);
      if (leaderType == null) {
        break missingId;
      }

      id = R.id.totalTc;
      TextView totalTc = ViewBindings.findChildViewById(rootView, id);
      if (totalTc == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a CardView
      // surfaces here as ClassCastException, not as the missing-view error.
      return new LeaderItemBinding((CardView) rootView, cardLeader, leaderCountText, leaderOrderBg,
          leaderType, totalTc, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
