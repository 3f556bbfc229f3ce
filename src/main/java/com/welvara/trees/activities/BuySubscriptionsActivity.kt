/*
 * Sells one subscription product, chosen by the "packet_type" intent extra, through Play Billing
 * and records the upgrade in Firestore. onCreate connects the billing client. A successful
 * connection queries the product's details, which enable the purchase button, fill in the price,
 * and are later needed by makePurchase to launch the billing flow. Results arrive in
 * purchasesUpdatedListener, which passes each purchase to completePurchase to acknowledge it and,
 * for qualifying order ids, run updateInfo. updateInfo chains three Firestore writes and caches
 * the refreshed user document in shared preferences, with productId and purchase as the state
 * these steps share.
 */
package com.welvara.trees.activities

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityBuySubscriptionsBinding
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle
import androidx.appcompat.app.AppCompatActivity

class BuySubscriptionsActivity : AppCompatActivity() {

    private val TAG_IAP = "InAppPurchaseTag"

    internal lateinit var binding: ActivityBuySubscriptionsBinding
    internal lateinit var firebaseUser: FirebaseUser
    /**
     * Only "goldpacket" and "diamondpack" set the title text and an account type; any other id is
     * still queried and sold, but leaves the title untouched and the Firestore update map empty.
     */
    internal lateinit var productId: String
    /**
     * Set only by queryProduct's callback after an OK result with a non-empty list; while it is
     * null, makePurchase just logs an error.
     */
    private var productDetails : ProductDetails? = null

    private var billingClient: BillingClient? = null
    /**
     * Holds the purchase last passed to completePurchase; consumePurchase and updateInfo read it
     * here instead of taking a parameter.
     */
    private var purchase: Purchase? = null

    private val userViewModel: UserViewModel by viewModel()
    private val timeViewModel: TimeViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    private val networkChangeListener = NetworkChangeListener()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Both !! calls rely on setSupportActionBar having just installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // istenilen packetType ne ise
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // Both !! throw if no user is signed in or the extra is missing, so this activity must
        // only be started with a signed-in user and a "packet_type" string.
        productId = intent.getStringExtra("packet_type")!!

        setTextForProductType()
        // Must follow the productId assignment, because queryProduct reads productId once the
        // connection succeeds.
        billingSetup()

        binding.makePurchaseBtn.setOnClickListener {
            makePurchase()
        }
    }

    private fun setTextForProductType() {
        if (productId == "goldpacket"){
            binding.productType.text = getString(R.string.gold_membership)
        }else if (productId == "diamondpack"){
            binding.productType.text = getString(R.string.diamond_membership)
        }
    }

    private fun billingSetup() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // The connection is asynchronous. On success it chains into queryProduct; on failure or
        // disconnect it only logs, so productDetails stays null and this class never enables the
        // button.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG_IAP, "OnBillingSetupFinish connected")
                    queryProduct()
                } else {
                    Log.i(TAG_IAP, "OnBillingSetupFinish failed")
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG_IAP, "OnBillingSetupFinish connection lost")
            }
        })
    }

    private fun queryProduct() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()))
                .build()

        billingClient!!.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                productDetails = productDetailsList[0]

                    // View updates are posted to the UI thread so they run on the main thread
                    // whatever thread the billing callback uses.
                    runOnUiThread {
                        binding.makePurchaseBtn.isEnabled = true
                        // The price comes from the first pricing phase of the first offer; with no
                        // offer or no phase, the text falls back to "N/A".
                        val formattedPrice = productDetails?.subscriptionOfferDetails
                            ?.firstOrNull()
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.firstOrNull()
                            ?.formattedPrice

                        binding.priceText.text = formattedPrice ?: "N/A"
                    }

            } else {
                Log.i(TAG_IAP, "onProductDetailsResponse: No products or error occurred")
            }
        }
    }

    private fun makePurchase() {
        val productDetails = this.productDetails
        if (productDetails != null) {
            // Uses the token of the first offer, the same offer whose price was shown; without a
            // token no flow is launched.
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (offerToken != null) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build(),
                        ),
                    )
                    .build()
                // The outcome is not returned here; it arrives asynchronously in
                // purchasesUpdatedListener.
                billingClient!!.launchBillingFlow(this, billingFlowParams)
            } else {
                Log.e(TAG_IAP, "Offer token is missing for product: $productId")
            }
        } else {
            Log.e(TAG_IAP, "Product details are null for product: $productId")
        }
    }

    /**
     * Initialized during construction, so it already exists when billingSetup hands it to the
     * builder from onCreate. An OK code with a null list falls through to the error log.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (purchase in list) {
                    completePurchase(purchase)
                }

            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.i(TAG_IAP, "onPurchasesUpdated: Purchase Canceled")
            } else {
                Log.i(TAG_IAP, "onPurchasesUpdated: Error")
            }
        }


    private fun completePurchase(item: Purchase) {
        purchase = item
        // Pending and other non-PURCHASED states are skipped, so nothing is acknowledged or
        // written for them.
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED){
            runOnUiThread {
                consumePurchase()
                // The template turns a null order id into "null" (four characters), so only an
                // order id exactly 24 characters long triggers updateInfo, while acknowledging
                // happens regardless.
                if ("${purchase!!.getOrderId()}".length == 24){
                    updateInfo()
                }
            }
        }

    }

    /**
     * Acknowledges rather than consumes: it sends the stored purchase's token to
     * acknowledgePurchase, and the listener prints a fixed message without checking the result.
     */
    private fun consumePurchase() {

        // Acknowledge the purchase

        val acknowledgePurchaseParams = if (purchase != null){
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase!!.purchaseToken)
                .build()
        }else{
            null
        }

        val listener = AcknowledgePurchaseResponseListener {
         println("işlem sonlandırıldı. ack")
        }

        acknowledgePurchaseParams?.let {
            billingClient!!.acknowledgePurchase(it, listener)
        }

    }

    /**
     * Each write starts only from the previous one's success listener: the accountType update on
     * Users (4 for goldpacket, 5 for diamondpack), then the SubsBuys record, then SubTimes. A
     * failed write leaves the later ones unrun and shows no toast.
     */
    private fun updateInfo(){
        val map = HashMap<String,Any>()

        if (productId == "goldpacket"){
            map["accountType"] = 4
        }else if (productId == "diamondpack"){
            map["accountType"] = 5
        }

        val reference = FirebaseFirestore.getInstance().collection("Users")
            .document(firebaseUser.uid)
            .update(map)

        reference.addOnSuccessListener {
            // Started alongside the SubsBuys write, not awaited before it.
            createNewUserObject()

            // The current epoch millis as a string serves as the SubsBuys document id and its id
            // field, and is parsed back to a Long for subTimeMillis.
            val subTime = System.currentTimeMillis().toString()

            // The day is zero-padded but the month is not, so day 9 of month 3 at 08:05:01 formats
            // as "09/3/<year> 08:05:01".
            val formatter : DateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
            val date = Date()
            val subscriptionTime = formatter.format(date)

            val hashMap = HashMap<String, Any>()
            hashMap["time"] = subscriptionTime
            hashMap["id"] = subTime
            hashMap["userId"] = firebaseUser.uid
            // The !! relies on completePurchase having set purchase before it scheduled
            // updateInfo.
            hashMap["token"] = purchase!!.purchaseToken
            hashMap["orderNumber"] = "${purchase!!.orderId}"
            hashMap["email"] = "${firebaseUser.email}"
            hashMap["productType"] = productId

            val reference2 = FirebaseFirestore.getInstance().collection("SubsBuys")
                .document(subTime)
                .set(hashMap)

            reference2.addOnSuccessListener {

                val hashMap = HashMap<String, Any>()
                hashMap["subTime"] = subscriptionTime
                hashMap["subTimeMillis"] = subTime.toLong()
                hashMap["userId"] = firebaseUser.uid
                hashMap["type"] = productId

                // set replaces the user's whole SubTimes document, so only the latest subscription
                // time per user is kept.
                val reference3 = FirebaseFirestore.getInstance().collection("SubTimes")
                    .document(firebaseUser.uid)
                    .set(hashMap)

                reference3.addOnSuccessListener {
                    DummyMethods.showMotionToast(this, "Thanks for the purchase!", "Your account upgraded.", MotionToastStyle.SUCCESS)
                    binding.makePurchaseBtn.text = "Purchase Successful. Your account upgraded."
                }

            }
        }
    }

    /**
     * The snapshot listener registered here stays attached, so each later change to the user's
     * document re-serializes the User to JSON and overwrites the "user" preference. Errors and
     * missing documents leave the stored value as it was.
     */
    private fun createNewUserObject() = CoroutineScope(Dispatchers.IO).launch {

        val documentReference = FirebaseFirestore.getInstance().collection("Users").document(firebaseUser.uid)

        documentReference.addSnapshotListener() { value, e ->

            if (e != null)
                return@addSnapshotListener

            if (value != null && value.exists()) {
                val user = value.toObject(User::class.java)

                if (user != null){
                    val prefs = FastPrefs(this@BuySubscriptionsActivity)
                    val gson = Gson()
                    val userJson: String = gson.toJson(user)
                    prefs.sharedPreferences.edit { putString("user", userJson) }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection opened in billingSetup when the client exists.
        if (billingClient  != null) billingClient!!.endConnection()
    }

    override fun onStart() {

        // internet bağlıymı değilmi
        registerReceiver(networkChangeListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

}
