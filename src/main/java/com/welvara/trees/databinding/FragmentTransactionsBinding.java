/*
 * Binds the transactions layout. inflate expands the layout without attaching it, optionally adds
 * it to a parent, then passes the root to bind. bind resolves six required children by id, one
 * after another, and either returns a holder of all of them plus the root, or throws for the first
 * id it cannot find. The holder's fields are final, so a binding always reflects the views found
 * at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * Holds the views of R.layout.fragment_transactions, whose root must be a RelativeLayout. All
 * fields are non-null once bind returns.
 */
public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final TextView mainBalanceText;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final FrameLayout notificationsBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reachable only through bind, so every field is set from a successful lookup.
   */
  private FragmentTransactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull TextView dataText, @NonNull TextView mainBalanceText,
      @NonNull ImageView menuBtn, @NonNull FrameLayout notificationsBtn,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.dataText = dataText;
    this.mainBalanceText = mainBalanceText;
    this.menuBtn = menuBtn;
    this.notificationsBtn = notificationsBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no LayoutParams from the layout's XML attributes.
   */
  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. A true attachToParent adds
    // the view afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    // Adding happens before bind. If bind then throws, the root stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view, so the exception names it.
    missingId: {
      // Only descendants of rootView are searched, never rootView itself. A root that is not a
      // ViewGroup makes every lookup null, so backBtn is the one reported.
      id = R.id.backBtn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // dataText and mainBalanceText are both TextViews; each is matched only by its own id, so
      // swapping ids in the layout swaps the fields without any error.
      id = R.id.dataText;
      TextView dataText = ViewBindings.findChildViewById(rootView, id);
      if (dataText == null) {
        break missingId;
      }

      id = R.id.mainBalanceText;
      TextView mainBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (mainBalanceText == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.notificationsBtn;
      // A view with this id that is not a FrameLayout fails with ClassCastException here, before
      // the null check.
      FrameLayout notificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBtn == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, nothing else can fail except the root cast.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentTransactionsBinding((RelativeLayout) rootView, backBtn, dataText,
          mainBalanceText, menuBtn, notificationsBtn, recyclerView);
    }
    // By here id still holds the failed lookup's resource id, turned into its "package:type/entry"
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
