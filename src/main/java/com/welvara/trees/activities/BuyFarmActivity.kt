/*
 * Sells a chicken pack through Google Play Billing and records it in Firestore. onCreate reads the
 * product id. If the automatic-time check passes, billingSetup connects, then queryProduct loads
 * the product and its price and enables the buy button. If the check fails, a blocking dialog
 * sends the user to the date settings. A tap launches the billing flow, and
 * purchasesUpdatedListener hands each purchase to completePurchase, which stores it in the shared
 * purchase field, consumes it and may call saveFarmInfo. saveFarmInfo writes the user's Farm
 * document, then a FarmBuys record, and only then closes the screen.
 */
package com.welvara.trees.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.google.common.collect.ImmutableList
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityBuyFarmBinding
import com.welvara.trees.model.Farm
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class BuyFarmActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBuyFarmBinding
    /**
     * Tag shared by every billing log line in this activity, so one logcat filter shows the whole
     * purchase path.
     */
    private val TAG_IAP = "InAppPurchaseTag"

    private val userViewModel by viewModel<UserViewModel>()
    private val timeViewModel by viewModel<TimeViewModel>()
    private val infoViewModel by viewModel<InfoViewModel>()


    /**
     * Set once in onCreate from the intent extra and read afterwards by the label, the product
     * query, the chick count choice and the stored purchase record.
     */
    lateinit var productId: String
    lateinit var firebaseUser: FirebaseUser

    // billing objects
    private var billingClient: BillingClient? = null
    /**
     * Holds the item most recently passed to completePurchase; consumePurchase and saveFarmInfo
     * read it with !!, so they must only run after completePurchase has assigned it.
     */
    var purchase: Purchase? = null
    /**
     * Stays null until the queryProduct callback finds a product; makePurchase dereferences it
     * with !!.
     */
    private var productDetails: ProductDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBuyFarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The activity needs a signed-in user and a "packet_type" extra, because both are
        // dereferenced with !! and a missing one throws here.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        productId = intent.getStringExtra("packet_type")!!

        setTextForProductType()

        // Billing is only connected when the check passes; otherwise dateAlert ends the activity,
        // so no product is ever queried.
        if (DummyMethods.isAutomaticTimeEnabled(this)) {
            billingSetup()
        } else {
            dateAlert()
        }

        // The check runs again on every tap; when it fails the tap does nothing and no dialog is
        // shown.
        binding.makePurchaseBtn.setOnClickListener {
            if (DummyMethods.isAutomaticTimeEnabled(this)) {
                makePurchase()
            }
        }

    }

    /**
     * Shows a dialog whose only way out is OK, which opens the system date settings and finishes
     * this activity.
     */
    private fun dateAlert() {
        val alert = AlertDialog.Builder(this)
        alert.setTitle("Make sure your phone's clock is set to automatic.")
        alert.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")
        alert.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(android.provider.Settings.ACTION_DATE_SETTINGS))
            finish()
        }
        val alertDialog = alert.create()
        // Not cancelable, so back presses and outside taps cannot dismiss it without going through
        // the OK handler.
        alertDialog.setCancelable(false)
        try {
            alertDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the three known product ids to label strings; any other id leaves the label as the
     * layout set it.
     */
    private fun setTextForProductType() {
        when (productId) {
            "tavukstandart" -> {
                binding.productType.text = getString(R.string.standard_chicken)
            }
            "diamond_chicken" -> {
                binding.productType.text =
                    getString(R.string.diamond_chicken)
            }
            "tavukpremium" -> {
                binding.productType.text =
                    getString(R.string.premium_chicken)
            }
        }
    }

    //Billing listener
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Each purchase is handled in turn, and each call overwrites the shared purchase
                // field.
                for (purchase in purchases) {
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.i(TAG_IAP, "onPurchasesUpdated: Purchase Canceled")
            } else {
                Log.i(TAG_IAP, "onPurchasesUpdated: Error")
            }
        }

    /**
     * Receives the result of the acknowledge call made after a successful consume and only logs
     * it.
     */
    private val acknowledgePurchaseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG_IAP, "Purchase acknowledged successfully")
            } else {
                Log.w(
                    TAG_IAP,
                    "Purchase acknowledgement failed with response code: ${billingResult.responseCode}"
                )
            }
        }

    //In app purchase
    private fun billingSetup() {

        // The library requires enablePendingPurchases before build; pending purchases still reach
        // the listener, but completePurchase ignores them.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // The connection is asynchronous; the product query starts only from the OK branch of this
        // callback.
        billingClient!!.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(p0: BillingResult) {
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG_IAP, "OnBillingSetupFinish connected")
                    queryProduct()
                } else {
                    Log.i(TAG_IAP, "OnBillingSetupFinish failed")
                }
            }

            // On a disconnect this callback only logs.
            override fun onBillingServiceDisconnected() {
                Log.i(TAG_IAP, "OnBillingSetupFinish connection lost")
            }
        })
    }

    /**
     * Asks for details of the single in-app product named by productId, keeps the first match for
     * the purchase flow, then makes a second query to fill in the price label.
     */
    private fun queryProduct() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()


        // Only the emptiness of the returned list is checked; the response code is not read.
        billingClient!!.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { _, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                // Keep the first matching product for the purchase flow
                productDetails = productDetailsList[0]
                // Billing callbacks are not guaranteed to run on the main thread, so the button
                // and text views are updated inside runOnUiThread.
                runOnUiThread {
                    binding.makePurchaseBtn.isEnabled = true

                    val skuList: MutableList<String> = ArrayList()
                    skuList.add(productId)
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                    // This query uses the same product id, and each returned entry writes its
                    // price into the label, so with one id there is one write.
                    billingClient!!.querySkuDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (skuDetails in skuDetailsList) {
                                val price = skuDetails.price
                                runOnUiThread {
                                    // The price is the store's formatted price string and is shown
                                    // as it is.
                                    binding.priceText.text = price.toString()
                                }

                            }
                        }
                    }
                }

            } else {
                Log.i(TAG_IAP, "onProductDetailsResponse: No products")
            }
        }
    }

    /**
     * Wraps the stored productDetails in flow params and opens the store purchase sheet; the
     * result comes back through purchasesUpdatedListener, not through this call.
     */
    private fun makePurchase() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails!!)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.copyOf(productDetailsParamsList)
            )
            .build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    private fun completePurchase(item: Purchase) {
        purchase = item
        // Pending or other non-purchased states do nothing here, so no consume and no farm save
        // happen for them.
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            runOnUiThread {
                // The consume is asynchronous and not awaited; saveFarmInfo starts in the same
                // UI-thread block without waiting for the consume to finish.
                consumePurchase()
                // The farm is saved only for order ids of 24 characters
                if (purchase!!.orderId.toString().length == 24) {
                    saveFarmInfo(productId)
                }
            }
        }
    }

    /**
     * Consumes the stored purchase by its token; only on an OK result does it acknowledge the
     * token returned by the consume and pass the outcome to acknowledgePurchaseListener.
     */
    private fun consumePurchase() {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase!!.purchaseToken)
            .build()

        val listener =
            ConsumeResponseListener { billingResult: BillingResult, purchaseToken: String ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                    billingClient!!.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseListener
                    )
                    runOnUiThread {
                    }
                }
            }
        billingClient!!.consumeAsync(consumeParams, listener)
    }


    /**
     * Reads the user's document in the Farm collection. If it is missing, it creates a new farm;
     * if it exists, it replaces the farm only when its chicken field is "died". After a successful
     * farm write it stores a purchase record, then shows a toast and finishes.
     */
    private fun saveFarmInfo(chickenType: String) {

        val reference = FirebaseFirestore.getInstance().collection("Farm")
        reference.document(firebaseUser.uid).get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.exists()) {
                    val farm = documentSnapshot.toObject(Farm::class.java)
                    if (farm == null) {
                        return@addOnSuccessListener
                    }
                    // A farm whose chicken field holds any value other than "died" is left
                    // untouched: nothing is written, no toast appears and the activity stays open.
                    if (farm.chicken == "died") {
                        // The timestamp is read once and used for both time arguments, so those
                        // two values are always equal; day, month and year each build their own
                        // Calendar.
                        val milliseconds = now
                        val day = day
                        val month = month
                        val year = year
                        // "tavukstandart" gives 5 and "tavukpremium" gives 15, while
                        // "diamond_chicken" and any other id fall to the else branch and give 20.
                        val chickValue: Int = when (productId) {
                            "tavukstandart" -> {
                                5
                            }
                            "tavukpremium" -> {
                                15
                            }
                            else -> {
                                20
                            }
                        }


                        // Existing eggs carry over. For example, egg 7 stays 7 whatever the pack,
                        // while egg 0 bought with "tavukpremium" becomes 15. totalEggsSold is
                        // copied from the old farm.
                        val newFarm =
                            Farm(
                                firebaseUser.uid,
                                if (farm.egg > 0) farm.egg else chickValue,
                                chickenType,
                                milliseconds,
                                milliseconds,
                                day,
                                month,
                                day,
                                month,
                                year,
                                year,
                                farm.totalEggsSold
                            )

                        val refer = FirebaseFirestore.getInstance().collection("Farm")
                        // set replaces the whole document, so fields not passed to the new Farm
                        // are not kept.
                        refer.document(firebaseUser.uid)
                            .set(newFarm)
                            .addOnSuccessListener {
                                val userInapp: MutableMap<String, String> = HashMap()
                                // The current millis string serves as both the record's id field
                                // and its document id, so each purchase gets its own document.
                                val id = System.currentTimeMillis().toString()
                                userInapp["time"] =
                                    SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(
                                        Date()
                                    )
                                userInapp["id"] = id
                                userInapp["userId"] = firebaseUser.uid
                                userInapp["token"] = purchase!!.purchaseToken
                                userInapp["orderNumber"] = purchase!!.orderId.toString()
                                userInapp["email"] = firebaseUser.email.toString()
                                userInapp["productType"] = productId
                                val reference =
                                    FirebaseFirestore.getInstance().collection("FarmBuys")
                                // Records are stored per user under FarmBuys/{uid}/FarmBuys/{id}
                                // and keep the purchase token, order id, email and product id
                                // beside the formatted time.
                                reference.document(firebaseUser.uid).collection("FarmBuys")
                                    .document(id)
                                    .set(userInapp).addOnSuccessListener {
                                        DummyMethods.showMotionToast(
                                            this,
                                            "Thanks for the purchase!",
                                            "Chicken purchased.",
                                            MotionToastStyle.SUCCESS
                                        )
                                        // finish runs only inside the success listener of the
                                        // purchase-record write, so the screen closes only after
                                        // both writes have succeeded.
                                        finish()
                                    }
                            }

                    }
                } else {
                    // No farm document exists yet, so a fresh farm is built with the pack's chick
                    // count as its egg value and a totalEggsSold of 0.
                    val milliseconds = now
                    val day = day
                    val month = month
                    val year = year

                    val chickValue: Int = when (productId) {
                        "tavukstandart" -> {
                            5
                        }
                        "tavukpremium" -> {
                            15
                        }
                        else -> {
                            20
                        }
                    }

                    val farm =
                        Farm(
                            firebaseUser.uid,
                            chickValue,
                            chickenType,
                            milliseconds,
                            milliseconds,
                            day,
                            month,
                            day,
                            month,
                            year,
                            year,
                            0
                        )
                    // Same write order as the replacement branch: farm document first, then the
                    // purchase record, then the toast and finish.
                    val refer = FirebaseFirestore.getInstance().collection("Farm")
                    refer.document(firebaseUser.uid)
                        .set(farm)
                        .addOnSuccessListener {
                            val text: MutableMap<String, String> = HashMap()
                            val id = System.currentTimeMillis().toString()
                            // With the "dd/M/yyyy HH:mm:ss" pattern in Locale.ENGLISH, the month
                            // is not zero-padded, for example 05/3/2024 14:07:09.
                            text["time"] =
                                SimpleDateFormat(
                                    "dd/M/yyyy HH:mm:ss",
                                    Locale.ENGLISH
                                ).format(Date())
                            text["id"] = id
                            text["userId"] = firebaseUser.uid
                            text["token"] = purchase!!.purchaseToken
                            text["orderNumber"] = purchase!!.orderId.toString()
                            text["email"] = firebaseUser.email.toString()
                            text["productType"] = productId
                            val reference =
                                FirebaseFirestore.getInstance().collection("FarmBuys")
                            reference.document(firebaseUser.uid)
                                .collection("FarmBuys")
                                .document(id).set(text)
                                .addOnSuccessListener {
                                    DummyMethods.showMotionToast(
                                        this,
                                        "Thanks for the purchase!",
                                        "Chicken purchased.",
                                        MotionToastStyle.SUCCESS
                                    )
                                    finish()
                                }
                        }
                }
            }
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added; March reads as 2 and is returned as 3.
     */
    private val month: Int
        get() {
            val calendar = Calendar.getInstance()
            return calendar[Calendar.MONTH] + 1
        }
    private val day: Int
        get() {
            val calendar = Calendar.getInstance()
            return calendar[Calendar.DAY_OF_MONTH]
        }
    private val year: Int
        get() {
            val calendar = Calendar.getInstance()
            return calendar[Calendar.YEAR]
        }
    /**
     * Wall-clock milliseconds since the epoch, stored twice in every Farm this activity writes.
     */
    private val now: Long
        get() = System.currentTimeMillis()

}
