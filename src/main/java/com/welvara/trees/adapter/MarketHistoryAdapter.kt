/*
 * Lists market Product offers in a RecyclerView, each row showing the item picture, the quantity,
 * the price on the buy button and the seller's kingdom name. The seller name is not stored on
 * Product: each bind passes product.sellerId to MarketHistoryViewModel.getKingdomName and writes
 * the result from the callback. The picture is chosen from the nested item's name with the same
 * name-to-drawable table that ItemAdapter uses.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.MarketItemBinding
import com.welvara.trees.model.Product
import com.welvara.trees.viewmodel.MarketHistoryViewModel

/**
 * productList is read by index during binding and its size is the row count; the view model is
 * used only to look up seller names.
 */
class MarketHistoryAdapter(
    private val productList: ArrayList<Product>,
    private val context: Context,
    private val marketViewModel: MarketHistoryViewModel
) :
    RecyclerView.Adapter<MarketHistoryAdapter.MyHolder>() {

    class MyHolder(val binding: MarketItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(MarketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val product = productList[position]

        // The button tint is set to activeGreen on every bind, so a reused row starts from that
        // colour whatever it showed before.
        holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.activeGreen))
        setImage(holder, product)
        holder.binding.quantityText.text = "Quantity: " + product.quantity
        // A price of 120 shows as "120 TC".
        holder.binding.buyBtn.text = product.price.toString() + " TC"

        // The seller line is written only inside this callback, so when it appears depends on when
        // getKingdomName calls back with the name.
        marketViewModel.getKingdomName(context, product.sellerId) { kingdomName ->
            holder.binding.sellerText.text = "Seller: $kingdomName"
        }
    }

    /**
     * Lookup is an exact, case-sensitive match on product.item.name; names not listed fall back to
     * item1.
     */
    private fun setImage(holder: MyHolder, product: Product) {
        when (product.item.name) {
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
        return productList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Default type: all rows use the MarketItemBinding layout.
        return super.getItemViewType(position)
    }
}
