/*
 * Shows six notification switches and keeps each one's on or off state in FastPrefs under its own
 * key. onViewCreated restyles the host activity's top bar, back button and background.
 * getNotifications then loads the stored values into the switches before manageSwitch attaches
 * listeners. Each listener writes the new checked state back to its key and shows a success-style
 * toast when turned on or an error-style toast when turned off.
 */
package com.welvara.trees.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentSettingsBinding
import com.talvavel.fastprefs.FastPrefs
import www.sanju.motiontoast.MotionToastStyle

class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views belong to the activity layout, so this fragment overrides the shared top bar
        // each time it is shown; the back arrow replaces the menu icon and clicking it goes back.
        val menuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        val topBarTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        topBarTitle.text = resources.getString(R.string.settings)
        menuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        menuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val mainBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        mainBg.setBackgroundResource(R.drawable.green_bg)

        // The order matters: states are set while no listeners exist, so loading stored values
        // neither writes them back nor pops toasts.
        getNotifications()
        manageSwitch()
    }


    private fun getNotifications(){
        // An absent key reads as true, so every notification counts as enabled until its switch is
        // first turned off.
        val prefs = FastPrefs(requireContext())

        binding.cardSwitch.isChecked = prefs.getBoolean("cardGameNotify",true)
        binding.potionSwitch.isChecked = prefs.getBoolean("potionGameNotify",true)
        binding.spinSwitch.isChecked = prefs.getBoolean("spinGameNotify",true)
        // Keys follow two patterns, with GameNotify for the three game switches and Notify for the
        // rest, so copy each key exactly when adding or renaming a switch.
        binding.stakingSwitch.isChecked = prefs.getBoolean("stakeNotify",true)
        binding.farmSwitch.isChecked = prefs.getBoolean("farmNotify",true)
        binding.forestSwitch.isChecked = prefs.getBoolean("forestNotify",true)

    }

    private fun manageSwitch(){
        val prefs = FastPrefs(requireContext())

        // Fires on every change of checked state, whether made by the user or by code, so setting
        // isChecked later would also save the value and show a toast.
        binding.cardSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // Writes the same key getNotifications reads, so the switch shows this value the
                // next time the screen opens.
                prefs.setBoolean("cardGameNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("cardGameNotify",false)
                // The ERROR style gives turning off a look distinct from the SUCCESS toast above.
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)

            }
        }

        // Same pattern as the card switch, bound to potionGameNotify.
        binding.potionSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                prefs.setBoolean("potionGameNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("potionGameNotify",false)
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)
            }
        }


        binding.spinSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                prefs.setBoolean("spinGameNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("spinGameNotify",false)
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)
            }
        }

        // Stores under stakeNotify, matching the key read for stakingSwitch in getNotifications.
        binding.stakingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                prefs.setBoolean("stakeNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("stakeNotify",false)
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)
            }
        }


        binding.farmSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                prefs.setBoolean("farmNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("farmNotify",false)
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)
            }
        }

        // All six listeners share the one prefs instance created at the top of this method.
        binding.forestSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                prefs.setBoolean("forestNotify",true)
                DummyMethods.showMotionToast(requireContext(),"Notifications Enabled","",MotionToastStyle.SUCCESS)
            }else{
                prefs.setBoolean("forestNotify",false)
                DummyMethods.showMotionToast(requireContext(),"Notifications Disabled","",MotionToastStyle.ERROR)
            }
        }
    }
}
