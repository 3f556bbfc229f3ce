/*
 * Lists notifications with an English title, a day-level time and a message that is cut at 200
 * characters until tapped. Tapping a row opens its url, if it has one. All text is read from the
 * headings and contents maps under the "en" key.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.NotificationItemBinding
import com.welvara.trees.model.Notification

import java.util.ArrayList

class NotificationsAdapter(
    private val notificationList: ArrayList<Notification>,
    private val context: Context
) :
    RecyclerView.Adapter<NotificationsAdapter.MyHolder>() {
    class MyHolder(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            NotificationItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val notification = notificationList[position]
        // With no headings map or no "en" entry the title becomes null, which leaves the TextView
        // empty.
        holder.binding.title.text = notification.headings?.get("en")
        if (notification.completedAt != null) {
            // completedAt is in seconds; convert to milliseconds
            val completedAtMillis = "${notification.completedAt}000"
            holder.binding.time.text =
                DummyMethods.convertTimeOnlyDay(completedAtMillis.toLong())
        } else {
            // Cleared so a recycled row does not keep an earlier notification's time.
            holder.binding.time.text = ""
        }

        val message = notification.contents?.get("en")
        // Cleared so that a recycled row shows no earlier message, nor expands an earlier one on
        // a tap.
        holder.binding.message.text = ""
        holder.binding.message.setOnClickListener(null)
        holder.binding.message.isClickable = false
        if (message != null) {
            // Shorter messages are shown whole. A message of 200 characters or more shows its
            // first 200 characters plus "Read More...", so an exactly 200-character message
            // appears whole with the suffix. Tapping it swaps in the full text.
            if (message.length < 200) {
                holder.binding.message.text = notification.contents?.get("en")
            } else {
                holder.binding.message.text =
                    "${notification.contents!!["en"]!!.substring(0, 200)} \nRead More..."
                holder.binding.message.setOnClickListener {
                    holder.binding.message.text =
                        notification.contents?.get("en")
                }
            }
        }

        // The listener is set on every bind, replacing the one from the row's earlier item; a null
        // url makes the tap do nothing.
        holder.itemView.setOnClickListener {
            if (notification.url != null) {
                val intentUrl =
                    Intent(Intent.ACTION_VIEW, Uri.parse(notification.url))
                context.startActivity(intentUrl)
            }
        }
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
