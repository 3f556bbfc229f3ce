/*
 * Binds the fragment_profile layout, rooted in a RelativeLayout, to typed fields for its text
 * views, images, layouts and a MaterialButton, including a CircleImageView from the de.hdodenhof
 * library. Both inflate overloads turn the layout resource into a view tree and hand its root to
 * bind. bind resolves each child by id in field order, leaves the labeled block at the first null
 * result and throws NullPointerException with that id's resource name. Only when every view is
 * found does it build the binding, whose getRoot returns the same root.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the very view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountInfoBtn;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final RelativeLayout infoLay;

  @NonNull
  public final LinearLayout mainCards;

  /**
   * Typed as CircleImageView, so the view with this id in the layout must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView reference;

  @NonNull
  public final MaterialButton signOutBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCoin;

  @NonNull
  public final TextView totalWithdrawn;

  @NonNull
  public final LinearLayout typeBorder;

  @NonNull
  public final FrameLayout typeLay;

  @NonNull
  public final ImageView verifyTick;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each public field is
   * set once to a non-null view.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountInfoBtn, @NonNull TextView emailText,
      @NonNull RelativeLayout infoLay, @NonNull LinearLayout mainCards,
      @NonNull CircleImageView profileImage, @NonNull TextView reference,
      @NonNull MaterialButton signOutBtn, @NonNull TextView title, @NonNull TextView totalCoin,
      @NonNull TextView totalWithdrawn, @NonNull LinearLayout typeBorder,
      @NonNull FrameLayout typeLay, @NonNull ImageView verifyTick) {
    this.rootView = rootView;
    this.accountInfoBtn = accountInfoBtn;
    this.emailText = emailText;
    this.infoLay = infoLay;
    this.mainCards = mainCards;
    this.profileImage = profileImage;
    this.reference = reference;
    this.signOutBtn = signOutBtn;
    this.title = title;
    this.totalCoin = totalCoin;
    this.totalWithdrawn = totalWithdrawn;
    this.typeBorder = typeBorder;
    this.typeLay = typeLay;
    this.verifyTick = verifyTick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so breaking out on a null result leaves id naming the
    // missing view. For example, if accountInfoBtn and emailText are found but infoLay is not, id
    // equals R.id.infoLay when the error path runs.
    missingId: {
      id = R.id.accountInfoBtn;
      ImageView accountInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoBtn == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.infoLay;
      RelativeLayout infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      id = R.id.mainCards;
      LinearLayout mainCards = ViewBindings.findChildViewById(rootView, id);
      if (mainCards == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.reference;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.signOutBtn;
      MaterialButton signOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (signOutBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalCoin;
      TextView totalCoin = ViewBindings.findChildViewById(rootView, id);
      if (totalCoin == null) {
        break missingId;
      }

      id = R.id.totalWithdrawn;
      TextView totalWithdrawn = ViewBindings.findChildViewById(rootView, id);
      if (totalWithdrawn == null) {
        break missingId;
      }

      id = R.id.typeBorder;
      LinearLayout typeBorder = ViewBindings.findChildViewById(rootView, id);
      if (typeBorder == null) {
        break missingId;
      }

      id = R.id.typeLay;
      FrameLayout typeLay = ViewBindings.findChildViewById(rootView, id);
      if (typeLay == null) {
        break missingId;
      }

      id = R.id.verifyTick;
      ImageView verifyTick = ViewBindings.findChildViewById(rootView, id);
      if (verifyTick == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and runs only after all lookups
      // have succeeded.
      return new FragmentProfileBinding((RelativeLayout) rootView, accountInfoBtn, emailText,
          infoLay, mainCards, profileImage, reference, signOutBtn, title, totalCoin, totalWithdrawn,
          typeBorder, typeLay, verifyTick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; callers either get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
