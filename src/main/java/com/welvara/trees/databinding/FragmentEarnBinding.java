/*
 * Binds the fragment_earn layout, whose root is a LinearLayout, to fourteen typed child views:
 * four RelativeLayout sections, an inner LinearLayout, four MaterialButtons, four ImageViews and a
 * TextView. Both inflate methods build the tree and end in bind, and bind can also take a tree
 * inflated elsewhere. bind fills all fourteen fields or throws, so a returned instance holds no
 * null view. The fields are final and point at one specific tree, so a newly inflated layout needs
 * a new binding.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentEarnBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, whose return type is narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout binanceLay;

    @NonNull
    public final RelativeLayout certikLay;

    /**
     * A separate field from rootView even though both are LinearLayouts; bind finds it by
     * R.id.earnLay, not by its type.
     */
    @NonNull
    public final LinearLayout earnLay;

    @NonNull
    public final MaterialButton followBinance;

    @NonNull
    public final MaterialButton followTelegram;

    @NonNull
    public final MaterialButton followTwitter;

    @NonNull
    public final ImageView logo1;

    @NonNull
    public final ImageView logo2;

    @NonNull
    public final ImageView logo3;

    @NonNull
    public final ImageView logo4;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final RelativeLayout telegramLay;

    @NonNull
    public final RelativeLayout twitterLay;

    @NonNull
    public final MaterialButton voteCertik;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; arguments arrive
     * in the same order as the lookups and the field list.
     */
    private FragmentEarnBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout binanceLay,
            @NonNull RelativeLayout certikLay, @NonNull LinearLayout earnLay,
            @NonNull MaterialButton followBinance, @NonNull MaterialButton followTelegram,
            @NonNull MaterialButton followTwitter, @NonNull ImageView logo1,
            @NonNull ImageView logo2, @NonNull ImageView logo3, @NonNull ImageView logo4,
            @NonNull TextView statusText, @NonNull RelativeLayout telegramLay,
            @NonNull RelativeLayout twitterLay, @NonNull MaterialButton voteCertik) {
        this.rootView = rootView;
        this.binanceLay = binanceLay;
        this.certikLay = certikLay;
        this.earnLay = earnLay;
        this.followBinance = followBinance;
        this.followTelegram = followTelegram;
        this.followTwitter = followTwitter;
        this.logo1 = logo1;
        this.logo2 = logo2;
        this.logo3 = logo3;
        this.logo4 = logo4;
        this.statusText = statusText;
        this.telegramLay = telegramLay;
        this.twitterLay = twitterLay;
        this.voteCertik = voteCertik;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEarnBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given a container's
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false here so the inflater does not attach the view; attaching
        // is left to the flag check below.
        View root = inflater.inflate(R.layout.fragment_earn, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent at this point throws
            // NullPointerException before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEarnBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Any null lookup jumps past the return below to the throw, and id keeps the last ID that
        // was tried.
        missingId: {
            // Lookups follow the order of the field list, not the on-screen order, so when several
            // views are absent only the earliest in this sequence is named. For example, with both
            // logo2 and statusText missing, logo2 is reported.
            id = R.id.binanceLay;
            RelativeLayout binanceLay = ViewBindings.findChildViewById(rootView, id);
            if (binanceLay == null) {
                break missingId;
            }

            id = R.id.certikLay;
            RelativeLayout certikLay = ViewBindings.findChildViewById(rootView, id);
            if (certikLay == null) {
                break missingId;
            }

            id = R.id.earnLay;
            LinearLayout earnLay = ViewBindings.findChildViewById(rootView, id);
            if (earnLay == null) {
                break missingId;
            }

            id = R.id.followBinance;
            // The lookup's result is typed by the variable it is assigned to, so a view of another
            // class under this ID fails with ClassCastException, not with the missing-view
            // message.
            MaterialButton followBinance = ViewBindings.findChildViewById(rootView, id);
            if (followBinance == null) {
                break missingId;
            }

            id = R.id.followTelegram;
            MaterialButton followTelegram = ViewBindings.findChildViewById(rootView, id);
            if (followTelegram == null) {
                break missingId;
            }

            id = R.id.followTwitter;
            MaterialButton followTwitter = ViewBindings.findChildViewById(rootView, id);
            if (followTwitter == null) {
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

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.telegramLay;
            RelativeLayout telegramLay = ViewBindings.findChildViewById(rootView, id);
            if (telegramLay == null) {
                break missingId;
            }

            id = R.id.twitterLay;
            RelativeLayout twitterLay = ViewBindings.findChildViewById(rootView, id);
            if (twitterLay == null) {
                break missingId;
            }

            id = R.id.voteCertik;
            MaterialButton voteCertik = ViewBindings.findChildViewById(rootView, id);
            if (voteCertik == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind also requires the root element of the tree
            // to be a LinearLayout.
            return new FragmentEarnBinding((LinearLayout) rootView, binanceLay, certikLay, earnLay,
                    followBinance, followTelegram, followTwitter, logo1, logo2, logo3, logo4,
                    statusText, telegramLay, twitterLay, voteCertik);
        }
        // Turns the numeric id into its package:type/entry resource name so the message identifies
        // the view by name; for example, a missing voteCertik is reported as …:id/voteCertik.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
