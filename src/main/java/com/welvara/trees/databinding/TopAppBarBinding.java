/*
 * Holds typed references to the views of the top app bar layout so callers can reach them without
 * their own ID lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up every required child by ID and throws NullPointerException naming the first ID it
 * cannot find. getRoot returns the LinearLayout root, which callers add to or show on screen,
 * while the public fields give direct access to the menu button, profile image, title text and the
 * two type containers.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TopAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final CircleImageView menuProfileImage;

  @NonNull
  public final TextView topAppBarTitle;

  @NonNull
  public final LinearLayout typeBorder;

  @NonNull
  public final FrameLayout typeLay;

  private TopAppBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuBtn,
      @NonNull CircleImageView menuProfileImage, @NonNull TextView topAppBarTitle,
      @NonNull LinearLayout typeBorder, @NonNull FrameLayout typeLay) {
    this.rootView = rootView;
    this.menuBtn = menuBtn;
    this.menuProfileImage = menuProfileImage;
    this.topAppBarTitle = topAppBarTitle;
    this.typeBorder = typeBorder;
    this.typeLay = typeLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // so the caller must supply sizing when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when attachToParent is true, so that bind
    // runs on the layout's own root; the parent is still passed so the root gets matching
    // LayoutParams. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.top_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopAppBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the exact ID that was
    // missing, which the code after the block turns into the error message.
    missingId: {
      id = R.id.menuBtn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menuProfileImage;
      CircleImageView menuProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileImage == null) {
        break missingId;
      }

      id = R.id.topAppBarTitle;
      TextView topAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarTitle == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TopAppBarBinding((LinearLayout) rootView, menuBtn, menuProfileImage,
          topAppBarTitle, typeBorder, typeLay);
    }
    // Reached only through a break, so id is always a real resource ID and getResourceName can
    // produce a readable name such as package:id/typeLay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
