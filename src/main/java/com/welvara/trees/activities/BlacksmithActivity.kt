/*
 * Runs a burn screen where the user fills six slots from their Firestore inventory: two 1-star,
 * two 2-star, one 3-star and one 4-star item. After confirming, they pay 5000 balance and receive
 * one random 5-star item. Each pick button opens showMyInventoryDialog, which lists that tier's
 * items. The adapter callback then goes to updateStarButtonImage, which fills the per-tier lists,
 * selectedItems and slotItems. The burn button checks allItemsSelected, then showAreYouSureDialog
 * checks the balance and calls handleItemBurning. That method lowers inventory quantities and
 * charges the balance, and only after the charge succeeds grants the reward and clears every
 * selection collection.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.adapter.SellAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityBlacksmithBinding
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Item
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.UserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

/**
 * Activity holding the selection state in memory; nothing is saved until a burn runs, and all
 * selection collections are emptied together by resetSelections.
 */
class BlacksmithActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBlacksmithBinding
    /**
     * Read once in onCreate; the Firestore paths below are built from this user's uid.
     */
    private var firebaseUser: FirebaseUser? = null
    private val networkChangeListener = NetworkChangeListener()
    private val userViewModel: UserViewModel by viewModel()

    /**
     * Every picked item across all tiers, in pick order; handleItemBurning walks this list to
     * update inventory documents.
     */
    private val selectedItems = ArrayList<Inventory>()
    /**
     * Per-tier picks; their sizes are what allItemsSelected checks and what isItemAlreadySelected
     * counts against owned quantity.
     */
    private val selectedOneStarItems = ArrayList<Inventory>()
    private val selectedTwoStarItems = ArrayList<Inventory>()
    private val selectedThreeStarItems = ArrayList<Inventory>()
    private val selectedFourStarItems = ArrayList<Inventory>()
    private val slotItems = mutableMapOf<Pair<Int, Int>, Inventory>()   // (star, button) to the item it shows

    /**
     * The reward pool; each entry is star 5, and its name doubles as the Inventory document id
     * when it is granted.
     */
    private val fiveStarItems = arrayOf(
        Item("Devil's Eye", R.drawable.item21, "The eye of the Evil king of the forbidden kingdom.", 5),
        Item("Flame Plant", R.drawable.item22, "Rare elev plant, When it dies, it burns and is born again", 5),
        Item("Power from Space", R.drawable.item23, "A rare element not found on Earth.", 5),
        Item("Dragon Eggish", R.drawable.item24, "The lost egg of the destroying dragon.", 5),
        Item("Dragon Baby", R.drawable.item25, "Tamed Dragon Cub.", 5)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBlacksmithBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.arrow_left_fill)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Fetched before any listener is set, so the dialogs and queries below can build paths
        // from this user's uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser
        getBurnedText()
        // Each pick button passes (star tier, slot number); tiers 1 and 2 have two slots, tiers 3
        // and 4 one.
        binding.pickOneStar.setOnClickListener {
            showMyInventoryDialog(1,1)
        }
        binding.pickOneStar2.setOnClickListener {
            showMyInventoryDialog(1,2)
        }
        binding.pickTwoStar.setOnClickListener {
            showMyInventoryDialog(2,1)
        }
        binding.pickTwoStar2.setOnClickListener {
            showMyInventoryDialog(2,2)
        }
        binding.pickThreeStar.setOnClickListener {
            showMyInventoryDialog(3,1)
        }
        binding.pickFourStar.setOnClickListener {
            showMyInventoryDialog(4,1)
        }
        binding.burnBtn.setOnClickListener {
            // Checked here to skip the confirm dialog early; showAreYouSureDialog checks again
            // after the balance lookup.
            if (allItemsSelected()) {
                showAreYouSureDialog()
            } else {
                DummyMethods.showMotionToast(
                    this,
                    "Please select 6 items.",
                    "",
                    MotionToastStyle.ERROR
                )
            }
        }
    }

    /**
     * Requires exact counts of 2, 2, 1 and 1, the six items named in the error toast; a slot swap
     * keeps counts exact because updateStarButtonImage removes the replaced item.
     */
    private fun allItemsSelected(): Boolean {
        return selectedOneStarItems.size == 2 && selectedTwoStarItems.size == 2 &&
                selectedThreeStarItems.size == 1 && selectedFourStarItems.size == 1
    }

    /**
     * Matches by item name across all four tiers, since the same item may sit in more than one
     * slot; for example, an item in both 1-star slots gives 2.
     */
    private fun getItemSelectedQuantity(item: Inventory): Int {
        val oneStarCount = selectedOneStarItems.count { it.item.name == item.item.name }
        val twoStarCount = selectedTwoStarItems.count { it.item.name == item.item.name }
        val threeStarCount = selectedThreeStarItems.count { it.item.name == item.item.name }
        val fourStarCount = selectedFourStarItems.count { it.item.name == item.item.name }
        return oneStarCount + twoStarCount + threeStarCount + fourStarCount
    }

    /**
     * Inventory documents are keyed by item name, so each pick maps straight to its document.
     */
    private fun handleItemBurning() {
        val db = FirebaseFirestore.getInstance()

        for (item in selectedItems) {
            val itemRef = db.collection("Kingdoms").document(firebaseUser!!.uid)
                .collection("Inventory").document(item.item.name)
            // Counted before the request, since the selections may be reset before it completes
            val selectedQuantity = getItemSelectedQuantity(item)
            // Example: owned 3 and picked in two slots gives 3 > 2, so quantity becomes 1; owned 2
            // and picked twice fails the test, so the document is deleted.
            itemRef.get().addOnSuccessListener { document ->
                if (document.exists()) {
                    val existingItem = document.toObject(Inventory::class.java)
                    if (existingItem != null) {
                        if (existingItem.quantity > selectedQuantity) {
                            itemRef.update("quantity", (existingItem.quantity - selectedQuantity))
                        } else {
                            itemRef.delete()
                        }
                    }
                }
            }
        }

        // FieldValue.increment applies the -5000 on the server without a read; the reward and
        // reset wait only for this write, not for the inventory updates above, and if it fails the
        // selections stay as they are.
        val userRef = db.collection("Users").document(firebaseUser!!.uid)
        userRef.update("balance", FieldValue.increment(-5000L)).addOnSuccessListener {
            addRandomFiveStarItemToInventory()
            resetSelections()
        }
    }

    /**
     * Clears slotItems as well, so the next pick in any slot is not treated as a swap.
     */
    private fun resetSelections() {
        selectedItems.clear()
        selectedOneStarItems.clear()
        selectedTwoStarItems.clear()
        selectedThreeStarItems.clear()
        selectedFourStarItems.clear()
        slotItems.clear()
    }

    /**
     * Shows the granted 5-star item; called right after the reward write is started, not after it
     * completes.
     */
    private fun showWonDialog(item: Item) {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_blacksmith_won)
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val okBtn: MaterialButton = dialog.findViewById(R.id.okBtn)
        val wonImage: ImageView = dialog.findViewById(R.id.wonImage)
        setImageForWon(item, wonImage)
        okBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Final confirmation; the balance is fetched fresh on each Yes tap rather than cached.
     */
    private fun showAreYouSureDialog() {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_blacksmith_sure)
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val noBtn: MaterialButton = dialog.findViewById(R.id.noBtn)
        val yesBtn: MaterialButton = dialog.findViewById(R.id.yesBtn)
        noBtn.setOnClickListener { dialog.dismiss() }

        // Local to this dialog, set on the first burn so further Yes taps on the same dialog
        // cannot start a second burn.
        var isBurned = false
        yesBtn.setOnClickListener {
            firebaseUser?.let { user ->
                userViewModel.getUserBalance(this, user.uid) { balance ->
                    if (balance >= 5000) {
                        if (allItemsSelected() && !isBurned) {
                            isBurned = true
                            dialog.dismiss()
                            handleItemBurning()
                        } else {
                            DummyMethods.showMotionToast(
                                this,
                                "Please select 6 items.",
                                "",
                                MotionToastStyle.ERROR
                            )
                            dialog.dismiss()
                        }
                    } else {
                        DummyMethods.showMotionToast(
                            this,
                            "You don't have enough balance.",
                            "",
                            MotionToastStyle.ERROR
                        )
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Opens the picker for one slot; the dialog is shown first and the list fills in when the
     * Firestore query returns.
     */
    private fun showMyInventoryDialog(star: Int, button: Int) {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_my_inventory)
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val recyclerView: RecyclerView = dialog.findViewById(R.id.recyclerView)
        val itemList: ArrayList<Inventory> = ArrayList()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        val adapter = SellAdapter(itemList, this,
            object : SellAdapter.ItemClickListener {
                // Picking closes the dialog and records the item for the (star, button) slot
                // captured by this call.
                override fun onItemSelected(item: Inventory) {
                    dialog.dismiss()
                    updateStarButtonImage(star, button, item)
                }
            })
        recyclerView.adapter = adapter
        getMyInventory(itemList, adapter, star)
    }

    /**
     * Maps an inventory item name to its drawable; any unlisted name falls back to item1.
     */
    private fun setImage(item: Inventory, imgView: ImageView) {
        when (item.item.name) {
            "Clover of Luck" -> imgView.setImageResource(R.drawable.item1)
            "Fruit of Paradise" -> imgView.setImageResource(R.drawable.item3)
            "Insect of the Forest" -> imgView.setImageResource(R.drawable.item4)
            "Bloody Pact" -> imgView.setImageResource(R.drawable.item5)
            "Crazy Double Eyes" -> imgView.setImageResource(R.drawable.item6)
            "Dark Crow" -> imgView.setImageResource(R.drawable.item7)
            "Dark Elixir" -> imgView.setImageResource(R.drawable.item8)
            "Forest Elixir" -> imgView.setImageResource(R.drawable.item9)
            "Scroll of Destiny" -> imgView.setImageResource(R.drawable.item10)
            "Sapphire Seal" -> imgView.setImageResource(R.drawable.item11)
            "Fire Gem" -> imgView.setImageResource(R.drawable.item12)
            "Royal Crown" -> imgView.setImageResource(R.drawable.item13)
            "Golden Skull" -> imgView.setImageResource(R.drawable.item14)
            "Book of Spells" -> imgView.setImageResource(R.drawable.item15)
            "Golden Ring" -> imgView.setImageResource(R.drawable.item16)
            "Poison Vial" -> imgView.setImageResource(R.drawable.item17)
            "Cosmic Orb" -> imgView.setImageResource(R.drawable.item18)
            "Warrior’s Helm" -> imgView.setImageResource(R.drawable.item19)
            "Silver Bracelet" -> imgView.setImageResource(R.drawable.item20)
            "Devil's Eye" -> imgView.setImageResource(R.drawable.item21)
            "Flame Plant" -> imgView.setImageResource(R.drawable.item22)
            "Power from Space" -> imgView.setImageResource(R.drawable.item23)
            "Dragon Eggish" -> imgView.setImageResource(R.drawable.item24)
            "Dragon Baby" -> imgView.setImageResource(R.drawable.item25)
            "Blue Quest Orb" -> imgView.setImageResource(R.drawable.item2)
            else -> imgView.setImageResource(R.drawable.item1)
        }
    }

    /**
     * Covers only the five reward names; any other name falls back to item21.
     */
    private fun setImageForWon(item: Item, imgView: ImageView) {
        when (item.name) {
            "Devil's Eye" -> imgView.setImageResource(R.drawable.item21)
            "Flame Plant" -> imgView.setImageResource(R.drawable.item22)
            "Power from Space" -> imgView.setImageResource(R.drawable.item23)
            "Dragon Eggish" -> imgView.setImageResource(R.drawable.item24)
            "Dragon Baby" -> imgView.setImageResource(R.drawable.item25)
            else -> imgView.setImageResource(R.drawable.item21)
        }
    }

    /**
     * Called from the picker callback; records the item for its tier and slot and shows its image
     * on that slot's button.
     */
    fun updateStarButtonImage(star: Int, button: Int, item: Inventory) {
        // A slot tapped again swaps its item: the one it held leaves the selections
        slotItems.put(star to button, item)?.let { old ->
            listOf(selectedOneStarItems, selectedTwoStarItems, selectedThreeStarItems, selectedFourStarItems)[star - 1].remove(old)
            selectedItems.remove(old)
        }
        when (star) {
            1 -> {
                // For tiers 1 and 2, button 1 maps to the first view and any other button to the
                // second.
                when (button) {
                    1-> {
                        selectedOneStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickOneStar)
                    }
                    else-> {
                        selectedOneStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickOneStar2)
                    }
                }
            }
            2 -> {
                when (button) {
                    1-> {
                        selectedTwoStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickTwoStar)
                    }
                    else-> {
                        selectedTwoStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickTwoStar2)
                    }
                }
            }
            // Tiers 3 and 4 have a single slot, so only button 1 is handled.
            3 -> {
                when (button) {
                    1-> {
                        selectedThreeStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickThreeStar)
                    }
                }
            }
            4 -> {
                when (button) {
                    1-> {
                        selectedFourStarItems.add(item)
                        selectedItems.add(item)
                        setImage(item, binding.pickFourStar)
                    }
                }
            }
        }
    }

    /**
     * Queries on the nested field item.star, so only the tapped tier's items are listed.
     */
    private fun getMyInventory(itemList: ArrayList<Inventory>, adapter: SellAdapter, star: Int) {
        FirebaseFirestore.getInstance()
            .collection("Kingdoms")
            .document(firebaseUser!!.uid)
            .collection("Inventory")
            .whereEqualTo("item.star", star)
            .get()
            .addOnSuccessListener { value ->
                if (value != null) {
                    // The list is refilled in place, because the adapter holds this same list and
                    // needs notifyDataSetChanged to redraw.
                    itemList.clear()
                    for (doc in value) {
                        val inventoryItem = doc.toObject(Inventory::class.java)
                        // Skips items whose every owned copy is already picked in this tier.
                        if (!isItemAlreadySelected(inventoryItem, star)) {
                            itemList.add(inventoryItem)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
    }

    /**
     * Counts only the given tier's picks by name. Example: owned 2 and picked once gives 1 < 2, so
     * the item stays listed; picked twice, it is hidden. An unknown tier uses an empty list,
     * giving a count of 0.
     */
    private fun isItemAlreadySelected(item: Inventory, star: Int): Boolean {
        val list = when (star) {
            1 -> selectedOneStarItems
            2 -> selectedTwoStarItems
            3 -> selectedThreeStarItems
            4 -> selectedFourStarItems
            else -> emptyList()
        }
        val selectedQuantity = list.count { it.item.name == item.item.name }
        val owned = item.quantity
        return if(selectedQuantity < owned) {
            false
        }
        else {
            true
        }
    }

    /**
     * Array.random picks one of the five rewards with equal chance.
     */
    private fun addRandomFiveStarItemToInventory() {
        val randomItem = fiveStarItems.random()
        val db = FirebaseFirestore.getInstance()
        val userRef = db.collection("Kingdoms").document(firebaseUser!!.uid).collection("Inventory")
            .document(randomItem.name)
        userRef.get().addOnSuccessListener { document ->
            if (document.exists()) {
                val inventory = document.toObject(Inventory::class.java)
                if(inventory != null) {
                    userRef.update("quantity", (inventory.quantity + 1))
                }
            } else {
                userRef.set(Inventory(randomItem, 1))
            }
        }
        // The counter bump and the won dialog start at once, without waiting for the inventory
        // write.
        increaseProductionCounts()
        showWonDialog(randomItem)
    }

    /**
     * Bumps this kingdom's production5Star, the field getBurnedText sums; as an update, it does
     * not create the kingdom document if it is missing.
     */
    private fun increaseProductionCounts() {
        firebaseUser?.let{ user->
            FirebaseFirestore.getInstance()
                .collection("Kingdoms")
                .document(user.uid)
                .update("production5Star", FieldValue.increment(1L))
                .addOnSuccessListener {}
        }
    }

    /**
     * Reads every kingdom document once at startup to show a global total; on failure the text
     * keeps its layout value.
     */
    private fun getBurnedText() {
        val db = FirebaseFirestore.getInstance()
        db.collection("Kingdoms").get().addOnSuccessListener {
            var totalBurned: Long = 0
            for (document in it) {
                // A kingdom without the field counts as 0.
                val count = document.getLong("production5Star") ?: 0L
                totalBurned += count
            }
            // Each burn consumes six items, so kingdoms with counts 2, 0 and 5 sum to 7 burns and
            // show 42.
            val totalItemsBurned = totalBurned * 6
            binding.itemsBurnedText.text = "Items Burned by Other Users: $totalItemsBurned"
        }.addOnFailureListener {
        }
    }

    /**
     * Registered here and unregistered in onStop, so the pair stays balanced; unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
