/*
 * Binds User entries to leaderboard rows, showing the 1-based rank, the username, a combined TC
 * total and an account tier label, with the first three rows coloured differently from the rest.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.LeaderItemBinding
import com.welvara.trees.model.User

class LeaderAdapter(private val userList: ArrayList<User>, private val context: Context) : RecyclerView.Adapter<LeaderAdapter.MyHolder>() {

    class MyHolder(val binding: LeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val user = userList[position]

        // Rank comes from list position, so position 0 reads "1."; the list must already be in
        // ranking order.
        holder.binding.leaderCountText.text = (position + 1).toString() + "."
        holder.binding.username.text = user.username
        // The total adds referral and claimed; referral 10 and claimed 25 shows "35 TC".
        val total = (user.referral + user.claimed)
        holder.binding.totalTc.text = total.toString() + " TC"

        // Types 0 and 1 share the BRONZE label; 2 is SILVER and 3 is GOLD.
        when (user.accountType) {
            0 -> {
                holder.binding.leaderType.text = "BRONZE"
            }
            1 -> {
                holder.binding.leaderType.text = "BRONZE"
            }
            2 -> {
                holder.binding.leaderType.text = "SILVER"
            }
            3 -> {
                holder.binding.leaderType.text = "GOLD"
            }
        }

        // Every position sets a colour, with black for all rows after the third, so a reused row
        // never keeps a top-three colour.
        when (position) {
            0 -> holder.binding.leaderOrderBg.setBackgroundColor(context.resources.getColor(R.color.appOrange))
            1 -> holder.binding.leaderOrderBg.setBackgroundColor(context.resources.getColor(R.color.green_800))
            2 -> holder.binding.leaderOrderBg.setBackgroundColor(context.resources.getColor(R.color.barIconTint))
            else -> holder.binding.leaderOrderBg.setBackgroundColor(context.resources.getColor(R.color.black))
        }

    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


}
