/*
 * Binds each Product in a marketplace list to a market row showing an item picture chosen from the
 * item's name, the quantity, the seller's kingdom name fetched through MarketViewModel, and a
 * price button. Pressing the button hands the product to the ProductClickListener supplied by the
 * host. The userId given at construction only decides the button tint: red for the viewer's own
 * listings, black for everyone else's. The list is read by index and is never changed here.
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
import com.welvara.trees.viewmodel.MarketViewModel

class ProductAdapter(
    private val productList: ArrayList<Product>,
    private val context: Context,
    private val marketViewModel: MarketViewModel,
    private val productClickListener: ProductClickListener,
    private val userId: String
) : RecyclerView.Adapter<ProductAdapter.MyHolder>() {

    class MyHolder(val binding: MarketItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the host screen, it receives the bound Product whenever a row's buy button is
     * tapped, whether or not the viewer is the seller.
     */
    interface ProductClickListener{
        fun onProductClick(product: Product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = MarketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val product = productList[position]
        setImage(holder, product)
        holder.binding.quantityText.text = "Quantity: ${product.quantity}"

        // The seller line is filled in from the callback of getKingdomName rather than from a
        // return value. The lambda captures this holder, so it writes into whichever row the
        // holder is showing when the callback runs.
        marketViewModel.getKingdomName(context, product.sellerId){
            holder.binding.sellerText.text = "Seller: $it"
        }

        holder.binding.buyBtn.setOnClickListener {
            productClickListener.onProductClick(product)
        }

        // The text is the same in both branches; for example, price 250 shows "250 TC". Only the
        // tint differs, and both branches set it so a recycled holder never keeps the previous
        // row's colour.
        if(userId == product.sellerId){
            holder.binding.buyBtn.text = "${product.price} TC"
            holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.mainRed))
        }else{
            holder.binding.buyBtn.text = "${product.price} TC"
            holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.black))
        }

    }

    /**
     * Maps an exact item name to one of twenty drawables. Matching is case-sensitive and
     * whole-string, and any unlisted name falls back to item1, the same picture as Clover of Luck.
     */
    private fun setImage(holder: MyHolder, product: Product) {
        val itemName = product.item.name

        // The Warrior’s Helm case uses a typographic apostrophe, so a name spelled with a straight
        // apostrophe takes the else branch.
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

    /**
     * The count comes straight from the backing list, so the host must notify the adapter after
     * changing productList.
     */
    override fun getItemCount(): Int = productList.size

    /**
     * Returns the default, so every row shares one view type and the MyHolder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
