/*
 * Binds the fragment_guide layout, rooted in a RelativeLayout, to one MaterialButton, one
 * RelativeLayout and twelve LinearLayouts named levelCard1 to levelCard12. Inflation and binding
 * run as in the other layout bindings: inflate builds the tree and delegates to bind, which
 * resolves fourteen IDs and constructs an instance only when all are present. The level cards are
 * separate fields rather than an array, so code that treats them as a series must name each one.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class FragmentGuideBinding implements ViewBinding {
    /**
     * Private and returned by getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton getAllGuideReward;

    /**
     * Fields and constructor parameters follow the text order of the names, so levelCard10 to
     * levelCard12 sit between levelCard1 and levelCard2. Reordering arguments into numeric order
     * without changing the parameters would assign cards to the wrong fields.
     */
    @NonNull
    public final LinearLayout levelCard1;

    @NonNull
    public final LinearLayout levelCard10;

    @NonNull
    public final LinearLayout levelCard11;

    @NonNull
    public final LinearLayout levelCard12;

    @NonNull
    public final LinearLayout levelCard2;

    @NonNull
    public final LinearLayout levelCard3;

    @NonNull
    public final LinearLayout levelCard4;

    @NonNull
    public final LinearLayout levelCard5;

    @NonNull
    public final LinearLayout levelCard6;

    @NonNull
    public final LinearLayout levelCard7;

    @NonNull
    public final LinearLayout levelCard8;

    @NonNull
    public final LinearLayout levelCard9;

    @NonNull
    public final RelativeLayout topLay;

    /**
     * The parameter order must match the argument order used in bind; all parameters have the same
     * type, so a swap would still compile while binding the wrong card.
     */
    private FragmentGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton getAllGuideReward, @NonNull LinearLayout levelCard1,
            @NonNull LinearLayout levelCard10, @NonNull LinearLayout levelCard11,
            @NonNull LinearLayout levelCard12, @NonNull LinearLayout levelCard2,
            @NonNull LinearLayout levelCard3, @NonNull LinearLayout levelCard4,
            @NonNull LinearLayout levelCard5, @NonNull LinearLayout levelCard6,
            @NonNull LinearLayout levelCard7, @NonNull LinearLayout levelCard8,
            @NonNull LinearLayout levelCard9, @NonNull RelativeLayout topLay) {
        this.rootView = rootView;
        this.getAllGuideReward = getAllGuideReward;
        this.levelCard1 = levelCard1;
        this.levelCard10 = levelCard10;
        this.levelCard11 = levelCard11;
        this.levelCard12 = levelCard12;
        this.levelCard2 = levelCard2;
        this.levelCard3 = levelCard3;
        this.levelCard4 = levelCard4;
        this.levelCard5 = levelCard5;
        this.levelCard6 = levelCard6;
        this.levelCard7 = levelCard7;
        this.levelCard8 = levelCard8;
        this.levelCard9 = levelCard9;
        this.topLay = topLay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is unattached and has no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here, so the parent only supplies layout parameters and
        // attaching depends solely on attachToParent.
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws at this call, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Any failed lookup breaks to the code after this block, with id naming the view that was
        // not found.
        missingId: {
            id = R.id.getAllGuideReward;
            MaterialButton getAllGuideReward = ViewBindings.findChildViewById(rootView, id);
            if (getAllGuideReward == null) {
                break missingId;
            }

            id = R.id.levelCard1;
            LinearLayout levelCard1 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard1 == null) {
                break missingId;
            }

            // Lookups use the same text order, so if both levelCard2 and levelCard10 are missing,
            // the error names levelCard10, which is checked third, rather than levelCard2.
            id = R.id.levelCard10;
            LinearLayout levelCard10 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard10 == null) {
                break missingId;
            }

            id = R.id.levelCard11;
            LinearLayout levelCard11 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard11 == null) {
                break missingId;
            }

            id = R.id.levelCard12;
            LinearLayout levelCard12 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard12 == null) {
                break missingId;
            }

            id = R.id.levelCard2;
            LinearLayout levelCard2 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard2 == null) {
                break missingId;
            }

            id = R.id.levelCard3;
            LinearLayout levelCard3 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard3 == null) {
                break missingId;
            }

            id = R.id.levelCard4;
            LinearLayout levelCard4 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard4 == null) {
                break missingId;
            }

            id = R.id.levelCard5;
            LinearLayout levelCard5 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard5 == null) {
                break missingId;
            }

            id = R.id.levelCard6;
            LinearLayout levelCard6 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard6 == null) {
                break missingId;
            }

            id = R.id.levelCard7;
            LinearLayout levelCard7 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard7 == null) {
                break missingId;
            }

            id = R.id.levelCard8;
            LinearLayout levelCard8 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard8 == null) {
                break missingId;
            }

            id = R.id.levelCard9;
            LinearLayout levelCard9 = ViewBindings.findChildViewById(rootView, id);
            if (levelCard9 == null) {
                break missingId;
            }

            // topLay is checked last, so it is reported only when all thirteen views before it
            // were found.
            id = R.id.topLay;
            RelativeLayout topLay = ViewBindings.findChildViewById(rootView, id);
            if (topLay == null) {
                break missingId;
            }

            // The cast requires the bound root to be a RelativeLayout; a different root class
            // fails here with ClassCastException.
            return new FragmentGuideBinding((RelativeLayout) rootView, getAllGuideReward,
                    levelCard1, levelCard10, levelCard11, levelCard12, levelCard2, levelCard3,
                    levelCard4, levelCard5, levelCard6, levelCard7, levelCard8, levelCard9, topLay);
        }
        // getResourceName converts the failed id into a package:type/entry name, so for example a
        // missing topLay is reported as …:id/topLay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
