/*
 * Turns the farm's stored dates into day counts, refreshes the chicken status and pending egg
 * display, and passes a chicken past its lifespan to killTheChicken. Two spans are measured up to
 * today: one from the last date for eggs earned, and one from the start date for the chicken's
 * age. Both spans are capped by chicken type before use. View updates are switched to the main
 * dispatcher, so this may be called from a background coroutine.
 */
package com.welvara.trees.activities

import android.content.res.ColorStateList
import com.welvara.trees.R
import com.welvara.trees.model.Farm
import java.time.LocalDate
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    suspend fun FarmActivity.collectEggs(farm: Farm) {
        // A zero day means no date is stored, and LocalDate.of would throw for day 0, so nothing
        // is shown or changed.
        if (farm.lastTimeDay == 0) return
        val startDate = LocalDate.of(farm.lastTimeYear, farm.lastTimeMonth, farm.lastTimeDay)
        val startDate2 = LocalDate.of(farm.startTimeYear, farm.startTimeMonth, farm.startTimeDay)
        val endDate = LocalDate.now()
        var dayDifference = getDayDifference(startDate, endDate)  // for earnings
        var dayDifference2 = getDayDifference(startDate2, endDate) // for killing
        // Caps are 30, 90 and 180 days for the three known types. Any other chicken value is left
        // uncapped and ends in the died branch below with no egg display.
        if (farm.chicken == "tavukstandart") {
            dayDifference = min(dayDifference, 30L)
            dayDifference2 = min(dayDifference2, 30L)
        } else if (farm.chicken == "tavukpremium") {
            dayDifference = min(dayDifference, 90L)
            dayDifference2 = min(dayDifference2, 90L)
        } else if(farm.chicken == "diamond_chicken"){
            dayDifference = min(dayDifference, 180L)
            dayDifference2 = min(dayDifference2, 180L)
        }
        withContext(Dispatchers.Main) {
            // Branches are tried in order, and only a known type still younger than its lifespan
            // shows days left. For example, with a lifespan of 30 and an age of 12, the text reads
            // 18 days left.
            when {
                farm.chicken == "tavukstandart" && dayDifference2 < standardLife -> {
                    binding.chickenStatusBtn.setImageResource(R.drawable.tavuk1)
                    binding.remainingDays.text = "${standardLife - dayDifference2} days left"
                }

                farm.chicken == "tavukpremium" && dayDifference2 < premiumLife -> {
                    binding.chickenStatusBtn.setImageResource(R.drawable.tavuk2)
                    binding.remainingDays.text = "${premiumLife - dayDifference2} days left"
                }

                farm.chicken == "diamond_chicken" && dayDifference2 < diaLife -> {
                    binding.chickenStatusBtn.setImageResource(R.drawable.tavuk3)
                    binding.remainingDays.text = "${diaLife - dayDifference2} days left"
                }

                else -> {
                    binding.chickenStatusBtn.setImageResource(R.drawable.add_plus_svgrepo_com)
                    binding.remainingDays.text = getString(R.string.chicken_died)
                }
            }
        }
        when {

            dayDifference >= 1 && dayDifference2 < standardLife && farm.chicken == "tavukstandart" -> withContext(Dispatchers.Main) {
                binding.updatedText.text = "+${5 * dayDifference} EGG"
                binding.collectEggs.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            }

            dayDifference >= 1 && dayDifference2 < premiumLife && farm.chicken == "tavukpremium" -> withContext(Dispatchers.Main) {
                binding.updatedText.text = "+${15 * dayDifference} EGG"
                binding.collectEggs.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            }

            dayDifference >= 1 && dayDifference2 < diaLife && farm.chicken=="diamond_chicken" -> withContext(Dispatchers.Main) {
                binding.updatedText.text = "+${20*dayDifference} EGG"
                binding.collectEggs.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
            }
            // Once the age reaches the lifespan, the earned eggs are converted to Int and handed
            // to killTheChicken instead of being displayed.
            dayDifference >= 1 && dayDifference2 >= standardLife  && farm.chicken=="tavukstandart" -> {
                withContext(Dispatchers.Main) {
                    killTheChicken(farm, (5 * dayDifference).toInt())
                }
            }
            dayDifference >= 1 && dayDifference2 >= premiumLife && farm.chicken=="tavukpremium" -> {
                withContext(Dispatchers.Main) {
                    killTheChicken(farm, (15 * dayDifference).toInt())
                }
            }
            dayDifference >=1 && dayDifference2 >= diaLife && farm.chicken=="diamond_chicken" ->{
                withContext(Dispatchers.Main){
                    killTheChicken(farm,(20 * dayDifference).toInt())
                }
            }
        }
    }
