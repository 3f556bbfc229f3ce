/*
 * Shows chat messages in a RecyclerView, one row per entry of chatList, binding the text, time and
 * like count. Each bind creates a ChatLikeRepo that listens for the signed-in user's like on that
 * chat and swaps the heart icon, stopping the row's previous listener first. Author name and
 * styling arrive later through ChatViewModel.getUserForAdapter, and the holder's chatId discards
 * answers for a chat the recycled row no longer shows. Like taps go to the ChatClick host together
 * with the row's repo, and long presses let an admin delete the chat's Firestore document.
 */
package com.welvara.trees.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ChatItemBinding
import com.welvara.trees.model.Chat
import com.welvara.trees.model.User
import com.welvara.trees.repo.ChatLikeRepo
import com.welvara.trees.viewmodel.ChatViewModel
import com.talvavel.fastprefs.FastPrefs

/**
 * Holds the rows' data and host callbacks; firebaseUser supplies the uid each row's like listener
 * is keyed on.
 */
class ChatAdapter(
    private val chatList: ArrayList<Chat>,
    val context: Context,
    private val chatViewModel: ChatViewModel,
    private val chatClick: ChatClick,
    private var firebaseUser: FirebaseUser,
) :
    RecyclerView.Adapter<ChatAdapter.MyHolder>() {

    class MyHolder(val binding: ChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // The like listener of the chat the row shows, stopped when the row shows another chat or
        // the list's screen is destroyed.
        var likeRepo: ChatLikeRepo? = null
        // The chat the row shows, so that an author arriving late for an earlier chat is ignored.
        var chatId = ""
        // The layout's own message background, put back before each author's styling.
        val messageBg: Drawable? = binding.messageLay.background
    }

    /**
     * Signed-in user's profile, parsed from the "user" preference on every bind; null when nothing
     * is stored, which makes the admin check in deleteItemForAdmin fail.
     */
    private var user: User? = null
    private var prefs: FastPrefs? = null
    /**
     * Emails that mark an admin, used both to style an author's rows and to allow deletion.
     */
    private val adminMails = listOf<String>("admin.one@mail.example", "admin.two@mail.example")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            ChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = MyHolder(view)
        // Each created holder registers its own observer on the parent's lifecycle owner; when
        // none is found, a holder's listener stops only when the row is bound again.
        ViewTreeLifecycleOwner.get(parent)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) holder.likeRepo?.stopListening()
        })
        return holder
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val chat = chatList[position]

        // Preferences are read again on each bind, so the shared user field follows the latest
        // stored profile.
        prefs = FastPrefs(context)
        val userJson = prefs!!.sharedPreferences.getString("user", null)
        user = if (userJson != null) Gson().fromJson(userJson, User::class.java) else null

        holder.binding.message.text = chat.message
        holder.binding.time.text = DummyMethods.convertTime(chat.time)
        holder.binding.likesText.text = chat.countOfLikes.toString()
        // A fresh repo per bind, keyed by chat and user; its listener only changes the icon, so
        // the icon shows whatever the layout or the previous chat left until the first status
        // arrives.
        val likeRepo = ChatLikeRepo(
            chatId = chat.chatId,
            userId = firebaseUser.uid,
            object : ChatLikeRepo.LikeStatusListener {
                override fun onLikeStatusChanged(liked: Boolean) {
                    if (liked) {
                        holder.binding.likeBtn.setImageResource(R.drawable.baseline_favorite_24)
                    } else {
                        holder.binding.likeBtn.setImageResource(R.drawable.baseline_favorite_border_24)
                    }
                }
            }
        )
        // The icon updates only after listening starts, so the listener must be attached before
        // this call. The row's earlier chat stops changing the icon.
        holder.likeRepo?.stopListening()
        holder.likeRepo = likeRepo
        likeRepo.startListening()

        // Row styling and the username arrive asynchronously through the view model callback;
        // until then a recycled row drops the earlier author's name and style.
        holder.chatId = chat.chatId
        holder.binding.username.text = ""
        holder.binding.messageLay.background = holder.messageBg
        holder.binding.typeBorder.background = null
        getUserData(holder, chat)

        // Tapping the message copies its text; a null clipboard service skips the copy but the
        // toast still shows.
        holder.binding.message.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
            val clip = android.content.ClipData.newPlainText("chat", chat.message)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(context, "Message copied", Toast.LENGTH_SHORT).show()
        }

        // Returning true consumes the long press; for non-admins deleteItemForAdmin does nothing.
        holder.itemView.setOnLongClickListener {
            deleteItemForAdmin(chatList[position])
            true
        }

        // The host receives this bind's repo, so a like toggled there concerns the chat shown in
        // the row.
        holder.binding.likeBtn.setOnClickListener {
            chatClick.likeMessage(chatList[position], likeRepo, position)
        }
    }

    /**
     * Rebinding the row builds a new ChatLikeRepo and stops the old one in onBindViewHolder.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    private fun deleteItemForAdmin(chat: Chat) {
        // With no stored profile, contains(null) is false and no dialog appears.
        if(adminMails.contains(user?.email)) {
            val dialog = AlertDialog.Builder(context)
            dialog.setTitle("Are you sure to delete?")
            dialog.setPositiveButton("Yes, Delete") { dialogInterface, _ ->
                val document = FirebaseFirestore.getInstance().collection("Chats").document(chat.chatId).delete()
                document.addOnSuccessListener {
                    Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show()
                    dialogInterface.dismiss()
                }
            }
            dialog.setNegativeButton("Cancel") { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            val alertDialog = dialog.create()
            // Not cancelable, so back presses and outside touches leave it open until a button is
            // chosen.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }

    /**
     * An admin email takes precedence over accountType. Types 3 and 4 share the gold style. Type 0
     * and any other value set nothing, not even the username, so the row keeps the plain look set
     * at bind. An author arriving after the row was bound to another chat is ignored.
     */
    private fun getUserData(holder: MyHolder, chat: Chat) {
        // A null author leaves the plain look set at bind untouched.
        chatViewModel.getUserForAdapter(context, chat.userId, callback = { user ->
            if(user != null && holder.chatId == chat.chatId) {
                // The avatar loads for every known author, including types that get no styling.
                Glide.with(context).load(user.imageUrl).into(holder.binding.userImage)
                if(adminMails.contains(user.email)) {
                    holder.binding.messageLay.setBackgroundResource(R.drawable.admin_chat_bg)
                    holder.binding.username.text = user.username.toString()
                    holder.binding.typeBorder.setBackgroundResource(R.drawable.admin_border)
                } else {
                    when(user.accountType) {
                        0 -> Unit
                        1 -> {
                            holder.binding.messageLay.setBackgroundResource(R.drawable.kyc_chat_bg)
                            holder.binding.username.text = user.username.toString()
                            holder.binding.typeBorder.setBackgroundResource(R.drawable.kyc_border)
                        }

                        2 -> {
                            holder.binding.messageLay.setBackgroundResource(R.drawable.silver_chat_bg)
                            holder.binding.username.text = user.username.toString()
                            holder.binding.typeBorder.setBackgroundResource(R.drawable.silver_border)
                        }

                        3 -> {
                            holder.binding.messageLay.setBackgroundResource(R.drawable.gold_chat_bg)
                            holder.binding.username.text = user.username.toString()
                            holder.binding.typeBorder.setBackgroundResource(R.drawable.gold_border)
                        }
                        4 -> {
                            holder.binding.messageLay.setBackgroundResource(R.drawable.gold_chat_bg)
                            holder.binding.username.text = user.username.toString()
                            holder.binding.typeBorder.setBackgroundResource(R.drawable.gold_border)
                        }
                        5 -> {
                            holder.binding.messageLay.setBackgroundResource(R.drawable.dia_chat_bg)
                            holder.binding.username.text = user.username.toString()
                            holder.binding.typeBorder.setBackgroundResource(R.drawable.dia_border)
                        }
                    }
                }
            }
        })
    }

    /**
     * One row per chat; the list is used as given, without copying.
     */
    override fun getItemCount(): Int {
        return chatList.size
    }

    /**
     * Returns the default type, so every row uses the single ChatItemBinding layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Implemented by the host to toggle a like; likeMessage receives the chat, its row's repo and
     * the row position.
     */
    interface ChatClick {
        fun likeMessage(chat: Chat, likeRepo: ChatLikeRepo, position: Int)
    }
}
