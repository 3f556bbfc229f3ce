/*
 * Lists farm purchase history, one row per FarmHistory. The product type string picks the title
 * and image, and any type not matched by the first two checks falls to the diamond look. The row
 * time comes from the entry's id, converted to a long and formatted by DummyMethods.convertTime.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FarmHistoryItemBinding
import com.welvara.trees.model.FarmHistory

class FarmHistoryAdapter(
    private val farmList: ArrayList<FarmHistory>, private val context: Context) :
    RecyclerView.Adapter<FarmHistoryAdapter.MyHolder>() {

    class MyHolder(val binding: FarmHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = FarmHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val farm = farmList[position]
        // Matching is exact string equality, so a differently cased type lands in the final
        // branch.
        if(farm.productType == "tavukstandart") {
            holder.binding.chickenTitle.text = "STANDARD CHICKEN"
            holder.binding.chickenImg.setImageResource(R.drawable.tavuk1)
        } else if(farm.productType == "tavukpremium") {
            holder.binding.chickenTitle.text = "PREMIUM CHICKEN"
            holder.binding.chickenImg.setImageResource(R.drawable.tavuk2)
        } else {
            holder.binding.chickenTitle.text = "DIAMOND CHICKEN"
            holder.binding.chickenImg.setImageResource(R.drawable.tavuk3)
        }
        // The id doubles as the time value passed to convertTime.
        holder.binding.time.text = DummyMethods.convertTime(farm.id.toLong())
    }

    override fun getItemCount(): Int {
        return farmList.size
    }

    /**
     * Returns the default type, so every row uses FarmHistoryItemBinding.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
