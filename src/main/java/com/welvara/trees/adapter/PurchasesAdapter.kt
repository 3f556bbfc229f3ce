/*
 * Lists purchases, each with a time, an icon, a title and a sentence naming the buyer. The
 * purchase id is read as a timestamp. The productType code drives three separate lookups in
 * setIcon, setTitle and setDescription. A new product code has to be added to all three, or it
 * falls back to the generic text and the logo icon. Title and description are written in callbacks
 * from the view model's username lookup for the buyer's userId.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.PurchaseItemBinding
import com.welvara.trees.model.Purchase
import com.welvara.trees.viewmodel.PurchasesViewModel

import java.util.ArrayList

class PurchasesAdapter(
    private val purchaseList: ArrayList<Purchase>, private val context: Context,
    private val purchasesViewModel: PurchasesViewModel
) :
    RecyclerView.Adapter<PurchasesAdapter.MyHolder>() {
    class MyHolder(val binding: PurchaseItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            PurchaseItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val purchase = purchaseList[position]
        // The id is converted to a Long and formatted by DummyMethods.convertTime as the purchase
        // time.
        val date = DummyMethods.convertTime(purchase.id.toLong())
        holder.binding.timePurchase.text = date
        // The icon is set at once; title and description wait for their username callbacks.
        setIcon(purchase, holder)
        setDescription(purchase, holder)
        setTitle(purchase, holder)
    }

    private fun setTitle(purchase: Purchase, holder: MyHolder) {
        // The title depends only on productType; both KYC codes share one label, and unknown codes
        // show "a product".
        purchasesViewModel.getUsername(purchase.userId) {username->
            holder.binding.titlePurchase.text = when (purchase.productType) {
                "goldpacket" -> "Gold Subscription"
                "diamondpack" -> "Diamond Subscription"
                "silver_packet" -> "Silver Subscription"
                "block_ads" -> "Block Ads"
                "holstein_5" -> "Holstein Cow"
                "hereford_20" -> "Hereford Cow"
                "jarsey_10" -> "Jarsey Cow"
                "tavukpremium" -> "Premium Chicken"
                "tavukstandart" -> "Standard Chicken"
                "diamond_chicken" -> "Diamond Chicken"
                "kyc_verify" -> "KYC verification"
                "kyc_verify_3000tc" -> "KYC verification"
                "ttcoinbuy5" -> "10000 TC"
                "50k_tc" -> "50000 TC"
                "level5" -> "Level 5"
                "1donation" -> "Tree Donors"
                "share_2" -> "Share"
                else -> "a product"
            }
        }
    }

    private fun setDescription(purchase: Purchase, holder: MyHolder) {
        // The sentence is the username, a phrase for the product and a period, so user1 buying
        // "block_ads" reads "user1 purchased an Ad Block." and an unknown code reads "user1 a
        // product.".
        purchasesViewModel.getUsername(purchase.userId) {username->
            holder.binding.descPurchase.text = "$username ${
                when (purchase.productType) {
                    "goldpacket" -> "purchased Gold subscription"
                    "diamondpack" -> "purchased Diamond subscription"
                    "silver_packet" -> "purchased Silver subscription"
                    "block_ads" -> "purchased an Ad Block"
                    "holstein_5" -> "purchased a Holstein Cow"
                    "hereford_20" -> "purchased a Hereford Cow"
                    "jarsey_10" -> "purchased a Jarsey Cow"
                    "tavukpremium" -> "purchased a Premium Chicken"
                    "tavukstandart" -> "purchased a Standard Chicken"
                    "diamond_chicken" -> "purchased a Diamond Chicken"
                    "kyc_verify" -> "purchased KYC verification"
                    "kyc_verify_3000tc" -> "purchased KYC verification"
                    "ttcoinbuy5" -> "purchased 10K TC"
                    "50k_tc" -> "purchased 50K TC"
                    "level5" -> "purchased Level 5"
                    "1donation" -> "donated a tree"
                    "share_2" -> "purchased shares"
                    else -> "a product"
                }
            }."
        }
    }

    /**
     * Codes map to icons by group: the three subscriptions share one, the three cows another and
     * the three chickens another, and both coin packs use the coin icon; any other code gets
     * logo_yellow.
     */
    private fun setIcon(purchase: Purchase, holder: MyHolder) {
        holder.binding.productImage.setImageResource(
            when (purchase.productType) {
                "goldpacket" -> R.drawable.purchase_subs
                "diamondpack" -> R.drawable.purchase_subs
                "silver_packet" -> R.drawable.purchase_subs
                "block_ads" -> R.drawable.purchase_ads
                "holstein_5" -> R.drawable.purchase_cow
                "hereford_20" -> R.drawable.purchase_cow
                "jarsey_10" -> R.drawable.purchase_cow
                "tavukpremium" -> R.drawable.purchase_chicken
                "tavukstandart" -> R.drawable.purchase_chicken
                "diamond_chicken" -> R.drawable.purchase_chicken
                "kyc_verify" -> R.drawable.purchase_kyc
                "kyc_verify_3000tc" -> R.drawable.purchase_kyc
                "ttcoinbuy5" -> R.drawable.balance_coin
                "50k_tc" -> R.drawable.balance_coin
                "level5" -> R.drawable.purchase_level5
                "1donation" -> R.drawable.purchase_donor
                "share_2" -> R.drawable.purchase_share
                else -> R.drawable.logo_yellow
            }
        )
    }

    override fun getItemCount(): Int {
        return purchaseList.size
    }

    /**
     * Returns the default, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

}
