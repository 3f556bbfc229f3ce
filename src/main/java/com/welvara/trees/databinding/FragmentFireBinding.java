/*
 * Ties the fragment_fire layout to nine typed views under a LinearLayout root: four TextViews and
 * five ImageViews. The two inflate methods produce the view tree and pass it to bind, and bind can
 * also be applied to a tree inflated elsewhere. Only a tree containing all nine IDs yields an
 * instance, so the public fields can be read without null checks.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class FragmentFireBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot with its LinearLayout type, not just View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bscscanNumber;

    @NonNull
    public final ImageView logo1;

    @NonNull
    public final ImageView logo2;

    @NonNull
    public final ImageView logo3;

    @NonNull
    public final ImageView logo4;

    /**
     * Typed as an ImageView even though it sits among the number fields; bind requires the view
     * under this ID to be an ImageView.
     */
    @NonNull
    public final ImageView sportClubInfo;

    @NonNull
    public final TextView sportNumber;

    @NonNull
    public final TextView tronscanNumber;

    @NonNull
    public final TextView tscscanNumber;

    /**
     * Only bind calls this constructor, and only once every one of the nine views has been found.
     */
    private FragmentFireBinding(@NonNull LinearLayout rootView, @NonNull TextView bscscanNumber,
            @NonNull ImageView logo1, @NonNull ImageView logo2, @NonNull ImageView logo3,
            @NonNull ImageView logo4, @NonNull ImageView sportClubInfo,
            @NonNull TextView sportNumber, @NonNull TextView tronscanNumber,
            @NonNull TextView tscscanNumber) {
        this.rootView = rootView;
        this.bscscanNumber = bscscanNumber;
        this.logo1 = logo1;
        this.logo2 = logo2;
        this.logo3 = logo3;
        this.logo4 = logo4;
        this.sportClubInfo = sportClubInfo;
        this.sportNumber = sportNumber;
        this.tronscanNumber = tronscanNumber;
        this.tscscanNumber = tscscanNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFireBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root has no container layout parameters and is not
        // attached; the caller adds getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps attaching under the control of attachToParent
        // alone.
        View root = inflater.inflate(R.layout.fragment_fire, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws before any view is bound.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFireBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Breaking out of this labeled block skips the return, so the code after it runs only when
        // a required view was not found.
        missingId: {
            // Each lookup's result is typed by its variable, so a view of the wrong class under an
            // existing ID throws ClassCastException instead of reaching the missing-view message.
            id = R.id.bscscanNumber;
            TextView bscscanNumber = ViewBindings.findChildViewById(rootView, id);
            if (bscscanNumber == null) {
                break missingId;
            }

            id = R.id.logo1;
            ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
            if (logo1 == null) {
                break missingId;
            }

            id = R.id.logo2;
            ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
            if (logo2 == null) {
                break missingId;
            }

            id = R.id.logo3;
            ImageView logo3 = ViewBindings.findChildViewById(rootView, id);
            if (logo3 == null) {
                break missingId;
            }

            id = R.id.logo4;
            ImageView logo4 = ViewBindings.findChildViewById(rootView, id);
            if (logo4 == null) {
                break missingId;
            }

            id = R.id.sportClubInfo;
            ImageView sportClubInfo = ViewBindings.findChildViewById(rootView, id);
            if (sportClubInfo == null) {
                break missingId;
            }

            // The IDs are checked in the order of the field list, so with both sportNumber and
            // logo3 missing, logo3 is reported because it is checked first.
            id = R.id.sportNumber;
            TextView sportNumber = ViewBindings.findChildViewById(rootView, id);
            if (sportNumber == null) {
                break missingId;
            }

            id = R.id.tronscanNumber;
            TextView tronscanNumber = ViewBindings.findChildViewById(rootView, id);
            if (tronscanNumber == null) {
                break missingId;
            }

            id = R.id.tscscanNumber;
            TextView tscscanNumber = ViewBindings.findChildViewById(rootView, id);
            if (tscscanNumber == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree whose root element is a
            // different class fails here.
            return new FragmentFireBinding((LinearLayout) rootView, bscscanNumber, logo1, logo2,
                    logo3, logo4, sportClubInfo, sportNumber, tronscanNumber, tscscanNumber);
        }
        // id still holds the failed lookup's ID, and getResourceName turns it into a
        // package:type/entry name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
