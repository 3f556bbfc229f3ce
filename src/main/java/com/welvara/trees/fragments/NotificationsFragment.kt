/*
 * Shows the signed-in user's balance and a list of recent push notifications fetched over HTTP,
 * plus drawer and back buttons. onViewCreated shows a blocking progress dialog, starts the config
 * load and the balance load, builds the RecyclerView over a shared list, then launches a
 * coroutine. That coroutine waits for the app id and key, fetches and parses the notifications,
 * appends them to the list and dismisses the dialog. initRecyclerView must run before that
 * coroutine appends, since it creates both the list and the adapter.
 */
package com.welvara.trees.fragments

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welvara.trees.R
import com.welvara.trees.adapter.NotificationsAdapter
import com.welvara.trees.databinding.FragmentNotificationsBinding
import com.welvara.trees.model.Notification
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : Fragment() {
    lateinit var binding: FragmentNotificationsBinding
    private lateinit var firebaseUser: FirebaseUser
    val userViewModel: UserViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    private lateinit var pd: ProgressDialog
    /**
     * The adapter holds this same ArrayList instance, so rows appear only by adding here and then
     * notifying the adapter.
     */
    private lateinit var notificationsList: ArrayList<Notification>
    private lateinit var notificationsAdapter: NotificationsAdapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val drawer: DrawerLayout = requireActivity().findViewById(R.id.drawerLayout)
        binding.menuBtn.setOnClickListener {
            try {
                drawer.openDrawer(GravityCompat.START)
            } catch (e: Exception) {
                Log.d("error", e.message.toString())
            }
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Needs the host activity's layout to contain this view and the drawerLayout found above,
        // or these calls fail.
        val activeNavItem = requireActivity().findViewById<View>(R.id.middle_item_highlight)
        activeNavItem.setBackgroundResource(R.drawable.oval_highlight)

        // Not cancelable, so it stays up until the coroutine below dismisses it on either branch.
        pd = ProgressDialog(requireContext(), R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()

        // Throws if no user is signed in.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // Starts the load whose app id and key fetchNotifications waits for.
        infoViewModel.getOneSignalConfigs(requireContext())
        getTc()

        initRecyclerView()

        // Runs on the main thread so the list and adapter are touched on the UI thread; the
        // blocking HTTP call moves to IO inside fetchNotifications.
        CoroutineScope(Dispatchers.Main).launch {
            val data = fetchNotifications()
            // An empty result leaves the list as it is, but the dialog is dismissed either way.
            if (data.isNotEmpty()) {
                notificationsList.addAll(data)
                notificationsAdapter.notifyDataSetChanged()
                pd.dismiss()
            } else {
                pd.dismiss()
            }
        }
    }

    /**
     * Asks for the balance of this user, then collects the balance flow only while the view is at
     * least STARTED. A null balance shows empty text.
     */
    private fun getTc() {
        userViewModel.getUserBalance(firebaseUser.uid)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.balance.collectLatest { balance ->
                    binding.mainBalanceText.text = balance?.toString() ?: ""
                }
            }
        }
    }

    private fun initRecyclerView() {
        notificationsList = ArrayList()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Fixed size lets the RecyclerView skip relayout of its own bounds when items change.
        recyclerView.setHasFixedSize(true)           // Optional optimization
        notificationsAdapter = NotificationsAdapter(notificationsList, requireContext())
        recyclerView.adapter = notificationsAdapter
    }

     private suspend fun fetchNotifications(): List<Notification> {
         // Suspends until the config load started in onViewCreated ends; a failed load or a blank
         // app id or key gives an empty list. The API is asked for at most 20 notifications.
         val appId = infoViewModel.oneSignalAppId.first { it != null }
         // The base URL can be overridden by the onesignal.api.url system property.
         val url = "${System.getProperty("onesignal.api.url", "https://onesignal.com")}/api/v1/notifications?app_id=$appId&limit=20"
        val client = OkHttpClient()
        val apiKey = infoViewModel.oneSignalApiKey.first { it != null }
        if (appId.isNullOrBlank() || apiKey.isNullOrBlank()) return emptyList()

        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Basic $apiKey")
            .build()

        return try {
            // execute blocks until the response arrives, so it runs on the IO dispatcher.
            val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }
            // A non-2xx status logs the message and yields no notifications.
            if (!response.isSuccessful) {
                println("Error: ${response.message}")
                emptyList()
            } else
                parseNotifications(response.body?.string())
                    .sortedByDescending { it.completedAt ?: 0L }.take(20)
        } catch (e: Exception) {
            println("Network error: ${e.localizedMessage}")
            emptyList()
        }
    }

    /**
     * Maps the top-level notifications array; the field is null when that key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class ApiResponse(
        @Json(name = "notifications") val notifications: List<Notification>?
    )

    /**
     * Null or empty input, malformed JSON, or a missing array all give an empty list. Moshi with
     * the reflection factory is rebuilt on each call.
     */
    private fun parseNotifications(responseData: String?): List<Notification> {
        if (responseData.isNullOrEmpty()) return emptyList()

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val adapter = moshi.adapter(ApiResponse::class.java)

        return try {
            val response = adapter.fromJson(responseData)
            // Only entries with a completedAt survive, which the sort in fetchNotifications relies
            // on.
            response?.notifications?.filter { it.completedAt != null }
                ?: emptyList()
        } catch (e: Exception) {
            println("Parsing error: ${e.localizedMessage}")
            emptyList()
        }
    }
}
