/*
 * Shows a player's twenty collectible items and yellow key count, read live from Firestore under
 * Kingdoms/{uid} and its Inventory subcollection. onCreate opens a blocking progress dialog and
 * starts two snapshot listeners. One writes the key count. The other writes each item's quantity
 * into a TextView looked up by name, then lights star icons for each complete five-item group and
 * closes the dialog. Tapping the key runs a document-count check, then a transaction that takes
 * one of every item; increaseKey adds a key only after that transaction commits with a true
 * result.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.adapter.ItemAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityInventoryBinding
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Item
import com.welvara.trees.model.Kingdom
import com.welvara.trees.util.NetworkChangeListener
import www.sanju.motiontoast.MotionToastStyle

class InventoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInventoryBinding

    private var firebaseUser: FirebaseUser? = null
    private lateinit var pd: ProgressDialog
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Both registrations are kept so onDestroy can detach them; otherwise snapshot callbacks would
     * keep arriving for a finished activity.
     */
    private var kingdomListener: ListenerRegistration? = null
    private var inventoryListener: ListenerRegistration? = null

    /**
     * Fixed catalogue in group order. Each name is also a Firestore document ID in
     * decreaseAllItemsQuantity, the key for matching inventory entries, and the base of a view ID.
     * The trailing number runs 1 to 4 with five items each, matching the groups updateStarTints
     * checks.
     */
    private val itemList = arrayOf(

        Item("Clover of Luck", R.drawable.item1, "Complete the inventory and obtain 1 lock.", 1),
        Item("Blue Quest Orb", R.drawable.item2, "A magical blue orb, used for quests.", 1),
        Item("Fruit of Paradise", R.drawable.item3, "A mystical fruit, restores health and energy.", 1),
        Item("Insect of the Forest", R.drawable.item4, "Symbol of lungs, grants life energy.", 1),
        Item("Bloody Pact", R.drawable.item5, "A bloody claw, grants a power deal.", 1),
        Item("Crazy Double Eyes", R.drawable.item6, "The naughtiest bed in the forest.", 2),
        Item("Dark Crow", R.drawable.item7, "He knows all the secrets of the forest. A smart bird.", 2),
        Item("Dark Elixir", R.drawable.item8, "A potion that contains all the dark thoughts. Drinking is deadly.", 2),
        Item("Forest Elixir", R.drawable.item9, "An elixir containing the essence of a great tree.", 2),
        Item("Scroll of Destiny", R.drawable.item10, "An ancient scroll contains mysterious information.", 2),
        Item("Sapphire Seal", R.drawable.item11, "A sapphire ring symbolizing a powerful seal.", 3),
        Item("Fire Gem", R.drawable.item12, "A fiery gem that brings strength and courage.", 3),
        Item("Royal Crown", R.drawable.item13, "A crown symbolizing royal power.", 3),
        Item("Golden Skull", R.drawable.item14, "A fearsome symbol, a skull with deadly powers.", 3),
        Item("Book of Spells", R.drawable.item15, "An ancient book containing secret spells.", 3),
        Item("Golden Ring", R.drawable.item16, "A symbol of power and prosperity.", 4),
        Item("Poison Vial", R.drawable.item17, "Contains poison to weaken enemies.", 4),
        Item("Cosmic Orb", R.drawable.item18, "A mysterious energy orb from the cosmos.", 4),
        Item("Warrior’s Helm", R.drawable.item19, "An ancient warrior's helmet that provides protection and strength.", 4),
        Item("Silver Bracelet", R.drawable.item20, "An ancient bracelet with powerful energy.", 4)

    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Not cancelable, so the screen stays blocked until the inventory listener dismisses it,
        // either on its first snapshot or on a listen error.
        pd = ProgressDialog(this, R.style.CustomDialog).apply {
            setCancelable(false)
            show()
        }
        // Read once here; every Firestore path in this activity is keyed by this user's uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser
        getKey()
        getInventory()

        binding.infoBtn.setOnClickListener {
            showInfoDialog()
        }
        binding.yellowKey.setOnClickListener {
            earnKey()
        }
    }
    private fun showInfoDialog() {
        // Full-screen dialog, sized through its window after the content view is set.
        val infoDialog = Dialog(this, R.style.SheetDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_inventory_info)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setGravity(Gravity.CENTER)
            show()
        }

        val backBtn: ImageView = infoDialog.findViewById(R.id.backBtn)
        val recyclerView: RecyclerView = infoDialog.findViewById(R.id.recyclerView)

        // Prepare RecyclerView
        val items = itemList.toCollection(ArrayList())
        val itemAdapter = ItemAdapter(items, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = itemAdapter

        // Close the dialog
        backBtn.setOnClickListener {
            infoDialog.dismiss()
        }
    }
    /**
     * Cheap pre-check that counts documents in Inventory, not names. With 19 documents the toast
     * shows and no transaction runs. With 20 or more, the transaction still checks each named
     * item, so extra unrelated documents cannot produce a key on their own.
     */
    private fun earnKey() {
        firebaseUser!!.let {
            val inventoryRef = FirebaseFirestore.getInstance().collection("Kingdoms")
                .document(it.uid)
                .collection("Inventory")

            inventoryRef.get().addOnSuccessListener { snapshot ->
                if (snapshot.size() >= 20) {
                    decreaseAllItemsQuantity()
                } else {
                    DummyMethods.showMotionToast(
                        this,
                        "There are missing items.",
                        "You must have at least 1 of each item to obtain a lock.",
                        MotionToastStyle.INFO
                    )
                }
            }
        }
    }

    /**
     * FieldValue.increment adds on the server, so concurrent grants are not lost to a
     * read-modify-write race. The toast appears only after the update succeeds.
     */
    private fun increaseKey() {
        firebaseUser!!.let {
            FirebaseFirestore.getInstance().collection("Kingdoms")
                .document(it.uid)
                .update("yellowKey", FieldValue.increment(1))
                .addOnSuccessListener {
                    DummyMethods.showMotionToast(
                        this,
                        "You got 1 key",
                        "Go to the Prize Box page and open the box.",
                        MotionToastStyle.SUCCESS
                    )
                }
        }
    }

    /**
     * Takes one of each catalogue item from Inventory and, on success, grants a key through
     * increaseKey.
     */
    private fun decreaseAllItemsQuantity() {
        firebaseUser!!.let {
            val db = FirebaseFirestore.getInstance()
            val inventoryRef = db.collection("Kingdoms")
                .document(it.uid)
                .collection("Inventory")

            // The 20 items are checked and taken in one transaction, and the key follows only once they
            // are taken: a second tap finds them gone, and no key comes without its items
            db.runTransaction { transaction ->
                val quantities = itemList.map { item ->
                    transaction.get(inventoryRef.document(item.name)).getLong("quantity") ?: 0L
                }
                // All twenty reads come before any write, as Firestore transactions require. A
                // missing document gives null from getLong, which becomes 0, so any absent item
                // aborts with false and nothing is written.
                if (quantities.any { quantity -> quantity < 1 }) return@runTransaction false
                // Example: a quantity of 3 is written as 2. A quantity of 1 deletes the document
                // instead of storing 0, so later document counts drop as well.
                itemList.forEachIndexed { i, item ->
                    if (quantities[i] > 1) {
                        // If quantity > 1, decrement by 1
                        transaction.update(inventoryRef.document(item.name), "quantity", quantities[i] - 1)
                    } else {
                        // If quantity == 1, delete the document
                        transaction.delete(inventoryRef.document(item.name))
                    }
                }
                // This value becomes the taken argument of the success listener. Firestore may
                // rerun the whole lambda on contention, so it reads fresh quantities each time.
                true
            }.addOnSuccessListener { taken ->
                if (taken) {
                    increaseKey()
                } else {
                    DummyMethods.showMotionToast(
                        this,
                        "There are missing items.",
                        "You must have at least 1 of each item to obtain a lock.",
                        MotionToastStyle.INFO
                    )
                }
            }.addOnFailureListener { e ->
                Log.w("FirestoreError", "Error taking items: ", e)
            }
        }
    }




    /**
     * The listener fires once with the current document and again on every change, including the
     * increment from increaseKey. Errors are silently ignored, so the count keeps its last value.
     */
    private fun getKey() {
        firebaseUser?.let {
            kingdomListener = FirebaseFirestore.getInstance().collection("Kingdoms")
                .document(it.uid)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) return@addSnapshotListener
                    if (snapshot != null && snapshot.exists()) {
                        val kingdom = snapshot.toObject(Kingdom::class.java)
                        kingdom?.let { binding.keyCount.text = it.yellowKey.toString() }
                    }
                }
        }
    }

    /**
     * Drives the item counts and star tints. Every snapshot rebuilds the whole display from
     * scratch, so deleted documents show as 0.
     */
    private fun getInventory() {
        firebaseUser!!.let {
            inventoryListener = FirebaseFirestore.getInstance().collection("Kingdoms")
                .document(it.uid)
                .collection("Inventory")
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Log.w("FirestoreError", "Listen failed.", error)
                        pd.dismiss()
                        return@addSnapshotListener
                    }

                    if (snapshot != null) {
                        // Keyed by the nested item name inside each Inventory document. Names not
                        // in itemList are collected but never displayed.
                        val inventoryMap = mutableMapOf<String, Int>() // Map to hold item names and quantities

                        // Gather items from Firestore
                        for (doc in snapshot) {
                            val item = doc.toObject(Inventory::class.java)
                            inventoryMap[item.item.name] = item.quantity
                        }

                        // Loop through itemList and update the UI
                        for (item in itemList) {
                            // Items reach 0 only by being absent, since decreaseAllItemsQuantity
                            // deletes a document rather than leaving quantity 0.
                            val quantity = inventoryMap[item.name] ?: 0 // Default to 0 if item is not in inventory

                            // Find the corresponding TextView programmatically
                            val textViewId = resources.getIdentifier(
                                "${item.name.replace(" ", "").replace("’", "")}Quantity", // Match naming pattern
                                "id",
                                packageName
                            )

                            val textView = findViewById<TextView?>(textViewId)
                            textView?.text = quantity.toString()

                        }
                        // After updating all quantities, check and update star tint
                        updateStarTints()
                        // Dismiss the ProgressDialog
                        pd.dismiss()
                    }
                }
        }
    }
    /**
     * Reads counts back from the quantity TextViews, treating non-numeric text as 0. Each complete
     * group of five items tints its stars green: one star for the first group, then two, three and
     * four, for ten in total. Nothing here sets a star back to another tint, so a star stays green
     * within this activity instance even if a later snapshot lacks an item.
     */
    private fun updateStarTints() {
        // Check for clover
        val hasClover = (binding.CloverofLuckQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasBlueQuest = (binding.BlueQuestOrbQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasFruit = (binding.FruitofParadiseQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasInsect = (binding.InsectoftheForestQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasBloody = (binding.BloodyPactQuantity.text.toString().toIntOrNull() ?: 0) > 0
        if (hasClover && hasBlueQuest && hasFruit && hasInsect && hasBloody) {
            // Uses the deprecated single-argument Resources.getColor, which ignores the theme.
            binding.star1.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
        }
        // Check for crazy eyes
        val hasEyes = (binding.CrazyDoubleEyesQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasCrow = (binding.DarkCrowQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasDarkElixir = (binding.DarkElixirQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasForestElixir = (binding.ForestElixirQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasScroll = (binding.ScrollofDestinyQuantity.text.toString().toIntOrNull() ?: 0) > 0
        if (hasEyes && hasCrow && hasDarkElixir && hasForestElixir && hasScroll) {
            binding.star2.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star3.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
        }
        // Check for sapphire seal
        val hasSapphireSeal = (binding.SapphireSealQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasFireGem = (binding.FireGemQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasRoyalCrown = (binding.RoyalCrownQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasGoldenSkull = (binding.GoldenSkullQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasBookOfSpells = (binding.BookofSpellsQuantity.text.toString().toIntOrNull() ?: 0) > 0
        if (hasSapphireSeal && hasFireGem && hasRoyalCrown && hasGoldenSkull && hasBookOfSpells) {
            binding.star4.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star5.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star6.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
        }
        // Check for golden ring
        val hasGoldenRing = (binding.GoldenRingQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasPoisonVial = (binding.PoisonVialQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasCosmicOrb = (binding.CosmicOrbQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasWarriorsHelm = (binding.WarriorsHelmQuantity.text.toString().toIntOrNull() ?: 0) > 0
        val hasSilverBracelet = (binding.SilverBraceletQuantity.text.toString().toIntOrNull() ?: 0) > 0
        if (hasGoldenRing && hasPoisonVial && hasCosmicOrb && hasWarriorsHelm && hasSilverBracelet) {
            binding.star7.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star8.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star9.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            binding.star10.imageTintList = android.content.res.ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
        }
    }



    /**
     * The receiver is registered here and unregistered in onStop, so each visible period has
     * exactly one registration. Unregistering a receiver that is not registered would throw
     * IllegalArgumentException.
     */
    override fun onStart() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, filter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    /**
     * Removes both Firestore listeners, whose callbacks update binding views, before the activity
     * is torn down.
     */
    override fun onDestroy() {
        kingdomListener?.remove()
        inventoryListener?.remove()
        super.onDestroy()
    }
}
