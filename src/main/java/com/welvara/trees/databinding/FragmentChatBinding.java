/*
 * Wraps one inflated fragment_chat tree and keeps references to 8 of its views, among them an
 * EditText and a RecyclerView. inflate builds the tree and passes it to bind, which checks each id
 * in a fixed order and builds the object only when all are found.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * Holds references only; it sets no text, listeners or adapters on the views it exposes.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatsLay;

  @NonNull
  public final EditText inputChatEt;

  @NonNull
  public final RelativeLayout inputLay;

  @NonNull
  public final ImageView notifyBtn;

  /**
   * Only the found view is kept here; the RecyclerView shows no items until the caller gives it a
   * layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendMsgBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLay;

  /**
   * Argument order must match the call at the end of bind, which lists the views in the same
   * sequence.
   */
  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chatsLay,
      @NonNull EditText inputChatEt, @NonNull RelativeLayout inputLay, @NonNull ImageView notifyBtn,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sendMsgBtn, @NonNull TextView title,
      @NonNull RelativeLayout titleLay) {
    this.rootView = rootView;
    this.chatsLay = chatsLay;
    this.inputChatEt = inputChatEt;
    this.inputLay = inputLay;
    this.notifyBtn = notifyBtn;
    this.recyclerView = recyclerView;
    this.sendMsgBtn = sendMsgBtn;
    this.title = title;
    this.titleLay = titleLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached, with no parent to supply LayoutParams for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, so bind sees the
    // tree it expects; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    // With chatsLay present but inputChatEt absent, the block exits at step two and id holds
    // inputChatEt's id.
    missingId: {
      id = R.id.chatsLay;
      LinearLayout chatsLay = ViewBindings.findChildViewById(rootView, id);
      if (chatsLay == null) {
        break missingId;
      }

      id = R.id.inputChatEt;
      EditText inputChatEt = ViewBindings.findChildViewById(rootView, id);
      if (inputChatEt == null) {
        break missingId;
      }

      id = R.id.inputLay;
      RelativeLayout inputLay = ViewBindings.findChildViewById(rootView, id);
      if (inputLay == null) {
        break missingId;
      }

      id = R.id.notifyBtn;
      ImageView notifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (notifyBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendMsgBtn;
      ImageView sendMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLay;
      RelativeLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes last, after all eight lookups pass; a root of another
      // class throws ClassCastException.
      return new FragmentChatBinding((RelativeLayout) rootView, chatsLay, inputChatEt, inputLay,
          notifyBtn, recyclerView, sendMsgBtn, title, titleLay);
    }
    // Gives the full resource name for the message, for example "com.welvara.trees:id/inputChatEt".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
