/*
 * Shows each Referral as a row whose name and picture come from the referred user, looked up by
 * receiverId through a ReferralViewModel callback. The row shows only the first word of the
 * username, and the profile image is loaded with Glide.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welvara.trees.databinding.ReferralItemBinding
import com.welvara.trees.model.Referral
import com.welvara.trees.viewmodel.ReferralViewModel

class ReferralAdapter(
    private val referralList: ArrayList<Referral>,
    private val context: Context,
    private val referralViewModel: ReferralViewModel
): RecyclerView.Adapter<ReferralAdapter.MyHolder>(){

    class MyHolder(val binding: ReferralItemBinding): RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = ReferralItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyHolder(binding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val referral = referralList.get(position)
        referralViewModel.getUserForReferralAdapter(context, referral.receiverId){
            // A null user leaves the row untouched, so a recycled holder keeps its previous name
            // and picture.
            if(it != null){
                holder.binding.referralUsername.text = getFirstName(it.username)
                // Glide is given the application context, so the load is not tied to an activity's
                // lifecycle.
                Glide.with(context.applicationContext).load(it.imageUrl).into(holder.binding.referralProfile)
            }
        }
    }

    /**
     * Cuts at the first space, so "Green Oak Tree" gives "Green". A name without a space is
     * returned whole, and a leading space yields an empty result.
     */
    private fun getFirstName(fullName: String): String {
        val spaceIndex = fullName.indexOf(' ')
        return if (spaceIndex != -1) {
            fullName.substring(0, spaceIndex)
        } else {
            fullName
        }
    }


    override fun getItemCount(): Int = referralList.size

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

}
