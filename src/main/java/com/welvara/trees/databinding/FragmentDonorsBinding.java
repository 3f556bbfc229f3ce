/*
 * Connects the fragment_donors layout to typed references. Either inflate method builds the view
 * tree and hands it to bind, or bind can be called on a tree that already exists. bind resolves
 * five child views by ID and calls the private constructor only after all of them are found. As a
 * result, the root and every public field on a returned instance are non-null. A missing view ends
 * binding with a NullPointerException that names its resource.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentDonorsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the View return type of
     * ViewBinding.getRoot to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final MaterialButton donateBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView seeInfoDialog;

    @NonNull
    public final TextView totalDonation;

    private FragmentDonorsBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
            @NonNull MaterialButton donateBtn, @NonNull RecyclerView recyclerView,
            @NonNull ImageView seeInfoDialog, @NonNull TextView totalDonation) {
        this.rootView = rootView;
        this.card = card;
        this.donateBtn = donateBtn;
        this.recyclerView = recyclerView;
        this.seeInfoDialog = seeInfoDialog;
        this.totalDonation = totalDonation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDonorsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from a container and stays
        // detached; the caller has to place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout parameters
        // without adding the view, so attaching depends only on the flag below. If attachToParent
        // is true, parent must be non-null, or addView throws before bind runs.
        View root = inflater.inflate(R.layout.fragment_donors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDonorsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Each failed lookup breaks out of this block straight to the throw below, and id still
        // holds the resource that was not found.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.donateBtn;
            MaterialButton donateBtn = ViewBindings.findChildViewById(rootView, id);
            if (donateBtn == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seeInfoDialog;
            ImageView seeInfoDialog = ViewBindings.findChildViewById(rootView, id);
            if (seeInfoDialog == null) {
                break missingId;
            }

            id = R.id.totalDonation;
            TextView totalDonation = ViewBindings.findChildViewById(rootView, id);
            if (totalDonation == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout; any other root class fails
            // here with ClassCastException rather than the missing-view error.
            return new FragmentDonorsBinding((RelativeLayout) rootView, card, donateBtn,
                    recyclerView, seeInfoDialog, totalDonation);
        }
        // getResourceName returns a name of the form package:type/entry, so a missing donateBtn is
        // reported as …:id/donateBtn rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
