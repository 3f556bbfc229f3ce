/*
 * Runs a chat screen for the signed-in user: it reworks the host activity's top bar, lists
 * messages from ChatViewModel in a RecyclerView, sends new messages and toggles a chat
 * notification setting. On view creation it builds the adapter over chatList, asks the view model
 * for initial data, then collects the view model's list flow and refills chatList in place on each
 * emission. Scrolling up at the first item sets isLoading and requests older messages, and the
 * collector reads and clears that flag to decide whether to jump to the last item. Notification
 * state is read through UserViewModel but written straight to the Users Firestore collection.
 */
package com.welvara.trees.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.welvara.trees.R
import com.welvara.trees.adapter.ChatAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentChatBinding
import com.welvara.trees.model.Chat
import com.welvara.trees.repo.ChatLikeRepo
import com.welvara.trees.viewmodel.ChatViewModel
import com.welvara.trees.viewmodel.UserViewModel
import java.util.HashMap
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class ChatFragment : Fragment(), ChatAdapter.ChatClick {

    private val chatViewModel: ChatViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()

    lateinit var chatAdapter: ChatAdapter
    lateinit var chatList: ArrayList<Chat>

    private lateinit var binding: FragmentChatBinding

    lateinit var firebaseUser: FirebaseUser

    /**
     * Guards paging: set by the scroll listener before loadMoreData and cleared by the list
     * collector, so only one older-page request is made until the next emission arrives.
     */
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        menuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        menuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text =
            resources.getString(R.string.app_name)
        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
            .setBackgroundResource(com.welvara.trees.R.drawable.purple_bg)

        // Throws if no user is signed in, so the fragment needs an authenticated user; it must be
        // set before initRecycler because the adapter receives it.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // Order matters: the collector in observeViewModel writes to chatList and chatAdapter,
        // which are lateinit and only exist after initRecycler.
        initRecycler()
        chatViewModel.fetchInitialData()
        observeViewModel()


        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                        ?: 0
                if (!isLoading) {
                    // A negative dy means the user is scrolling up, and position 0 is the top of
                    // the list, so older data is requested only when dragging past the first item.
                    if (firstVisibleItemPosition == 0 && dy < 0) {
                        // Sayfa başına ulaşıldı, yeni verileri yükle
                        isLoading = true
                        chatViewModel.loadMoreData()
                    }
                }
            }
        })

        binding.sendMsgBtn.setOnClickListener {
            hideKeyboard(it)
            sendMessage()
        }

        notifyStatusBtn()
        binding.notifyBtn.setOnClickListener {
            updateNotifyStatus()
        }

    }

    private fun updateNotifyStatus() {
        val hashMap: HashMap<String, Any> = HashMap()

        // Reads the stored value and writes its opposite: 1 becomes 0, and 0 or any other value
        // becomes 1.
        userViewModel.getUserChatNotify(requireContext(),firebaseUser.uid){
            if (it == 1){
                hashMap["chatNotify"] = 0
            }else{
                hashMap["chatNotify"] = 1
            }

            val usersCollection =
                FirebaseFirestore.getInstance().collection("Users")
            usersCollection.document(firebaseUser.uid).update(hashMap)
                .addOnSuccessListener {
                    // The icon is refreshed only after Firestore confirms the update, and it is
                    // re-read rather than set from the local hashMap.
                    notifyStatusBtn()
                }
        }
    }

    fun notifyStatusBtn(){
        userViewModel.getUserChatNotify(requireContext(),firebaseUser.uid){
            // Only a value of 1 shows the bell as on; every other value shows it as off.
            if (it == 1){
                binding.notifyBtn.setImageResource(R.drawable.notification_bell_on_svgrepo_com)
            }else{
                binding.notifyBtn.setImageResource(R.drawable.notification_bell_off_svgrepo_com)
            }
        }
    }

    private fun sendMessage() {
        if (binding.inputChatEt.text.toString().trim().isNotEmpty()) {
            val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification
            // Identification runs asynchronously, and the input is cleared in both branches, so
            // text in another language is discarded after the toast.
            languageIdentifier.identifyLanguage(binding.inputChatEt.text.toString().trim())
                .addOnSuccessListener { languageCode ->
                    if (languageCode == "en" || languageCode == "und") {
                        // Sends the user id, generateRandomString(10) as the message id, the
                        // current time in milliseconds and the trimmed text.
                        chatViewModel.sendMessage(
                            firebaseUser.uid,
                            DummyMethods.generateRandomString(10),
                            System.currentTimeMillis(),
                            binding.inputChatEt.text.toString().trim(),
                            requireContext()
                        )
                        binding.inputChatEt.text.clear()
                    } else {
                        DummyMethods.showMotionToast(
                            requireContext(),
                            getString(R.string.you_can_only_write_messages_in_english),
                            "",
                            MotionToastStyle.INFO
                        )
                        binding.inputChatEt.text.clear()
                    }

                    println("dil $languageCode")
                }.addOnFailureListener {
                    println("hata $it")
                }
        }
    }

    private fun initRecycler() {
        chatList = arrayListOf()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        chatAdapter = ChatAdapter(chatList, requireContext(), chatViewModel, this, firebaseUser)
        binding.recyclerView.adapter = chatAdapter
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            chatViewModel.list.collect { newChatList ->
                println("liste boyutu ${newChatList.size}")
                chatList.clear()
                // Reversing puts the emission's last element at index 0 and its first element at
                // the bottom; for example [c3, c2, c1] is shown top to bottom as c1, c2, c3. The
                // list was just cleared, so adding at index 0 appends.
                chatList.addAll(0, newChatList.reversed())

                // Adapter'e datanın geldiğini bildir
                chatAdapter.notifyDataSetChanged()

                // Copied before the reset because isLoading must be false for the next scroll
                // request, while this emission still needs to know whether it came from paging.
                val loadedOlder = isLoading
                isLoading = false
                // Older messages keep the list where the user scrolled; other emissions show the newest.
                if (!loadedOlder) scrollToBottom()
            }
        }
    }

    fun scrollToBottom() {
        // Targets the last adapter position, which holds the first element of the latest emission.
        binding.recyclerView.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun hideKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun likeMessage(chat: Chat, likeRepo: ChatLikeRepo, position: Int) {
        // Only the chat id is passed on; the position is unused and nothing in the fragment
        // refreshes after the toggle.
        likeRepo.toggleLike(chat.chatId)
    }
}
