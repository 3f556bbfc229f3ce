/*
 * Renders a list of Product entries as market rows using the MarketItemBinding layout, one row per
 * element of productList. Each bind tints the price button by comparing the product's sellerId
 * with the userId given at construction, picks an item image from the item name, and fills the
 * quantity and price text. The seller line is filled later by a callback handed to
 * MyMarketHistoryViewModel.getKingdomName, so the row depends on the view model and context
 * supplied to the constructor.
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
import com.welvara.trees.viewmodel.MyMarketHistoryViewModel

class MyMarketHistoryAdapter(private val productList : ArrayList<Product>,
                             private val context: Context,
                             private val marketViewModel: MyMarketHistoryViewModel,
                             private val userId : String) : RecyclerView.Adapter<MyMarketHistoryAdapter.MyHolder>() {
    class MyHolder(val binding : MarketItemBinding) : RecyclerView.ViewHolder(binding.root)



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        /**
         * The row is inflated with parent only for its layout params and attachToParent false,
         * because RecyclerView attaches the view itself.
         */
        return MyHolder(MarketItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val product = productList.get(position)

        // Own listings are shown in green, others in red
        if (product.sellerId == userId){
            holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.activeGreen))
        }else{
            holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.mainRed))
        }

        setImage(holder, product)

        // For a quantity of 3 this produces "Quantity: 3".
        holder.binding.quantityText.setText("Quantity: ${product.quantity}")

        // The button shows the price with a TC suffix, so a price of 50 gives "50 TC"; only its
        // text and tint are set here, with no click handler.
        holder.binding.buyBtn.setText("${product.price} TC")

        // The lambda writes "Seller: <name>" into the holder captured by this bind call once the
        // view model supplies the name for this sellerId.
        marketViewModel.getKingdomName(context,product.sellerId){
            holder.binding.sellerText.setText("Seller: $it")
        }

    }

    /**
     * Maps the item name to a drawable by exact string match, so case, spacing and the curly
     * apostrophe in "Warrior’s Helm" must match the stored name; any other name falls back to
     * item1, the same image used for "Clover of Luck".
     */
    private fun setImage(holder: MyHolder, product: Product){
        when(product.item.name){
            "Scroll of Destiny" -> holder.binding.itemImage.setImageResource(R.drawable.item10)
            "Royal Crown" -> holder.binding.itemImage.setImageResource(R.drawable.item13)
            "Poison Vial" -> holder.binding.itemImage.setImageResource(R.drawable.item17)
            "Golden Skull" -> holder.binding.itemImage.setImageResource(R.drawable.item14)
            "Book of Spells" -> holder.binding.itemImage.setImageResource(R.drawable.item15)
            "Dark Elixir" -> holder.binding.itemImage.setImageResource(R.drawable.item8)
            "Blue Quest Orb" -> holder.binding.itemImage.setImageResource(R.drawable.item2)
            "Clover of Luck" -> holder.binding.itemImage.setImageResource(R.drawable.item1)
            "Insect of the Forest" -> holder.binding.itemImage.setImageResource(R.drawable.item4)
            "Fire Gem" -> holder.binding.itemImage.setImageResource(R.drawable.item12)
            "Crazy Double Eyes" -> holder.binding.itemImage.setImageResource(R.drawable.item6)
            "Golden Ring" -> holder.binding.itemImage.setImageResource(R.drawable.item16)
            "Fruit of Paradise" -> holder.binding.itemImage.setImageResource(R.drawable.item3)
            "Forest Elixir" -> holder.binding.itemImage.setImageResource(R.drawable.item9)
            "Silver Bracelet" -> holder.binding.itemImage.setImageResource(R.drawable.item20)
            "Dark Crow" -> holder.binding.itemImage.setImageResource(R.drawable.item7)
            "Cosmic Orb" -> holder.binding.itemImage.setImageResource(R.drawable.item18)
            "Bloody Pact" -> holder.binding.itemImage.setImageResource(R.drawable.item5)
            "Warrior’s Helm" -> holder.binding.itemImage.setImageResource(R.drawable.item19)
            "Sapphire Seal" -> holder.binding.itemImage.setImageResource(R.drawable.item11)
            else -> holder.binding.itemImage.setImageResource(R.drawable.item1)
        }
    }

    override fun getItemCount(): Int {
        return productList.size
    }



    /**
     * The base implementation returns 0 for every position, so all rows share one view type and
     * one holder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
