/*
 * Connects the inventory screen's layout to typed references. inflate turns the activity_inventory
 * layout into a view tree, bind looks up each required child by id, and the private constructor
 * stores the results in public final fields. Callers either call inflate, which ends in bind, or
 * call bind on a tree they already have. On both paths an instance exists only if every looked-up
 * view was found, so no field is ever null. A missing view stops binding with a
 * NullPointerException naming its id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * Instances hold nothing beyond the view references captured once at bind time. The fields are
 * final and never reassigned, so a binding stays tied to the tree it was built from and must be
 * rebuilt for a newly inflated tree.
 */
public final class ActivityInventoryBinding implements ViewBinding {
  /**
   * Same object as the main field, because bind passes the root view to the constructor twice:
   * once as the root and once as main.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of twenty TextViews, one per inventory item, each found by the id of the same name. bind
   * requires all of them, so a layout lacking any one of them fails the whole binding.
   */
  @NonNull
  public final TextView BloodyPactQuantity;

  @NonNull
  public final TextView BlueQuestOrbQuantity;

  @NonNull
  public final TextView BookofSpellsQuantity;

  @NonNull
  public final TextView CloverofLuckQuantity;

  @NonNull
  public final TextView CosmicOrbQuantity;

  @NonNull
  public final TextView CrazyDoubleEyesQuantity;

  @NonNull
  public final TextView DarkCrowQuantity;

  @NonNull
  public final TextView DarkElixirQuantity;

  @NonNull
  public final TextView FireGemQuantity;

  @NonNull
  public final TextView ForestElixirQuantity;

  @NonNull
  public final TextView FruitofParadiseQuantity;

  @NonNull
  public final TextView GoldenRingQuantity;

  @NonNull
  public final TextView GoldenSkullQuantity;

  @NonNull
  public final TextView InsectoftheForestQuantity;

  @NonNull
  public final TextView PoisonVialQuantity;

  @NonNull
  public final TextView RoyalCrownQuantity;

  @NonNull
  public final TextView SapphireSealQuantity;

  @NonNull
  public final TextView ScrollofDestinyQuantity;

  @NonNull
  public final TextView SilverBraceletQuantity;

  @NonNull
  public final TextView WarriorsHelmQuantity;

  @NonNull
  public final ImageView infoBtn;

  /**
   * Found under R.id.keyCount and required like the item quantities; bind checks it right after
   * infoBtn.
   */
  @NonNull
  public final TextView keyCount;

  /**
   * Not looked up by id: bind casts the root view itself to LinearLayout, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * First of ten star ImageViews, declared, passed and checked in the order star1, star10, star2
   * through star9. So a missing star2 is reported only once star1 and star10 have both been found.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star10;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ImageView star6;

  @NonNull
  public final ImageView star7;

  @NonNull
  public final ImageView star8;

  @NonNull
  public final ImageView star9;

  /**
   * An androidx appcompat Toolbar rather than android.widget.Toolbar. A view of another class
   * under R.id.toolbar makes the typed assignment in bind throw ClassCastException instead of
   * reaching the missing-view error.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView yellowKey;

  private ActivityInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BloodyPactQuantity, @NonNull TextView BlueQuestOrbQuantity,
      @NonNull TextView BookofSpellsQuantity, @NonNull TextView CloverofLuckQuantity,
      @NonNull TextView CosmicOrbQuantity, @NonNull TextView CrazyDoubleEyesQuantity,
      @NonNull TextView DarkCrowQuantity, @NonNull TextView DarkElixirQuantity,
      @NonNull TextView FireGemQuantity, @NonNull TextView ForestElixirQuantity,
      @NonNull TextView FruitofParadiseQuantity, @NonNull TextView GoldenRingQuantity,
      @NonNull TextView GoldenSkullQuantity, @NonNull TextView InsectoftheForestQuantity,
      @NonNull TextView PoisonVialQuantity, @NonNull TextView RoyalCrownQuantity,
      @NonNull TextView SapphireSealQuantity, @NonNull TextView ScrollofDestinyQuantity,
      @NonNull TextView SilverBraceletQuantity, @NonNull TextView WarriorsHelmQuantity,
      @NonNull ImageView infoBtn, @NonNull TextView keyCount, @NonNull LinearLayout main,
      @NonNull ImageView star1, @NonNull ImageView star10, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull ImageView star6, @NonNull ImageView star7, @NonNull ImageView star8,
      @NonNull ImageView star9, @NonNull Toolbar toolbar, @NonNull ImageView yellowKey) {
    this.rootView = rootView;
    this.BloodyPactQuantity = BloodyPactQuantity;
    this.BlueQuestOrbQuantity = BlueQuestOrbQuantity;
    this.BookofSpellsQuantity = BookofSpellsQuantity;
    this.CloverofLuckQuantity = CloverofLuckQuantity;
    this.CosmicOrbQuantity = CosmicOrbQuantity;
    this.CrazyDoubleEyesQuantity = CrazyDoubleEyesQuantity;
    this.DarkCrowQuantity = DarkCrowQuantity;
    this.DarkElixirQuantity = DarkElixirQuantity;
    this.FireGemQuantity = FireGemQuantity;
    this.ForestElixirQuantity = ForestElixirQuantity;
    this.FruitofParadiseQuantity = FruitofParadiseQuantity;
    this.GoldenRingQuantity = GoldenRingQuantity;
    this.GoldenSkullQuantity = GoldenSkullQuantity;
    this.InsectoftheForestQuantity = InsectoftheForestQuantity;
    this.PoisonVialQuantity = PoisonVialQuantity;
    this.RoyalCrownQuantity = RoyalCrownQuantity;
    this.SapphireSealQuantity = SapphireSealQuantity;
    this.ScrollofDestinyQuantity = ScrollofDestinyQuantity;
    this.SilverBraceletQuantity = SilverBraceletQuantity;
    this.WarriorsHelmQuantity = WarriorsHelmQuantity;
    this.infoBtn = infoBtn;
    this.keyCount = keyCount;
    this.main = main;
    this.star1 = star1;
    this.star10 = star10;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star6 = star6;
    this.star7 = star7;
    this.star8 = star8;
    this.star9 = star9;
    this.toolbar = toolbar;
    this.yellowKey = yellowKey;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the layout type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and is left detached.
   */
  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build layout params of the parent's type for the root. Attaching happens
    // separately below, so the root view itself is in hand for bind.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable annotation, since
    // addView is called on it; inflate(inflater, null, true) ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the root has already been
    // added to parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any existing tree, not only one from inflate. The root must be a LinearLayout, and
   * lookups are checked one at a time so that the first absent id is the one reported.
   */
  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Every path through this block that finds all views ends in the return inside it. Reaching
    // the code after the block therefore means a break fired with id naming the failed lookup.
    missingId: {
      // id is assigned before each lookup rather than inlined, so whichever break fires, id
      // already holds the id of the view that was not found.
      id = R.id.BloodyPactQuantity;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. Its generic result is cast to TextView on assignment.
      TextView BloodyPactQuantity = ViewBindings.findChildViewById(rootView, id);
      if (BloodyPactQuantity == null) {
        break missingId;
      }

      id = R.id.BlueQuestOrbQuantity;
      TextView BlueQuestOrbQuantity = ViewBindings.findChildViewById(rootView, id);
      if (BlueQuestOrbQuantity == null) {
        break missingId;
      }

      id = R.id.BookofSpellsQuantity;
      TextView BookofSpellsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (BookofSpellsQuantity == null) {
        break missingId;
      }

      id = R.id.CloverofLuckQuantity;
      TextView CloverofLuckQuantity = ViewBindings.findChildViewById(rootView, id);
      if (CloverofLuckQuantity == null) {
        break missingId;
      }

      id = R.id.CosmicOrbQuantity;
      TextView CosmicOrbQuantity = ViewBindings.findChildViewById(rootView, id);
      if (CosmicOrbQuantity == null) {
        break missingId;
      }

      id = R.id.CrazyDoubleEyesQuantity;
      TextView CrazyDoubleEyesQuantity = ViewBindings.findChildViewById(rootView, id);
      if (CrazyDoubleEyesQuantity == null) {
        break missingId;
      }

      id = R.id.DarkCrowQuantity;
      TextView DarkCrowQuantity = ViewBindings.findChildViewById(rootView, id);
      if (DarkCrowQuantity == null) {
        break missingId;
      }

      id = R.id.DarkElixirQuantity;
      TextView DarkElixirQuantity = ViewBindings.findChildViewById(rootView, id);
      if (DarkElixirQuantity == null) {
        break missingId;
      }

      id = R.id.FireGemQuantity;
      TextView FireGemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (FireGemQuantity == null) {
        break missingId;
      }

      id = R.id.ForestElixirQuantity;
      TextView ForestElixirQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ForestElixirQuantity == null) {
        break missingId;
      }

      id = R.id.FruitofParadiseQuantity;
      TextView FruitofParadiseQuantity = ViewBindings.findChildViewById(rootView, id);
      if (FruitofParadiseQuantity == null) {
        break missingId;
      }

      id = R.id.GoldenRingQuantity;
      TextView GoldenRingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (GoldenRingQuantity == null) {
        break missingId;
      }

      id = R.id.GoldenSkullQuantity;
      TextView GoldenSkullQuantity = ViewBindings.findChildViewById(rootView, id);
      if (GoldenSkullQuantity == null) {
        break missingId;
      }

      id = R.id.InsectoftheForestQuantity;
      TextView InsectoftheForestQuantity = ViewBindings.findChildViewById(rootView, id);
      if (InsectoftheForestQuantity == null) {
        break missingId;
      }

      id = R.id.PoisonVialQuantity;
      TextView PoisonVialQuantity = ViewBindings.findChildViewById(rootView, id);
      if (PoisonVialQuantity == null) {
        break missingId;
      }

      id = R.id.RoyalCrownQuantity;
      TextView RoyalCrownQuantity = ViewBindings.findChildViewById(rootView, id);
      if (RoyalCrownQuantity == null) {
        break missingId;
      }

      id = R.id.SapphireSealQuantity;
      TextView SapphireSealQuantity = ViewBindings.findChildViewById(rootView, id);
      if (SapphireSealQuantity == null) {
        break missingId;
      }

      id = R.id.ScrollofDestinyQuantity;
      TextView ScrollofDestinyQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ScrollofDestinyQuantity == null) {
        break missingId;
      }

      id = R.id.SilverBraceletQuantity;
      TextView SilverBraceletQuantity = ViewBindings.findChildViewById(rootView, id);
      if (SilverBraceletQuantity == null) {
        break missingId;
      }

      id = R.id.WarriorsHelmQuantity;
      TextView WarriorsHelmQuantity = ViewBindings.findChildViewById(rootView, id);
      if (WarriorsHelmQuantity == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.keyCount;
      TextView keyCount = ViewBindings.findChildViewById(rootView, id);
      if (keyCount == null) {
        break missingId;
      }

      // main needs no null check because it is the root itself, cast directly; findChildViewById
      // searches only descendants and would not match the root. If the earlier lookups passed, a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star10;
      ImageView star10 = ViewBindings.findChildViewById(rootView, id);
      if (star10 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star6;
      ImageView star6 = ViewBindings.findChildViewById(rootView, id);
      if (star6 == null) {
        break missingId;
      }

      id = R.id.star7;
      ImageView star7 = ViewBindings.findChildViewById(rootView, id);
      if (star7 == null) {
        break missingId;
      }

      id = R.id.star8;
      ImageView star8 = ViewBindings.findChildViewById(rootView, id);
      if (star8 == null) {
        break missingId;
      }

      id = R.id.star9;
      ImageView star9 = ViewBindings.findChildViewById(rootView, id);
      if (star9 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yellowKey;
      ImageView yellowKey = ViewBindings.findChildViewById(rootView, id);
      if (yellowKey == null) {
        break missingId;
      }

      // Reached only after all thirty-four lookups succeeded. The root is cast again for the
      // rootView argument and also passed as main.
      return new ActivityInventoryBinding((LinearLayout) rootView, BloodyPactQuantity,
          BlueQuestOrbQuantity, BookofSpellsQuantity, CloverofLuckQuantity, CosmicOrbQuantity,
          CrazyDoubleEyesQuantity, DarkCrowQuantity, DarkElixirQuantity, FireGemQuantity,
          ForestElixirQuantity, FruitofParadiseQuantity, GoldenRingQuantity, GoldenSkullQuantity,
          InsectoftheForestQuantity, PoisonVialQuantity, RoyalCrownQuantity, SapphireSealQuantity,
          ScrollofDestinyQuantity, SilverBraceletQuantity, WarriorsHelmQuantity, infoBtn, keyCount,
          main, star1, star10, star2, star3, star4, star5, star6, star7, star8, star9, toolbar,
          yellowKey);
    }
    // id still holds the value set just before the failing break, so the message names the view
    // that was not found, in the package-qualified form such as com.welvara.trees:id/keyCount.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so a caller
    // handling a mismatched layout must catch that type; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
