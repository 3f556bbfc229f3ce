/*
 * Lets the player pick one of three characters and raise its level by spending star-rated
 * inventory items held in Firestore. A snapshot listener on the user's Forest document writes each
 * character's level into its level text view, and the character dialog and level-up check later
 * read the level back from that text. Picking a character builds the pick-button slots from a
 * level-to-stars table, and each slot opens an inventory dialog filtered by star. Chosen items are
 * kept in selectedItems until the level-up button validates them against the same table. Then
 * increaseSelectedCharacterLevel writes the new level and performLevelUp deducts the items.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.adapter.SellAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityBarrackBinding
import com.welvara.trees.model.Forest
import com.welvara.trees.model.Inventory
import com.welvara.trees.util.NetworkChangeListener
import com.talvavel.fastprefs.FastPrefs
import www.sanju.motiontoast.MotionToastStyle

class BarrackActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBarrackBinding
    private lateinit var db: FirebaseFirestore
    private var firebaseUser: FirebaseUser? = null
    /**
     * Guards the level-up button against repeat taps while a request is in flight; the Firestore
     * callbacks in increaseSelectedCharacterLevel reset it on max level, success, failure or a
     * missing document.
     */
    private var isClicked = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Keyed by star rating; within each list, position n-1 holds the item chosen for the nth slot
     * of that star, and any skipped positions are padded with Inventory() placeholders.
     */
    private val selectedItems: MutableMap<Int, MutableList<Inventory>> = mutableMapOf()
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Empty means no character is chosen, and the level-up button does nothing in that state.
     */
    private var selectedCharacter: String = ""
    /**
     * Kept so onDestroy can detach the live Forest listener.
     */
    private var forestListener: ListenerRegistration? = null

    /**
     * Lazy because binding is only assigned in onCreate; the button at index i pairs with
     * currentStarTargets[i].
     */
    private val pickButtons by lazy {
        listOf(binding.pickOneStar, binding.pickTwoStar, binding.pickThreeStar, binding.pickFourStar)
    }
    // Star requirement per pick button; -1 marks a hidden button
    private val currentStarTargets = mutableListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarrackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.arrow_left_fill)
        binding.toolbar.setNavigationOnClickListener { finish() }

        db = FirebaseFirestore.getInstance()
        firebaseUser = FirebaseAuth.getInstance().currentUser
        getForest()

        binding.pickSoldierBtn.setOnClickListener {
            playClickSound()
            showCharacterSelectionDialog()
        }

        pickButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                playClickSound()
                // currentStarTargets stays empty until a character is picked, so getOrNull returns
                // null and the tap is ignored.
                val starNeeded = currentStarTargets.getOrNull(index) ?: return@setOnClickListener
                if (starNeeded != -1) {
                    // Turns the button position into the 1-based occurrence of its star among the
                    // visible slots, e.g. targets [1, 2, 2, -1] and a tap on index 2 gives subList
                    // [1, 2, 2], which holds two 2s, so it is the second two-star slot.
                    val requiredCount = currentStarTargets.subList(0, index + 1).count { it == starNeeded }
                    showMyInventoryDialog(starNeeded, requiredCount)
                }
            }
        }

        binding.levelUpBtn.setOnClickListener {
            // The level comes from the displayed text, not from Firestore, so it reflects the
            // latest snapshot the listener rendered; an unknown character falls back to 1.
            val characterLevel = when (selectedCharacter) {
                "Rifler" -> extractLevelFromText(binding.riflerLvlText.text.toString())
                "Archer" -> extractLevelFromText(binding.archerLvlText.text.toString())
                "Wizard" -> extractLevelFromText(binding.wizardLvlText.text.toString())
                else -> 1
            }
            Log.d("LEVEL_UP", "SelectedCharacter: $selectedCharacter, Level: $characterLevel, selectedItems: $selectedItems")

            // Star rating to required count; this must stay in step with the slot lists in
            // setupStarButtonsForLevel, or the shown slots and the check will disagree. Levels
            // outside 1..110 give an empty map.
            val requiredStars = when (characterLevel) {
                in 1..10 -> mapOf(1 to 1)                    // 1 one-star
                in 11..20 -> mapOf(1 to 1, 2 to 1)           // 1 one-star + 1 two-star
                in 21..30 -> mapOf(1 to 1, 2 to 2)           // 1 one-star + 2 two-stars
                in 31..40 -> mapOf(2 to 1, 3 to 2)           // 1 two-star + 2 three-stars
                in 41..50 -> mapOf(2 to 2, 3 to 1)           // 2 two-stars + 1 three-star
                in 51..60 -> mapOf(3 to 2, 4 to 1)           // 2 three-stars + 1 four-star
                in 61..70 -> mapOf(3 to 1, 4 to 2)           // 1 three-star + 2 four-stars
                in 71..80 -> mapOf(1 to 1, 4 to 2)           // 1 one-star + 2 four-stars
                in 81..90 -> mapOf(2 to 1, 4 to 2)           // 1 two-star + 2 four-stars
                in 91..100 -> mapOf(3 to 1, 4 to 2)          // 1 three-star + 2 four-stars
                in 101..110 -> mapOf(5 to 1)                 // 1 five-star
                else -> emptyMap()
            }

            // An empty map passes outright; otherwise every star needs enough entries with a
            // non-empty name, e.g. level 25 needs {1:1, 2:2}, so filling only one of the two
            // two-star slots leaves a count of 1 < 2 and the check fails.
            val isValid = requiredStars.isEmpty() || requiredStars.all { (star, count) ->
                selectedItems[star]?.count { it.item.name.isNotEmpty() }?.let { it >= count } == true
            }
            Log.d("LEVEL_UP", "RequiredStars: $requiredStars, isValid: $isValid, isClicked: $isClicked")
            if (selectedCharacter.isNotEmpty() && isValid && !isClicked) {
                playClickSound()
                increaseSelectedCharacterLevel()
                isClicked = true
            }
        }
    }

    /**
     * Rebuilds the slot layout for a newly chosen character, wiping any earlier selections so
     * stale items are not spent on the wrong character.
     */
    private fun setupStarButtonsForLevel(level: Int) {
    currentStarTargets.clear()
    selectedItems.clear()   // the buttons below show empty slots for the new character
    binding.pickStarsLay.visibility = View.VISIBLE

    val starsRequired = when (level) {
        in 1..10 -> listOf(1)                    // 1 one-star
        in 11..20 -> listOf(1, 2)                // 1 one-star + 1 two-star
        in 21..30 -> listOf(1, 2, 2)             // 1 one-star + 2 two-stars
        in 31..40 -> listOf(2, 3, 3)             // 1 two-star + 2 three-stars
        in 41..50 -> listOf(2, 2, 3)             // 2 two-stars + 1 three-star
        in 51..60 -> listOf(3, 3, 4)             // 2 three-stars + 1 four-star
        in 61..70 -> listOf(3, 4, 4)             // 1 three-star + 2 four-stars
        in 71..80 -> listOf(1, 4, 4)             // 1 one-star + 2 four-stars
        in 81..90 -> listOf(2, 4, 4)             // 1 two-star + 2 four-stars
        in 91..100 -> listOf(3, 4, 4)            // 1 three-star + 2 four-stars
        in 101..110 -> listOf(5)                 // 1 five-star
        else -> emptyList()
    }

    // Always adds exactly one target per button. No star list here is longer than three, so the
    // fourth button is always hidden, and a level outside 1..110 hides all four with -1 targets.
    for (i in pickButtons.indices) {
        if (i < starsRequired.size) {
            val star = starsRequired[i]
            currentStarTargets.add(star)
            pickButtons[i].visibility = View.VISIBLE
            pickButtons[i].setImageResource(getStarDrawable(star))
        } else {
            currentStarTargets.add(-1)
            pickButtons[i].visibility = View.GONE
        }
    }
}


    /**
     * Star 5 has no slot drawable of its own and falls through to the else image.
     */
    private fun getStarDrawable(star: Int): Int =
        when (star) {
            1 -> R.drawable.create_1_star
            2 -> R.drawable.create_2_star
            3 -> R.drawable.create_3_star
            4 -> R.drawable.create_4_star
            else -> R.drawable.barrack
        }

    /**
     * Skipped when the mute preference is set. The player is created on demand and released when
     * playback completes, so each sound after a finished one builds a new MediaPlayer.
     */
    private fun playClickSound() {
        if (FastPrefs(this).getBoolean("isKingdomMuted", false)) return
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click_sound)
            mediaPlayer?.setOnCompletionListener { stopClickSound() }
        }
        mediaPlayer?.start()
    }

    private fun stopClickSound() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Keeps the three level texts live. Each shows the level and a hit value of level × 5, e.g.
     * level 12 renders "LVL 12\n60 HIT". A missing document shows level 1 for all three, and a
     * listener error leaves the text as it was.
     */
    private fun getForest() {
        val forestRef = db.collection("Forest")
        forestListener = forestRef.document(firebaseUser!!.uid)
            .addSnapshotListener { documentSnapshot, e ->
                if (e != null) return@addSnapshotListener
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    val forest = documentSnapshot.toObject(Forest::class.java)
                    forest?.let {
                        binding.riflerLvlText.setText("LVL ${it.rifler.level}\n${it.rifler.level * 5} HIT")
                        binding.archerLvlText.setText("LVL ${it.archer.level}\n${it.archer.level * 5} HIT")
                        binding.wizardLvlText.setText("LVL ${it.wizard.level}\n${it.wizard.level * 5} HIT")
                    }
                } else {
                    binding.riflerLvlText.setText("LVL 1\n5 HIT")
                    binding.archerLvlText.setText("LVL 1\n5 HIT")
                    binding.wizardLvlText.setText("LVL 1\n5 HIT")
                }
            }
    }

    /**
     * Runs only after the level update succeeded. It first folds all selected slots into per-name
     * counts, so the same item chosen in two slots becomes one entry with count 2 and is deducted
     * in a single read-modify-write.
     */
    private fun performLevelUp() {
    val itemCounts = mutableMapOf<String, Int>()
    selectedItems.values.flatten().forEach { item ->
        itemCounts[item.item.name] = (itemCounts[item.item.name] ?: 0) + 1
    }
    
    val forestRef = db.collection("Forest")
    forestRef.document(firebaseUser!!.uid).get().addOnSuccessListener { documentSnapshot ->
        if (!documentSnapshot.exists()) {
            DummyMethods.showMotionToast(this, "Please play the game first.",
                "You must have played the game at least once to upgrade your character.", MotionToastStyle.INFO)
            return@addOnSuccessListener
        }

        // With nothing selected there is nothing to deduct.
        if (itemCounts.isEmpty()) return@addOnSuccessListener
        var processedCount = 0

        // Consume the selected items from the inventory
        itemCounts.forEach { (name, count) ->
            val itemRef = db.collection("Kingdoms").document(firebaseUser!!.uid)
                .collection("Inventory").document(name)
            // Each item is read and then written separately; the deduction is not done in a
            // transaction.
            itemRef.get().addOnSuccessListener { docSnapshot ->
                if (docSnapshot.exists()) {
                    // A missing quantity counts as 0, so the document ends up deleted. A result of
                    // 0 or less also deletes the item rather than storing a non-positive quantity.
                    val currentQuantity = docSnapshot.getLong("quantity")?.toInt() ?: 0
                    val newQuantity = currentQuantity - count
                    if (newQuantity > 0) itemRef.update("quantity", newQuantity)
                    else itemRef.delete()
                }
                processedCount++
            }
        }
        // The UI reset runs right away, without waiting for the per-item callbacks, and clears the
        // character so the next upgrade starts from the selection dialog.
        selectedItems.clear()
        selectedCharacter = ""
        binding.pickStarsLay.visibility = View.INVISIBLE
        binding.pickSoldierBtn.setImageResource(R.drawable.add_soldier)
        binding.pickOneStar.setImageResource(R.drawable.create_1_star)
        binding.pickTwoStar.setImageResource(R.drawable.create_2_star)
        binding.pickThreeStar.setImageResource(R.drawable.create_3_star)
        binding.pickFourStar.setImageResource(R.drawable.create_4_star)
    }
}

    /**
     * Re-reads the Forest document so the cap and the increment use the stored level rather than
     * the displayed one. The update uses a dotted field path to change only the nested level
     * field, and item deduction is chained on its success.
     */
    private fun increaseSelectedCharacterLevel() {
        val forestRef = db.collection("Forest")
        forestRef.document(firebaseUser!!.uid).get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.exists()) {
                val forest = documentSnapshot.toObject(Forest::class.java)
                forest?.let {
                    isClicked = true
                    val level = when (selectedCharacter) {
                        "Rifler" -> it.rifler.level
                        "Archer" -> it.archer.level
                        "Wizard" -> it.wizard.level
                        else -> return@addOnSuccessListener
                    }
                    // Any stored level of 50 or more is refused here, even though the requirement
                    // tables reach 110.
                    if (level >= 50) {
                        isClicked = false
                        DummyMethods.showMotionToast(this, "Max level reached.", "", MotionToastStyle.INFO)
                        return@addOnSuccessListener
                    }
                    val newLevel = level + 1

                    val fieldPath = when (selectedCharacter) {
                        "Rifler" -> "rifler.level"
                        "Archer" -> "archer.level"
                        "Wizard" -> "wizard.level"
                        else -> return@addOnSuccessListener
                    }
                    // Failure only resets the guard and shows an error; no items are deducted in
                    // that case.
                    db.collection("Forest").document(firebaseUser!!.uid)
                        .update(fieldPath, newLevel)
                        .addOnSuccessListener {
                            performLevelUp()
                            DummyMethods.showMotionToast(this,"Level Up Successful!","",MotionToastStyle.SUCCESS)
                            isClicked = false
                        }
                        .addOnFailureListener {
                            isClicked = false
                            DummyMethods.showMotionToast(this, "Error", "", MotionToastStyle.ERROR)
                        }
                }
            } else {
                isClicked = false
                DummyMethods.showMotionToast(this, "Please play the game first.",
                    "You must have played the game at least once to upgrade your character.", MotionToastStyle.INFO)
            }
        }
    }

    /**
     * Pulls the digits after "LVL" (case-insensitive), e.g. "LVL 12\n60 HIT" gives 12. No match,
     * or a number too large for Int, yields 1.
     */
    private fun extractLevelFromText(levelText: String): Int {
        val pattern = Regex("LVL\\s+(\\d+)", RegexOption.IGNORE_CASE)
        val matchResult = pattern.find(levelText)
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 1
    }

    /**
     * Picking a character sets selectedCharacter, swaps the avatar and rebuilds the slots from
     * that character's displayed level.
     */
    private fun showCharacterSelectionDialog() {
        val characters = arrayOf<CharSequence>("Rifler", "Archer", "Wizard")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Character to Upgrade")
        builder.setItems(characters) { _, which ->
            when (characters[which].toString()) {
                "Rifler" -> {
                    selectedCharacter = "Rifler"
                    binding.pickSoldierBtn.setImageResource(R.drawable.rifler)
                    val level = extractLevelFromText(binding.riflerLvlText.text.toString())
                    setupStarButtonsForLevel(level)
                }
                "Archer" -> {
                    selectedCharacter = "Archer"
                    binding.pickSoldierBtn.setImageResource(R.drawable.archer)
                    val level = extractLevelFromText(binding.archerLvlText.text.toString())
                    setupStarButtonsForLevel(level)
                }
                "Wizard" -> {
                    selectedCharacter = "Wizard"
                    binding.pickSoldierBtn.setImageResource(R.drawable.wizard)
                    val level = extractLevelFromText(binding.wizardLvlText.text.toString())
                    setupStarButtonsForLevel(level)
                }
            }
        }
        builder.create().show()
    }

    /**
     * buttonIndex is the 1-based occurrence of this star among the slots, not the button's
     * position. The dialog opens before the data loads, and the adapter is bound to arrayList,
     * which getMyInventory fills later.
     */
    private fun showMyInventoryDialog(star: Int, buttonIndex: Int) {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_my_inventory)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val arrayList = ArrayList<Inventory>()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        val adapter = SellAdapter(arrayList, this, object : SellAdapter.ItemClickListener {
            override fun onItemSelected(item: Inventory) {
                dialog.dismiss()
                updateStarButtonImage(star, buttonIndex, item)
            }
        })
        recyclerView.adapter = adapter

        // The query is filtered to the slot's star rating, so only items of that star can be
        // placed in the slot.
        getMyInventory(arrayList, adapter, star)
    }

    /**
     * Lists the user's inventory items whose item.star matches. An item already placed in any slot
     * is dropped if its quantity is 1; otherwise it is shown with one less, e.g. quantity 3
     * appears as 2.
     */
    private fun getMyInventory(itemList: ArrayList<Inventory>, adapter: SellAdapter, star: Int) {
        val tempList = mutableListOf<Inventory>()
        FirebaseFirestore.getInstance().collection("Kingdoms")
            .document(firebaseUser!!.uid)
            .collection("Inventory")
            .whereEqualTo("item.star", star)
            .get().addOnSuccessListener { queryDocumentSnapshots ->
                queryDocumentSnapshots ?: return@addOnSuccessListener
                for (doc in queryDocumentSnapshots) {
                    val item = doc.toObject(Inventory::class.java)
                    when {
                        !isItemSelected(item) -> tempList.add(item)
                        item.quantity == 1 -> continue
                        else -> tempList.add(item.copy(quantity = item.quantity - 1))
                    }
                }
                // The list is replaced in place because the adapter holds this same ArrayList
                // reference.
                itemList.clear()
                itemList.addAll(tempList)
                adapter.notifyDataSetChanged()
            }
    }

    private fun isItemSelected(item: Inventory): Boolean {
        // Matches by item name across all star lists, so placeholder entries also take part in the
        // comparison.
        return selectedItems.values.flatten().any { it.item.name == item.item.name }
    }

    /**
     * Puts the item at position buttonIndex-1 of its star's list, replacing an earlier pick or
     * padding the gap, e.g. buttonIndex 2 on an empty list adds one Inventory() then the item. It
     * then finds the buttonIndex-th button carrying this star and shows the item's image there.
     */
    fun updateStarButtonImage(star: Int, buttonIndex: Int, item: Inventory) {
        val inventoryList = selectedItems.getOrPut(star) { mutableListOf() }
        // size >= buttonIndex means the slot position already exists, so it is overwritten rather
        // than appended.
        if (inventoryList.size >= buttonIndex) inventoryList[buttonIndex - 1] = item
        else {
            while (inventoryList.size < buttonIndex - 1) inventoryList.add(Inventory())
            inventoryList.add(item)
        }
        var count = 0
        currentStarTargets.forEachIndexed { index, s ->
            if (s == star) {
                count++
                if (count == buttonIndex) {
                    setImage(item, pickButtons[index])
                    return
                }
            }
        }
    }

    /**
     * Item names must match these strings exactly; any other name falls back to the first item
     * image.
     */
    private fun setImage(inventory: Inventory, imageView: ImageView) {
        imageView.setImageResource(
            when (inventory.item.name) {
                "Clover of Luck" -> R.drawable.item1
                "Blue Quest Orb" -> R.drawable.item2
                "Fruit of Paradise" -> R.drawable.item3
                "Insect of the Forest" -> R.drawable.item4
                "Bloody Pact" -> R.drawable.item5
                "Crazy Double Eyes" -> R.drawable.item6
                "Dark Crow" -> R.drawable.item7
                "Dark Elixir" -> R.drawable.item8
                "Forest Elixir" -> R.drawable.item9
                "Scroll of Destiny" -> R.drawable.item10
                "Sapphire Seal" -> R.drawable.item11
                "Fire Gem" -> R.drawable.item12
                "Royal Crown" -> R.drawable.item13
                "Golden Skull" -> R.drawable.item14
                "Book of Spells" -> R.drawable.item15
                "Golden Ring" -> R.drawable.item16
                "Poison Vial" -> R.drawable.item17
                "Cosmic Orb" -> R.drawable.item18
                "Warrior’s Helm" -> R.drawable.item19
                "Silver Bracelet" -> R.drawable.item20
                "Devil's Eye" -> R.drawable.item21
                "Flame Plant" -> R.drawable.item22
                "Power from Space" -> R.drawable.item23
                "Dragon Eggish" -> R.drawable.item24
                "Dragon Baby" -> R.drawable.item25
                else -> R.drawable.item1
            }
        )
    }

    /**
     * Registered on every start and paired with the unregister in onStop, so the receiver is only
     * active while the activity is visible.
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

    /**
     * Detaching the snapshot listener stops later snapshots from writing into the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        forestListener?.remove()
        super.onDestroy()
    }
}
