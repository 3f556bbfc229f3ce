/*
 * Shows four reward tasks, each of which opens an external page, and credits the signed-in user's
 * Firestore document once per task. A click records the chosen task in type and launches a view
 * intent with request code 1001. When that activity returns, onActivityResult calls setGift, which
 * reads the user document and, if that task's flag is still 0, adds 50 to balance and sets the
 * flag to 1. controlForGift keeps a snapshot listener on the same document that hides each
 * finished task and shows the status text once all four flags are 1.
 */
package com.welvara.trees.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.databinding.FragmentEarnBinding
import com.welvara.trees.model.User

class EarnFragment : Fragment() {

    /**
     * Assigned in onCreateView, and every later access, including the snapshot callback, assumes
     * the view still exists.
     */
    private lateinit var binding: FragmentEarnBinding
    /**
     * Holds the one live snapshot listener, so controlForGift can replace it and onDestroyView can
     * detach it.
     */
    private var userListener: ListenerRegistration? = null
    /**
     * Set in onViewCreated with a non-null assertion, so the fragment throws there if no user is
     * signed in.
     */
    private lateinit var firebaseUser: FirebaseUser
    /**
     * Name of the last task button clicked; setGift compares it against each task, so while it is
     * still empty nothing is granted.
     */
    private var type = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentEarnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // This button belongs to the host activity's toolbar: its icon becomes a back arrow and
        // clicks go to the activity's back handling.
        val backBtn =
            requireActivity().findViewById<ImageView>(R.id.menuBtn)
        backBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text =
            resources.getString(R.string.app_name)
        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
            .setBackgroundResource(R.drawable.purple_bg)

        binding.followTwitter.setOnClickListener {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/sampleproject")
                )

            // Request code 1001 is the only code onActivityResult reacts to; type is assigned
            // right after launching and is read only when that result comes back.
            startActivityForResult(intent,1001)

            type = "Twitter"

        }

        binding.followTelegram.setOnClickListener {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://t.me/sampleproject")
                )

            startActivityForResult(intent,1001)

            type = "Telegram"

        }

        binding.followBinance.setOnClickListener {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.binance.com/en/square/profile/sampleproject")
                )

            startActivityForResult(intent,1001)

            type = "Binance"

        }

        binding.voteCertik.setOnClickListener {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://skynet.certik.com/projects/sampleproject#vote")
                )

            startActivityForResult(intent,1001)

            type = "Certik"

        }

        // Starts listening so the task list reflects the stored flags as soon as the view appears.
        controlForGift()

    }


    private fun controlForGift() {
        val database = FirebaseFirestore.getInstance()
        val userRef = database.collection("Users")
            .document(firebaseUser.uid)

        // Removing the previous registration first keeps one listener at a time, since every
        // successful update in setGift calls this method again.
        userListener?.remove()
        // Errors are ignored, which leaves the views as they were.
        userListener = userRef.addSnapshotListener { document, error ->
            if (error != null) return@addSnapshotListener

            if (document != null && document.exists()) {
                val user = document.toObject(User::class.java)

                // A missing user or a null mapping counts as 0, meaning the task is not done yet.
                val views = mapOf(
                    binding.telegramLay to (user?.telegramEarned ?: 0),
                    binding.twitterLay to (user?.twitterEarned ?: 0),
                    binding.certikLay to (user?.certikVoted ?: 0),
                    binding.binanceLay to (user?.binanceEarned ?: 0)
                )

                for ((view, value) in views) {
                    // Only a flag of exactly 1 hides the layout, so 0 or any other value keeps it
                    // visible.
                    view.visibility = if (value == 1) View.GONE else View.VISIBLE
                }

                // Example: with telegram, twitter and binance at 1 and certik at 0, only the
                // certik layout is visible, allDone is false and the status text stays hidden.
                val allDone = views.values.all { it == 1 }
                binding.statusText.visibility = if (allDone) View.VISIBLE else View.GONE
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // OK and CANCELED both lead to setGift, so the credit does not depend on what the external
        // page returns; any other result code does nothing.
        if (requestCode == 1001) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setGift()
                }
                Activity.RESULT_CANCELED -> {

                    setGift()
                }
            }
        }
    }

    /**
     * Reads the document once and writes in at most one branch, the one whose name matches type
     * and whose flag is 0. Example: balance 120, type "Twitter" and twitterEarned 0 give balance
     * 170 and twitterEarned 1. If the flag is already 1, nothing is written. The new balance is
     * computed from the value just read.
     */
    private fun setGift() {
        val db = FirebaseFirestore.getInstance()
        val userRef = db.collection("Users").document(firebaseUser.uid)

        userRef.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Throws if the existing document cannot be mapped to User.
                    val user = document.toObject(User::class.java)!!

                    // Kullanıcı için henüz ödül verilmemişse ve kontrol edilen alan burada 0 ise ödül ver
                    if (user.twitterEarned == 0 && type== "Twitter") {
                        val updatedData = hashMapOf<String, Any>(
                            "balance" to (user.balance + 50),
                            "twitterEarned" to 1
                        )
                        val database = FirebaseFirestore.getInstance()
                        val userRef = database.collection("Users").document(firebaseUser.uid)
                        // After the write, controlForGift registers a fresh listener, and that
                        // listener redraws the task list.
                        userRef.update(updatedData).addOnSuccessListener {
                            controlForGift()
                        }
                    } else if (user.telegramEarned == 0 && type== "Telegram") {
                        val updatedData = hashMapOf<String, Any>(
                            "balance" to (user.balance + 50),
                            "telegramEarned" to 1)

                        val database = FirebaseFirestore.getInstance()
                        val userRef = database.collection("Users").document(firebaseUser.uid)
                        userRef.update(updatedData).addOnSuccessListener {
                            controlForGift()
                        }
                    } else if (user.certikVoted == 0 && type== "Certik") {
                        val updatedData = hashMapOf<String, Any>(
                            "balance" to (user.balance + 50),
                            "certikVoted" to 1)
                        val database = FirebaseFirestore.getInstance()
                        val userRef = database.collection("Users").document(firebaseUser.uid)
                        userRef.update(updatedData).addOnSuccessListener {
                            controlForGift()
                        }
                    } else if (user.binanceEarned == 0 && type== "Binance") {
                        val updatedData = hashMapOf<String, Any>(
                            "balance" to (user.balance + 50),
                            "binanceEarned" to 1)
                        val database = FirebaseFirestore.getInstance()
                        val userRef = database.collection("Users").document(firebaseUser.uid)
                        userRef.update(updatedData).addOnSuccessListener {
                            controlForGift()
                        }
                    }
                }
            }
            .addOnFailureListener { exception ->
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops the callback from touching binding after the view is gone.
        userListener?.remove()
    }
}
