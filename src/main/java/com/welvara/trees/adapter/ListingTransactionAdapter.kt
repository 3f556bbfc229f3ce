/*
 * Lists Share records as rows, each showing its share count and either a pending label or the
 * formatted time of the share.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ListingTransactionItemBinding
import com.welvara.trees.model.Share

import java.util.ArrayList

class ListingTransactionAdapter(
    private val shareList: ArrayList<Share>,
    private val context: Context,
) :
    RecyclerView.Adapter<ListingTransactionAdapter.MyHolder>() {
    class MyHolder(val binding: ListingTransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            ListingTransactionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listingItem = shareList[position]

        // A status of 0 is shown as "Pending..." instead of a time; any other status formats the
        // time field through DummyMethods.convertTime.
        if (listingItem.status == 0) {
            holder.binding.date.text = "Pending..."
        } else {
            holder.binding.date.text = DummyMethods.convertTime(listingItem.time)
        }
        // The count is shown with a fixed suffix, so 3 shares reads "3 SHARE".
        holder.binding.share.text = "${listingItem.numberOfShares} SHARE"
    }

    override fun getItemCount(): Int {
        return shareList.size
    }

    /**
     * Returns the default, giving all rows one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
