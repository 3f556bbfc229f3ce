/*
 * Shows a ranked list of forests, one row per Forest in leaderList. Each bind writes the forest
 * level and sums a hit value from the three unit levels. It asks the view model for the kingdom
 * name of the forest's userId and writes that name when the callback runs. It then hands the row
 * to setPositions, which shows a badge or a rank number. The list index is the rank, so the list
 * must already be in leaderboard order; the adapter does no sorting of its own.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvara.trees.R
import com.welvara.trees.databinding.ForestLeaderItemBinding
import com.welvara.trees.model.Forest
import com.welvara.trees.viewmodel.ForestLeaderboardViewModel

import java.util.ArrayList

class ForestLeaderAdapter(
    private val leaderList: ArrayList<Forest>,
    private val context: Context,
    private val forestLeaderboardViewModel: ForestLeaderboardViewModel,
) :
    RecyclerView.Adapter<ForestLeaderAdapter.MyHolder>() {
    /**
     * Keeps the generated binding so each bind reaches the row's views directly.
     */
    class MyHolder(val binding: ForestLeaderItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            ForestLeaderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listItem = leaderList[position]

        holder.binding.levelText.text = "Forest Level: ${listItem.level}"

        // The callback sets the text each time it is invoked; a null name falls back to "Unknown".
        forestLeaderboardViewModel.getKingdomName(context, listItem.userId){
            if (it != null) {
                holder.binding.kingdomName.text = it
            } else {
                holder.binding.kingdomName.text = "Unknown"
            }
        }

        // Each unit level counts 5 toward the hit value, so archer 2, wizard 3 and rifler 4 give
        // 10 + 15 + 20, shown as "45 Hit".
        val archerPow = listItem.archer.level * 5
        val wizardPow = listItem.wizard.level * 5
        val riflerPow = listItem.rifler.level * 5
        holder.binding.hitText.text = "${archerPow+wizardPow+riflerPow} Hit"
        setPositions(position, holder)
    }

    private fun setPositions(position: Int, holder: MyHolder) {

        // Each branch sets both views' visibility and the badge size, because rows are recycled
        // and would otherwise keep a badge or size from an earlier position.
        when (position) {
            // First place gets the leader_1 badge at 50 dp, larger than the 40 dp used elsewhere;
            // INVISIBLE keeps the hidden number's space in the layout.
            0 -> {
                holder.binding.leaderBadge.visibility = View.VISIBLE
                holder.binding.positionText.visibility = View.INVISIBLE
                holder.binding.leaderBadge.setImageResource(R.drawable.leader_1)

                // applyDimension turns dp into pixels for this screen's density, so 50 dp at
                // density 2.0 becomes 100 px before truncation to Int.
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                holder.binding.leaderBadge.layoutParams.width = width
                holder.binding.leaderBadge.layoutParams.height = height


            }

            // Second place uses the leader_2 badge at 40 dp.
            1 -> {
                holder.binding.leaderBadge.visibility = View.VISIBLE
                holder.binding.positionText.visibility = View.INVISIBLE
                holder.binding.leaderBadge.setImageResource(R.drawable.leader_2)

                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                holder.binding.leaderBadge.layoutParams.width = width
                holder.binding.leaderBadge.layoutParams.height = height
            }

            // Third place uses the leader_3 badge at 40 dp.
            2 -> {
                holder.binding.leaderBadge.visibility = View.VISIBLE
                holder.binding.positionText.visibility = View.INVISIBLE
                holder.binding.leaderBadge.setImageResource(R.drawable.leader_3)

                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                holder.binding.leaderBadge.layoutParams.width = width
                holder.binding.leaderBadge.layoutParams.height = height
            }

            else -> {
                holder.binding.leaderBadge.visibility = View.INVISIBLE
                holder.binding.positionText.visibility = View.VISIBLE
                // The shown rank is one-based, so position 3 displays "4".
                holder.binding.positionText.text = (position + 1).toString()

                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    holder.itemView.resources.displayMetrics
                ).toInt()
                // An INVISIBLE badge still takes layout space, so the size is reset here too;
                // otherwise a row reused from first place would keep its 50 dp gap.
                holder.binding.leaderBadge.layoutParams.width = width
                holder.binding.leaderBadge.layoutParams.height = height

            }

        }

    }

    override fun getItemCount(): Int {
        return leaderList.size
    }

    /**
     * Returns the default, so every row shares one view type and holders are reused across all
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
