/*
 * Shows a ranked list of kingdoms in a RecyclerView, one card per Kingdom. On each bind the row
 * gets the kingdom name, a soldier count with a level derived from it, a flag picked by key, and
 * rank styling chosen by list position. Rank is simply the position in leaderList, so the list
 * must already be in the desired order. setPositions sets both views' visibility, the badge size
 * and the card colour in every branch, and setFlag sets the flag view in every branch, so a reused
 * holder does not keep another row's styling.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.KingdomLeaderItemBinding
import com.welvara.trees.model.Kingdom

class KingdomLeaderAdapter(private val leaderList: ArrayList<Kingdom>, private val context: Context) : RecyclerView.Adapter<KingdomLeaderAdapter.MyHolder>() {

    class MyHolder(val binding: KingdomLeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(KingdomLeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val kingdom = leaderList[position]

        holder.binding.kingdomName.text = kingdom.kingdomName
        // For 75 soldiers this reads "75 Soldiers   Level 3"; the three spaces separate the two
        // parts.
        holder.binding.levelText.text = kingdom.soldiers.toString() + " Soldiers   " + "Level " + calculateLevel(kingdom.soldiers)

        setFlag(kingdom, holder)
        setPositions(position, holder)

    }

    /**
     * Positions 0, 1 and 2 show a badge image (50 dp for the first, 40 dp for the second and
     * third) on a blue, green or yellow card. Every later row hides the badge, shows its 1-based
     * rank as text and uses a brown card.
     */
    private fun setPositions(position: Int, holder: MyHolder) {
        // Assigned in every branch before use, so no initial value is needed.
        var width: Int
        var height: Int
        when (position) {
            0 -> {
                with(holder) {
                    binding.leaderBadge.visibility = View.VISIBLE
                    binding.positionText.visibility = View.INVISIBLE
                    binding.leaderBadge.setImageResource(R.drawable.leader_1)

                    // applyDimension converts dp to pixels using the screen density; at density
                    // 2.0, 50 dp becomes 100 px, and toInt drops any fraction.
                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, holder.itemView.resources.displayMetrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, holder.itemView.resources.displayMetrics).toInt()
                    binding.leaderBadge.layoutParams.width = width
                    binding.leaderBadge.layoutParams.height = height
                    binding.cardMain.setCardBackgroundColor(context.resources.getColor(R.color.kingdomBlue))
                }
            }
            1 -> {
                with(holder) {
                    binding.leaderBadge.visibility = View.VISIBLE
                    binding.positionText.visibility = View.INVISIBLE
                    binding.leaderBadge.setImageResource(R.drawable.leader_2)

                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    binding.leaderBadge.layoutParams.width = width
                    binding.leaderBadge.layoutParams.height = height
                    binding.cardMain.setCardBackgroundColor(context.resources.getColor(R.color.kingdomGreen))
                }
            }
            2 -> {
                with(holder) {
                    binding.leaderBadge.visibility = View.VISIBLE
                    binding.positionText.visibility = View.INVISIBLE
                    binding.leaderBadge.setImageResource(R.drawable.leader_3)

                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    binding.leaderBadge.layoutParams.width = width
                    binding.leaderBadge.layoutParams.height = height
                    binding.cardMain.setCardBackgroundColor(context.resources.getColor(R.color.kingdomYellow))
                }
            }
            else -> {
                with(holder) {
                    // The badge is made invisible rather than gone, so it still takes its 40 dp
                    // slot and the row's content stays aligned with the top three.
                    binding.leaderBadge.visibility = View.INVISIBLE
                    binding.positionText.visibility = View.VISIBLE
                    // position is 0-based, so the fourth row (position 3) shows "4".
                    binding.positionText.text = (position + 1).toString()

                    // The size is still reset here because a holder reused from the first row
                    // would otherwise keep its 50 dp badge.
                    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, holder.itemView.resources.displayMetrics).toInt()
                    binding.leaderBadge.layoutParams.width = width
                    binding.leaderBadge.layoutParams.height = height
                    binding.cardMain.setCardBackgroundColor(context.resources.getColor(R.color.kingdomBrown))
                }
            }
        }
    }

    /**
     * Only these three flag keys set an image. Any other value clears the flag view, so a recycled
     * row shows no earlier kingdom's flag.
     */
    private fun setFlag(kingdom: Kingdom, holder: MyHolder) {
        when (kingdom.flag) {
            "yellowFlag" -> holder.binding.flagImage.setImageResource(R.drawable.flag_yellow)
            "blueFlag" -> holder.binding.flagImage.setImageResource(R.drawable.flag_blue)
            "greenFlag" -> holder.binding.flagImage.setImageResource(R.drawable.flag_green)
            else -> holder.binding.flagImage.setImageDrawable(null)
        }
    }

    /**
     * Level is one plus the number of whole blocks of 30 soldiers, capped at 9: 0–29 gives 1, 75
     * gives 3, and 240 or more gives 9. Integer division truncates toward zero, so a negative
     * count such as -45 yields 0.
     */
    private fun calculateLevel(soldierCount: Int): Int {
        val level = soldierCount / 30 + 1

        return if (level > 9) {
            9
        } else {
            level
        }
    }

    override fun getItemCount(): Int {
        return leaderList.size
    }

    /**
     * Returns the default type, so every row uses the same KingdomLeaderItemBinding layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
