/*
 * Shows a donor leaderboard in list order, each row with a 1-based rank, username, donation count
 * in TREE and avatar. Row background depends on position only: the first three rows get their own
 * drawables and the rest a gray color. The tree badge depends on the donation count through fixed
 * tiers. Sorting happens outside the adapter, since rank is just the row position.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvara.trees.R
import com.welvara.trees.databinding.DonorsItemBinding
import com.welvara.trees.model.User

class DonorAdapter(private val userList: ArrayList<User>, private val context: Context) :
    RecyclerView.Adapter<DonorAdapter.MyHolder>() {

    class MyHolder(val binding: DonorsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            DonorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyHolder(view)
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val user = userList[position]
        // Rank text is position plus one, so position 0 shows "1." and position 9 shows "10.".
        holder.binding.positionText.text = (position + 1).toString() + "."
        holder.binding.username.text = user.username
        holder.binding.treeDonation.text = "${user.treeDonation} TREE"
        // Loading through the application context keeps the request independent of the hosting
        // screen's lifecycle.
        Glide.with(context.applicationContext)
            .load(user.imageUrl)
            .into(holder.binding.userImage)

        // Every branch sets both backgrounds, so a recycled row never keeps an earlier rank's
        // colors.
        when (position) {
            0 -> {
                holder.binding.donorBg.setBackgroundResource(R.drawable.donor1_bg)
                holder.binding.positionLayout.setBackgroundResource(R.drawable.donor1_bg)
            }

            1 -> {
                holder.binding.donorBg.setBackgroundResource(R.drawable.donor2_bg)
                holder.binding.positionLayout.setBackgroundResource(R.drawable.donor2_bg)
            }

            2 -> {
                holder.binding.donorBg.setBackgroundResource(R.drawable.donor3_bg)
                holder.binding.positionLayout.setBackgroundResource(R.drawable.donor3_bg)
            }
            else -> {
                holder.binding.donorBg.setBackgroundResource(R.color.newGray)
                holder.binding.positionLayout.setBackgroundResource(R.color.newGray)
            }
        }
        // Tiers by count: 1 gives bronze, 3 silver, 6 through 19 gold, and anything else, such as
        // 0 or 20, the leader badge.
        when(user.treeDonation) {
            1 -> {
                holder.binding.treeImage.setImageResource(R.drawable.donor_bronz)
            }

            in 2..5 -> {
                holder.binding.treeImage.setImageResource(R.drawable.donor_silver)
            }

            in 6..19 -> {
                holder.binding.treeImage.setImageResource(R.drawable.donor_gold)
            }

            else -> {
                holder.binding.treeImage.setImageResource(R.drawable.tree_leader)
            }
        }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
