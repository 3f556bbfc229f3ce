/*
 * Renders a list of Product listings as MarketItemBinding rows, one per element of productList,
 * each with a red removal button showing the price. Each bind sets the item image from the item
 * name and the quantity text, then asks MySalesViewModel.getKingdomName for the seller name
 * through a callback. Taps on the button are passed out to the ProductClickListener supplied by
 * the owner, which decides what removal does; the adapter itself never changes productList, so the
 * owner must update the list and notify the adapter.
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
import com.welvara.trees.viewmodel.MySalesViewModel

class MySalesAdapter(private val productList : ArrayList<Product>,
                     private val context: Context,
                     private val mySalesViewModel: MySalesViewModel,
                     private  val productClickListener: ProductClickListener,
                     private val userId : String
                     ) : RecyclerView.Adapter<MySalesAdapter.MyHolder>() {
    class MyHolder(val binding : MarketItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callback through which a button tap hands the bound Product to the owner of the adapter.
     */
    interface ProductClickListener {
        fun onProductClick(product: Product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(MarketItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val product = productList.get(position)

        setImage(holder, product)

        holder.binding.quantityText.setText("Quantity: ${product.quantity}")

        // The lambda fills "Seller: <name>" once the view model supplies the name for this
        // product's sellerId.
        mySalesViewModel.getKingdomName(context,product.sellerId){
            holder.binding.sellerText.setText("Seller: $it")
        }
        // A new listener is set on every bind and replaces the one from the holder's previous
        // product, so a recycled row always reports the product it currently shows.
        holder.binding.buyBtn.setOnClickListener{ productClickListener.onProductClick(product)}
        // The label joins the word Remove and the price with a pipe, so a price of 50 gives
        // "Remove|50 TC".
        holder.binding.buyBtn.setText("Remove|${product.price} TC")
        // The tint is red on every row, unlike MyMarketHistoryAdapter, which picks the colour by
        // comparing sellerId with userId.
        holder.binding.buyBtn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.mainRed))
    }

    /**
     * Same name-to-drawable table as in MyMarketHistoryAdapter: names must match exactly, and any
     * unknown name falls back to item1.
     */
    private fun setImage(holder: MyHolder,product: Product){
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
     * The base implementation returns 0 everywhere, so one view type covers all rows.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
