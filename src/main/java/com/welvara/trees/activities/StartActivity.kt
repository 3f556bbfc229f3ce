/*
 * Hosts the app's main screen: a drawer menu and a bottom bar that swap fragments into one
 * container, an app bar that shows the signed-in user's picture inside a border picked by account
 * type, and a connectivity receiver tied to the visible lifecycle. onCreate turns on Firestore
 * offline persistence and shows the home fragment on a fresh start. It then wires both menus and
 * the profile image to openNewFragment, loads the user through the user view model and, on Android
 * 13 or later, asks for notification permission. The chat entry checks a cached user from shared
 * preferences against a chat status from the info view model before choosing what to show. Every
 * fragment switch after the first goes onto the back stack.
 */
package com.welvara.trees.activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.databinding.ActivityStartBinding
import com.welvara.trees.controller.BottomDialogs
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.fragments.AchievementsFragment
import com.welvara.trees.fragments.ChatFragment
import com.welvara.trees.fragments.DonorsFragment
import com.welvara.trees.fragments.EarnFragment
import com.welvara.trees.fragments.FireFragment
import com.welvara.trees.fragments.GuideFragment
import com.welvara.trees.fragments.HomeFragment
import com.welvara.trees.fragments.NewsFragment
import com.welvara.trees.fragments.ProfileFragment
import com.welvara.trees.fragments.SettingsFragment
import com.welvara.trees.fragments.ShopFragment
import com.welvara.trees.fragments.TeamFragment
import com.welvara.trees.fragments.WalletFragment
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStartBinding
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Read once in onCreate and not refreshed afterwards; when it is null (nobody signed in),
     * getUserData leaves the app bar untouched.
     */
    private var firebaseUser: FirebaseUser? = null
    /**
     * Registered in onStart and unregistered in onStop, so it only receives connectivity
     * broadcasts while the activity is visible.
     */
    private val networkChangeListener: BroadcastReceiver = NetworkChangeListener()
    /**
     * Provided lazily by Koin; only manageChatNav uses it, to ask whether chat is open.
     */
    private val infoViewModel: InfoViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Firestore settings have to be applied before the shared instance is first used, so this
        // runs at the top of onCreate, ahead of getUserData and any fragment queries. With
        // persistence on, later reads can be answered from the local cache.
        val settings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(true)
            .build()
        FirebaseFirestore.getInstance().firestoreSettings = settings

        val drawerLayout = binding.drawerLayout
        val navigationOpen = R.string.navigation_drawer_open
        val navigationClose = R.string.navigation_drawer_close

        //drawer transitions
        val toggle = ActionBarDrawerToggle(this, drawerLayout, navigationOpen, navigationClose)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        firebaseAuth = FirebaseAuth.getInstance()
        firebaseUser = firebaseAuth.currentUser

        //open default fragment
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HomeFragment())
                .commit()
        }

        // Each tap builds a fresh fragment and pushes it onto the back stack, even when the same
        // tab is tapped twice. Returning true lets the bar mark the tapped item as selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navHome -> {
                    openNewFragment(HomeFragment())
                }

                R.id.navWallet -> {
                    openNewFragment(WalletFragment())
                }

                R.id.navGuide -> {
                    openNewFragment(GuideFragment())
                }

                R.id.navTeam -> {
                    openNewFragment(TeamFragment())
                }

                R.id.navShop -> {
                    openNewFragment(ShopFragment())
                }
            }
            true
        }

        //end

        binding.navigationDrawerMenu.setNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {

                R.id.navChat -> manageChatNav()

                R.id.navFollow -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(EarnFragment())
                }

                R.id.navNews -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(NewsFragment())
                }

                R.id.navBurn -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(FireFragment())
                }

                R.id.navAch -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(AchievementsFragment())
                }

                R.id.navDonors -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(DonorsFragment())
                }

                R.id.navSite -> {
                    binding.drawerLayout.closeDrawers()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://project.example/")))
                }

                R.id.navWhitepaper -> {
                    binding.drawerLayout.closeDrawers()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/link/wp")))
                }

                R.id.navTscscan -> {
                    binding.drawerLayout.closeDrawers()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://explorer.example/")))
                }

                R.id.navAi -> {
                    binding.drawerLayout.closeDrawers()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/link/ai")))
                }

                R.id.navHelp -> {
                    binding.drawerLayout.closeDrawers()
                    sendEmail()
                }

                R.id.navSettings -> {
                    binding.drawerLayout.closeDrawers()
                    openNewFragment(SettingsFragment())
                }
            }

            item.isChecked = !item.isChecked
            item.isChecked = true
            // Returning true tells the navigation view to show the item as selected.
            true
        }

        getUserData()

        //app bar
        binding.mainAppBar.menuProfileImage.setOnClickListener {
            openNewFragment(ProfileFragment())
        }

        // POST_NOTIFICATIONS only exists as a runtime permission from API 33, so older devices
        // skip the request. The request is only made while the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request the permission
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    22
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    //profile data
    private fun getUserData() {
        // Fetches the user record by uid and, once it arrives, loads its image URL into the app
        // bar and sets the border from accountType. A null result changes nothing.
        if (firebaseUser != null) {
            val uid = firebaseUser!!.uid
            userViewModel.getUser(this, uid) {
                if (it != null) {
                    // Glide is given the application context, so the load is tied to the app and
                    // not to this activity's lifecycle.
                    Glide.with(applicationContext).load(it.imageUrl)
                        .into(binding.mainAppBar.menuProfileImage)

                    // 0 hides the border; 1 to 5 show it, with types 3 and 4 sharing the gold
                    // drawable. For example, a type 2 account gets the silver border. Any value
                    // outside 0 to 5 leaves the border as it was.
                    when(it.accountType) {
                        0 -> binding.mainAppBar.typeBorder.visibility = View.GONE
                        1 -> {
                            binding.mainAppBar.typeBorder.visibility = View.VISIBLE
                            binding.mainAppBar.typeBorder.setBackgroundResource(R.drawable.kyc_border)
                        }
                        2 -> {
                            binding.mainAppBar.typeBorder.visibility = View.VISIBLE
                            binding.mainAppBar.typeBorder.setBackgroundResource(R.drawable.silver_border)
                        }
                        3 -> {
                            binding.mainAppBar.typeBorder.visibility = View.VISIBLE
                            binding.mainAppBar.typeBorder.setBackgroundResource(R.drawable.gold_border)
                        }
                        4 -> {
                            binding.mainAppBar.typeBorder.visibility = View.VISIBLE
                            binding.mainAppBar.typeBorder.setBackgroundResource(R.drawable.gold_border)
                        }
                        5 ->{
                            binding.mainAppBar.typeBorder.visibility = View.VISIBLE
                            binding.mainAppBar.typeBorder.setBackgroundResource(R.drawable.dia_border)
                        }
                    }
                }
            }
        }
    }
    //end

    //nav drawer menu open fragment
    private fun manageChatNav() {
        // Reads the cached user JSON stored under the key "user", then asks the info view model
        // whether chat is enabled. The user stays null when nothing is cached, and a null user is
        // let through to chat, because only a cached accountType of 0 leads to the upgrade prompt.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {

            val fastPrefs = FastPrefs(this@StartActivity)
            val json = fastPrefs.sharedPreferences.getString("user", null)
            val user: User? = if (json != null) {
                // Gson maps the stored JSON onto User's fields. Only accountType is read from the
                // result below.
                Gson().fromJson(json, User::class.java)
            } else {
                null
            }

            infoViewModel.getChatStatus(this@StartActivity) {
                if (it) {
                    // free accounts (type 0) must upgrade before using chat
                    if (!(user != null && user.accountType == 0)) {
                        openNewFragment(ChatFragment())
                    } else {
                        // Accepting the dialog sends the user to the shop fragment, where a higher
                        // account type can be bought.
                        BottomDialogs().showUpgradeAccountDialog(
                            this@StartActivity,
                            "You need to buy Verified Account for this feature. (Minimum KYC verified account)."
                        ) {
                            openNewFragment(ShopFragment())
                        }
                    }
                } else {
                    // Shown when the chat status is false, whatever the account type; the third
                    // argument is passed as an empty string.
                    DummyMethods.showCookie(
                        this@StartActivity,
                        "This feature is not available now",
                        ""
                    )
                }
            }

            // Runs at the end of the launched block and does not wait for the getChatStatus
            // callback.
            binding.drawerLayout.closeDrawers()
        }
    }

    private fun sendEmail() {
        // ACTION_SENDTO with mailto data limits the chooser to apps that handle email; the subject
        // and body are filled in ahead of time.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:support@project.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        intent.putExtra(Intent.EXTRA_TEXT, "Content")
        // Any exception from starting the chooser is printed and otherwise ignored, so the tap
        // then has no visible effect.
        try {
            startActivity(Intent.createChooser(intent, "Mail"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //end

    internal fun openNewFragment(fragment: Fragment) {
        // replace removes whatever fragment is in the container, and addToBackStack(null) lets the
        // back key undo this step and bring the previous fragment back. The method is internal so
        // fragments in the module can call it too.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it pop the
        // fragment back stack or finish the activity.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    //network check
    override fun onStart() {
        // Registered before super.onStart; each registration is paired with the unregister in
        // onStop. Unregistering a receiver that is not registered throws, so the two calls must
        // stay in step.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, filter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
