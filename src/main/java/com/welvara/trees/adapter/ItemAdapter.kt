/*
 * Turns a list of Item objects into inventory rows for a RecyclerView, one row per list entry.
 * onCreateViewHolder inflates an InventoryItemBinding, and onBindViewHolder copies the item's name
 * and description into it and picks the row image. The list is read by position on every bind and
 * its size is the row count, so callers that change it must notify the adapter themselves.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.InventoryItemBinding
import com.welvara.trees.model.Item

/**
 * itemList is held by reference and indexed directly during binding.
 */
class ItemAdapter(private val itemList: ArrayList<Item>, private val context: Context) : RecyclerView.Adapter<ItemAdapter.MyHolder>() {

    class MyHolder(val binding: InventoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        return MyHolder(InventoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = itemList[position]

        holder.binding.itemTitle.text = item.name
        holder.binding.itemDesc.text = item.description
        // setImage runs right after this, so on every bind the image chosen by name replaces the
        // one from item.image.
        holder.binding.itemImage.setImageResource(item.image)
        setImage(holder, item)

    }

    /**
     * Matching is exact and case-sensitive on the full name; for example "Warrior’s Helm" needs
     * the curly apostrophe to match. Any name not listed falls back to item1.
     */
    private fun setImage(holder: MyHolder, product: Item) {
        when (product.name) {
            "Clover of Luck" -> holder.binding.itemImage.setImageResource(R.drawable.item1)
            "Blue Quest Orb" -> holder.binding.itemImage.setImageResource(R.drawable.item2)
            "Fruit of Paradise" -> holder.binding.itemImage.setImageResource(R.drawable.item3)
            "Insect of the Forest" -> holder.binding.itemImage.setImageResource(R.drawable.item4)
            "Bloody Pact" -> holder.binding.itemImage.setImageResource(R.drawable.item5)
            "Crazy Double Eyes" -> holder.binding.itemImage.setImageResource(R.drawable.item6)
            "Dark Crow" -> holder.binding.itemImage.setImageResource(R.drawable.item7)
            "Dark Elixir" -> holder.binding.itemImage.setImageResource(R.drawable.item8)
            "Forest Elixir" -> holder.binding.itemImage.setImageResource(R.drawable.item9)
            "Scroll of Destiny" -> holder.binding.itemImage.setImageResource(R.drawable.item10)
            "Sapphire Seal" -> holder.binding.itemImage.setImageResource(R.drawable.item11)
            "Fire Gem" -> holder.binding.itemImage.setImageResource(R.drawable.item12)
            "Royal Crown" -> holder.binding.itemImage.setImageResource(R.drawable.item13)
            "Golden Skull" -> holder.binding.itemImage.setImageResource(R.drawable.item14)
            "Book of Spells" -> holder.binding.itemImage.setImageResource(R.drawable.item15)
            "Golden Ring" -> holder.binding.itemImage.setImageResource(R.drawable.item16)
            "Poison Vial" -> holder.binding.itemImage.setImageResource(R.drawable.item17)
            "Cosmic Orb" -> holder.binding.itemImage.setImageResource(R.drawable.item18)
            "Warrior’s Helm" -> holder.binding.itemImage.setImageResource(R.drawable.item19)
            "Silver Bracelet" -> holder.binding.itemImage.setImageResource(R.drawable.item20)
            else -> holder.binding.itemImage.setImageResource(R.drawable.item1)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the default type, so all rows share one layout and one kind of holder.
        return super.getItemViewType(position)
    }
}
