/*
 * Renders each Withdraw record as a row with a formatted time, the amount in TC, the destination
 * address and a status icon. The time field is converted to Long and passed to
 * DummyMethods.convertTime for display, and the status picks the icon's background drawable.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.TransactionItemBinding
import com.welvara.trees.model.Withdraw

class TransactionAdapter(
    private val transactionList: ArrayList<Withdraw>,
    private val context: Context
): RecyclerView.Adapter<TransactionAdapter.MyHolder>() {

    class MyHolder(val binding: TransactionItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val transaction = transactionList.get(position)
        holder.binding.time.text = DummyMethods.convertTime(transaction.time.toLong())
        // For example, amount 40 shows "40 TC".
        holder.binding.totalTc.text = "${transaction.amount} TC"
        holder.binding.address.text = transaction.address

        // Only -1, 0 and 1 are handled, mapped to the error, pending and onaylandi drawables. Any
        // other status sets nothing, so the icon keeps whatever background the recycled view last
        // had.
        when(transaction.status){
            -1 -> {
                holder.binding.statusImage.setBackgroundResource(R.drawable.error)
            }
            0 ->{
                holder.binding.statusImage.setBackgroundResource(R.drawable.pending)
            }
            1 ->{
                holder.binding.statusImage.setBackgroundResource(R.drawable.onaylandi)
            }
        }

    }

    override fun getItemCount(): Int = transactionList.size

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
