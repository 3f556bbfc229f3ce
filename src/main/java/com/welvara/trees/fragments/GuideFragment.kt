/*
 * Shows twelve guide level cards, unlocks them one at a time from the signed-in user's completion
 * records in Firestore, and pays a 200 balance reward once the last level is saved. onViewCreated
 * builds the Guide array, wires each card to a dialog, and starts two independent reads:
 * getCompletedGuides colours and enables the cards, and setBtnColor sets the reward label and
 * isCompleted. Confirming a dialog calls saveGuide, which writes a per-level document under
 * Guides/{uid}/Guides and then re-runs both reads. The parent document Guides/{uid} holds a
 * completed flag: saving Level 1 sets it to 0, and updateBalance sets it to 1 after paying, which
 * the Level 12 check reads before paying.
 */
package com.welvara.trees.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentGuideBinding
import com.welvara.trees.model.Guide
import com.welvara.trees.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import www.sanju.motiontoast.MotionToastStyle

class GuideFragment : Fragment() {
    private lateinit var binding: FragmentGuideBinding
    /**
     * Index i holds the guide for levelCard(i+1), so guides[0] is "Level 1" and guides[11] is
     * "Level 12"; the level strings double as Firestore document ids.
     */
    private lateinit var guides: Array<Guide>
    /**
     * Set only by setBtnColor; true means the parent document's completed flag is 1, and then the
     * dialog's OK button only closes without saving.
     */
    private var isCompleted = false
    private lateinit var firebaseUser: FirebaseUser

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views belong to the host activity's top bar, so this screen rewrites the shared
        // toolbar: the menu icon becomes a back arrow that triggers the activity's back handling.
        val iconBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        iconBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        iconBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        val appTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        appTitle.text = resources.getString(R.string.app_name)
        val appBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        appBg.setBackgroundResource(R.drawable.blue_bg)
        // Requires a signed-in user; the non-null assertion throws if currentUser is null, and
        // every Firestore path below is keyed by this uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // setClicks can run before setupGuideData because the listeners read guides only when
        // clicked, which cannot happen before this method returns.
        setClicks()
        setupGuideData()
        getCompletedGuides()
        setBtnColor()
    }

    private fun setupGuideData() {
        // Level 9 to Level 12 all reuse the b9 image; the text values come from string resources,
        // so requireContext must be available here.
        guides = arrayOf(
            Guide(R.drawable.b1, "Level 1", 0, requireContext().getString(R.string.guide_title_1),
                getString(R.string.long_text_1)),
            Guide(R.drawable.b2, "Level 2", 1, requireContext().getString(R.string.guide_title_2),
                getString(R.string.long_text_2)),
            Guide(R.drawable.b3, "Level 3", 1, requireContext().getString(R.string.guide_title_3),
                getString(R.string.long_text_3)),
            Guide(R.drawable.b4, "Level 4", 1, requireContext().getString(R.string.guide_title_4),
                getString(R.string.long_text_4)),
            Guide(R.drawable.b5, "Level 5", 1, requireContext().getString(R.string.guide_title_5),
                getString(R.string.long_text_5)),
            Guide(R.drawable.b6, "Level 6", 1, requireContext().getString(R.string.guide_title_6),
                getString(R.string.long_text_6)),
            Guide(R.drawable.b7, "Level 7", 1, requireContext().getString(R.string.guide_title_7),
                getString(R.string.long_text_7)),
            Guide(R.drawable.b8, "Level 8", 1, requireContext().getString(R.string.guide_title_8),
                getString(R.string.long_text_8)),
            Guide(R.drawable.b9, "Level 9", 1, requireContext().getString(R.string.guide_title_9),
                getString(R.string.long_text_9)),
            Guide(R.drawable.b9, "Level 10", 1, requireContext().getString(R.string.guide_title_10),
                getString(R.string.long_text_10)),
            Guide(R.drawable.b9, "Level 11", 1, requireContext().getString(R.string.guide_title_11),
                getString(R.string.long_text_11)),
            Guide(R.drawable.b9, "Level 12", 1, requireContext().getString(R.string.guide_title_12),
                getString(R.string.long_text_12))
        )
    }

    private fun setClicks() {
        val guideCards = listOf(
            binding.levelCard1,
            binding.levelCard2,
            binding.levelCard3,
            binding.levelCard4,
            binding.levelCard5,
            binding.levelCard6,
            binding.levelCard7,
            binding.levelCard8,
            binding.levelCard9,
            binding.levelCard10,
            binding.levelCard11,
            binding.levelCard12
        )
        // Card position and array index must stay aligned, since a click on card i opens
        // guides[i].
        guideCards.forEachIndexed { index, view ->
            view.setOnClickListener {
                checkGuide(guides[index])
            }
        }
    }

    /**
     * Each document id in the user's Guides subcollection is read as a completed level name, for
     * example "Level 3"; the UI update is posted to the main thread and skipped if the fragment
     * has no activity.
     */
    private fun getCompletedGuides() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = FirebaseFirestore.getInstance().collection("Guides")
                val doc = db.document(firebaseUser.uid)
                    .collection("Guides")
                    .get()
                    .await()
                val guideList = doc.documents.map { it.id }
                activity?.runOnUiThread {
                    updateGuideButtons(guideList)
                    updateGuideLayouts(guideList)
                }
            } catch (e: Exception) {
                // On a failed read the cards keep whatever state the layout gave them.
                e.printStackTrace()
            }
        }
    }

    /**
     * Colours cards by progress: green for completed, yellow for the next playable level, blue and
     * disabled for locked ones. Example with ["Level 1","Level 2"]: cards 1 and 2 go green, card 3
     * finds "Level 2" and goes yellow, card 4 lacks "Level 3" and goes blue.
     */
    private fun updateGuideButtons(guideList: List<String>) {
        val guideCards = listOf(
            binding.levelCard1,
            binding.levelCard2,
            binding.levelCard3,
            binding.levelCard4,
            binding.levelCard5,
            binding.levelCard6,
            binding.levelCard7,
            binding.levelCard8,
            binding.levelCard9,
            binding.levelCard10,
            binding.levelCard11,
            binding.levelCard12
        )
        // Twelve or more documents means every level counts as done, so all cards go green without
        // checking names.
        if (guideList.size >= guideCards.size) {
            for (card in guideCards) {
                card.isEnabled = true
                card.setBackgroundResource(R.drawable.guide_yesil)
            }
        } else {
            for ((index, card) in guideCards.withIndex()) {
                val level = "Level ${index + 1}"
                if (guideList.contains(level)) {
                    card.isEnabled = true
                    card.setBackgroundResource(R.drawable.guide_yesil)
                } else {
                    // A level is unlocked once the previous one has been completed
                    card.isEnabled = index <= 0 || guideList.contains("Level $index")
                    if (card.isEnabled)
                        card.setBackgroundResource(R.drawable.guide_sari)
                    else
                        card.setBackgroundResource(R.drawable.guide_mavi)
                }
            }
        }
    }

    /**
     * Applies the same enable rules as updateGuideButtons but leaves backgrounds untouched.
     */
    private fun updateGuideLayouts(guideList: List<String>) {
        val guideCards = listOf(
            binding.levelCard1,
            binding.levelCard2,
            binding.levelCard3,
            binding.levelCard4,
            binding.levelCard5,
            binding.levelCard6,
            binding.levelCard7,
            binding.levelCard8,
            binding.levelCard9,
            binding.levelCard10,
            binding.levelCard11,
            binding.levelCard12
        )
        if (guideList.size >= guideCards.size) {
            for (card in guideCards) {
                card.isEnabled = true
            }
        } else {
            for ((index, card) in guideCards.withIndex()) {
                val level = "Level ${index + 1}"
                if (guideList.contains(level)) {
                    card.isEnabled = true
                } else {
                    card.isEnabled = index <= 0 || guideList.contains("Level $index")
                }
            }
        }
    }

    /**
     * Two chained reads: only when a "Level 12" document exists is the parent document
     * Guides/{uid} read for its completed flag.
     */
    private fun setBtnColor() {
        val db = FirebaseFirestore.getInstance()
        db.collection("Guides")
            .document(firebaseUser.uid)
            .collection("Guides")
            .get()
            .addOnSuccessListener { snapshot ->
                val lastLevelGuideExists = snapshot.documents.any { it.id == "Level 12" }
                // If the parent document is missing or cannot be mapped to Guide, neither the
                // label nor isCompleted is changed.
                if (lastLevelGuideExists) {
                    db.collection("Guides")
                        .document(firebaseUser.uid)
                        .get()
                        .addOnSuccessListener { documentSnapshot ->
                            if (documentSnapshot.exists()) {
                                val guide = documentSnapshot.toObject(Guide::class.java)
                                if (guide != null) {
                                    // completed == 1 is what updateBalance writes after paying, so
                                    // this shows the reward as already claimed.
                                    if (guide.completed == 1) {
                                        isCompleted = true
                                        binding.getAllGuideReward.text = "Completed"
                                    } else {
                                        isCompleted = false
                                        binding.getAllGuideReward.text = "200 TC Reward"
                                    }
                                }
                            }
                        }
                } else {
                    isCompleted = false
                    binding.getAllGuideReward.text = "200 TC Reward"
                }
            }
    }

    private fun checkGuide(guide: Guide) {
        // The dialog fills the whole window and is filled from the chosen Guide after show(),
        // since findViewById on a Dialog needs its content view set.
        val guideDialog = Dialog(requireContext(), R.style.SheetDialog)
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        guideDialog.setContentView(R.layout.guide_dialog)
        guideDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        guideDialog.window?.setGravity(Gravity.CENTER)
        guideDialog.show()
        val backBtn = guideDialog.findViewById<ImageView>(R.id.backDialog)
        val levelTxt = guideDialog.findViewById<TextView>(R.id.guideLevel)
        val descTxt = guideDialog.findViewById<TextView>(R.id.guideDesc)
        val titleTxt = guideDialog.findViewById<TextView>(R.id.guideTitle)
        val okBtn = guideDialog.findViewById<MaterialButton>(R.id.guideOkBtn)
        levelTxt.text = guide.level
        descTxt.text = guide.longText
        titleTxt.text = guide.title
        backBtn.setOnClickListener {
            guideDialog.dismiss()
        }
        okBtn.setOnClickListener {
            // Once the reward is claimed, OK stops saving levels, so neither the progress records
            // nor the completed flag change any more.
            if (isCompleted) {
                guideDialog.dismiss()
            } else {
                guideDialog.dismiss()
                // The two refreshes are started right after saveGuide issues its write and do not
                // wait for its success listener.
                saveGuide(guide)
                getCompletedGuides()
                setBtnColor()
            }
        }
    }

    /**
     * set() replaces the whole parent document, leaving only the completed field in it.
     */
    private fun updateStatus(status: Int) {
        val guideData = HashMap<String, Any>()
        guideData["completed"] = status
        FirebaseFirestore.getInstance().collection("Guides")
            .document(firebaseUser.uid)
            .set(guideData)
            .addOnSuccessListener {

            }
    }

    /**
     * Writes one document per level, keyed by the level name, so saving the same level twice
     * overwrites rather than duplicates.
     */
    private fun saveGuide(guide: Guide) {
        val data = hashMapOf<String, Any>(
            "level" to guide.level,
            "status" to 1
        )
        FirebaseFirestore.getInstance().collection("Guides")
            .document(firebaseUser.uid)
            .collection("Guides")
            .document(guide.level)
            .set(data)
            .addOnSuccessListener {
                // Saving Level 1 creates or resets the parent document with completed = 0, which
                // the Level 12 branch needs to find before it pays anything.
                if (guide.level == guides[0].level) {
                    updateStatus(0)
                }
                // For the last level, the reward is paid only if the parent document exists and
                // its completed flag is 0; if Level 1 was never saved there is no parent document
                // and nothing is paid.
                if (guide.level == guides[11].level) {
                    FirebaseFirestore.getInstance().collection("Guides")
                        .document(firebaseUser.uid)
                        .get()
                        .addOnSuccessListener {
                            if (it.exists()) {
                                val guide = it.toObject(Guide::class.java)
                                if (guide?.completed == 0) {
                                    updateBalance()
                                }
                            }
                        }
                }
            }
    }

    /**
     * Reads the user's balance, adds 200 and writes it back; for example a balance of 50 becomes
     * 250. The IO coroutine only starts the Firestore tasks, whose success listeners are called
     * back on the main thread.
     */
    private fun updateBalance() {
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseFirestore.getInstance().collection("Users")
                .document(firebaseUser.uid)
                .get()
                .addOnSuccessListener {
                    if (it.exists()) {
                        val user = it.toObject(User::class.java)
                        if (user != null) {
                            val newBalance = user.balance + 200
                            val data = hashMapOf<String, Any>(
                                "balance" to newBalance
                            )
                            FirebaseFirestore.getInstance().collection("Users")
                                .document(firebaseUser.uid)
                                .update(data)
                                .addOnSuccessListener {
                                    // Marking completed = 1 only after the balance write succeeds
                                    // means a failed update leaves the flag at 0.
                                    updateStatus(1)
                                    // The toast is skipped when the fragment is no longer attached
                                    // to a context.
                                    context?.let {
                                        DummyMethods.showMotionToast(
                                            it,
                                            "You got the reward",
                                            "",
                                            MotionToastStyle.SUCCESS
                                        )
                                    }
                                }
                        }
                    }
                }
        }
    }
}
