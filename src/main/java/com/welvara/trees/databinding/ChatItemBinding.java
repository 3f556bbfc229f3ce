/*
 * Binds one chat_item layout, a LinearLayout root holding ten required child views such as the
 * like button, like count, message text, time, avatar and username. inflate creates the views and
 * passes the root to bind, which resolves each child by id and throws on the first one missing, so
 * a built instance has every field set. Callers then fill these views; nothing here sets text,
 * images or listeners.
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

import com.welvara.trees.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the view given to bind, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final LinearLayout likeLay;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageLay;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout typeBorder;

  @NonNull
  public final FrameLayout typeLay;

  /**
   * A CircleImageView from the hdodenhof library, an ImageView subclass, so the view under this id
   * must be that class or the assignment in bind fails.
   */
  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView username;

  private ChatItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView likeBtn,
      @NonNull LinearLayout likeLay, @NonNull TextView likesText, @NonNull TextView message,
      @NonNull RelativeLayout messageLay, @NonNull TextView time, @NonNull LinearLayout typeBorder,
      @NonNull FrameLayout typeLay, @NonNull CircleImageView userImage, @NonNull TextView username) {
    this.rootView = rootView;
    this.likeBtn = likeBtn;
    this.likeLay = likeLay;
    this.likesText = likesText;
    this.message = message;
    this.messageLay = messageLay;
    this.time = time;
    this.typeBorder = typeBorder;
    this.typeLay = typeLay;
    this.userImage = userImage;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    // With attachToParent false, parent only supplies layout params for the root, which lets a
    // caller that adds the view itself, or a container that does, take the unattached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go alphabetically from likeBtn to username and stop at the first miss; if message
      // and time are both absent, id is R.id.message at the break and only message is reported.
      id = R.id.likeBtn;
      ImageView likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.likeLay;
      LinearLayout likeLay = ViewBindings.findChildViewById(rootView, id);
      if (likeLay == null) {
        break missingId;
      }

      id = R.id.likesText;
      TextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLay;
      RelativeLayout messageLay = ViewBindings.findChildViewById(rootView, id);
      if (messageLay == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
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

      id = R.id.userImage;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so the constructor never receives a null child.
      return new ChatItemBinding((LinearLayout) rootView, likeBtn, likeLay, likesText, message,
          messageLay, time, typeBorder, typeLay, userImage, username);
    }
    // Turns the failing id into a package:id/entry name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
