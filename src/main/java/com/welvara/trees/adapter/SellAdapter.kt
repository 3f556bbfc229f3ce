/*
 * Lists the user's Inventory entries as selectable rows showing the item name, the quantity and a
 * picture chosen from the name. Tapping anywhere on a row passes that Inventory entry to the
 * ItemClickListener given by the host, which is the adapter's only outward path. The adapter reads
 * itemList by index and never changes it.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.SellItemBinding
import com.welvara.trees.model.Inventory

class SellAdapter(
    private val itemList: ArrayList<Inventory>,
    private val context: Context,
    private val itemClickListener: ItemClickListener
): RecyclerView.Adapter<SellAdapter.MyHolder>() {

    class MyHolder(val binding: SellItemBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the whole Inventory entry rather than just its item, so the host also learns the
     * quantity held.
     */
    interface ItemClickListener{
        fun onItemSelected(item: Inventory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = SellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = itemList[position]
        holder.binding.itemTitle.setText(item.item.name)
        // For example, quantity 3 shows "Quantity: 3". Both text fields are overwritten on every
        // bind, so recycled holders never show stale values.
        holder.binding.itemQuantity.text = "Quantity: ${item.quantity}"
        setImage(holder, item)

        // The listener sits on itemView, the row root, so the whole row is the tap target. It is
        // reassigned on each bind so that it always refers to the entry now shown.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(item)
        }
    }

    /**
     * Counts the backing list directly, so the host must notify the adapter after changing
     * itemList.
     */
    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Uses an exact, case-sensitive match against twenty names, and any other name falls back to
     * item1.
     */
    private fun setImage(holder: MyHolder, product: Inventory) {
        val itemName = product.item.name

        // Keep this table in step with the one in ProductAdapter.setImage so an item shows the
        // same picture in the sell list and in the market.
        when(itemName){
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
}
