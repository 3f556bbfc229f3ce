/*
 * Lists UserShare entries as ranked rows. Each row shows the share total at once and derives a
 * title from that total. It fills in the username when the view model's lookup for the userId
 * calls back.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.databinding.ListingUserItemBinding
import com.welvara.trees.model.UserShare
import com.welvara.trees.viewmodel.UserViewModel

import java.util.ArrayList

class ListingUserAdapter(
    private val shareList: ArrayList<UserShare>,
    private val context: Context,
    private val userViewModel: UserViewModel
) :
    RecyclerView.Adapter<ListingUserAdapter.MyHolder>() {
    class MyHolder(val binding: ListingUserItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            ListingUserItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listingItem = shareList[position]
        val numberOfShare = listingItem.totalShares
        // The checks run from the highest threshold down, so the first one met wins: 150 shares is
        // Advisor, 400 or more is Chairman, and 0 or less stays "No Rank".
        var textRank = "No Rank"
        if (numberOfShare >= 400) {
            textRank = "Chairman"
        } else if (numberOfShare >= 200) {
            textRank = "Vice President"
        } else if (numberOfShare >= 100) {
            textRank = "Advisor"
        } else if (numberOfShare >= 50) {
            textRank = "Ambassador"
        } else if (numberOfShare >= 25) {
            textRank = "Strategist"
        } else if (numberOfShare >= 10) {
            textRank = "Participant"
        } else if (numberOfShare >= 1) {
            textRank = "Supporter"
        }
        // The label joins a one-based position, the username (or "Unknown" when the lookup gives
        // null) and the title in curly quotes; position 1 with 150 shares shows rank 2 as Advisor.
        userViewModel.getUser(context, listingItem.userId) {
            val username = it?.username ?: "Unknown"
            holder.binding.listingUsername.text = "${position + 1}. $username \u201c$textRank\u201d"
        }
        // The raw total is set directly, without waiting for the username lookup.
        holder.binding.listingRank.text = numberOfShare.toString()
    }

    override fun getItemCount(): Int {
        return shareList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
