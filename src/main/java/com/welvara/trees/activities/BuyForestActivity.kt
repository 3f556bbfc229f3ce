/*
 * Sells one in-app product, whose id arrives as the "packet_type" extra, through the Play Billing
 * client, then records the sale in Firestore. onCreate reads the user and product id, then either
 * runs billingSetup or, when the clock check fails, shows dateAlert. billingSetup connects,
 * queryProduct fetches ProductDetails and enables the button, and a tap runs makePurchase with
 * those details. Results come back through purchasesUpdatedListener to completePurchase, which
 * starts consumePurchase (consume, then acknowledge) and saveLevel. billingClient, productDetails
 * and purchase are filled in that order, and each later step reads the earlier one; onDestroy ends
 * the connection.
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
import com.welvara.trees.databinding.ActivityBuyForestBinding
import com.welvara.trees.model.Kingdom
import www.sanju.motiontoast.MotionToastStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Buys "level5" for the Forest Kingdom: the kingdom's soldiers are raised to 120, which is level 5. */
class BuyForestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBuyForestBinding
    /**
     * Log tag used by every Log call in this activity.
     */
    private val TAG_IAP = "InAppPurchaseTag"

    /**
     * Set from the "packet_type" extra in onCreate; it is the product id queried and priced, and
     * is stored as productType in the Buys record.
     */
    lateinit var productId: String
    lateinit var firebaseUser: FirebaseUser

    /**
     * Null until billingSetup runs; queryProduct, makePurchase and consumePurchase unwrap it with
     * !!, so each of them requires billingSetup to have run first.
     */
    private var billingClient: BillingClient? = null
    /**
     * The latest item given to completePurchase; consumePurchase and saveLevel read its token and
     * order id from here, so they must run after completePurchase has set it.
     */
    var purchase: Purchase? = null
    /**
     * Taken from the first entry that queryProduct gets back, and the buy button is enabled right
     * after it is set; makePurchase unwraps it with !!.
     */
    private var productDetails: ProductDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBuyForestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Requires a signed-in user; the uid keys both the Kingdoms document and the Buys record.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // The extra is required: if "packet_type" is missing, !! throws here.
        productId = intent.getStringExtra("packet_type")!!

        // Only "level5" gets a display label; any other id leaves productType with whatever text
        // the layout gives it.
        if (productId == "level5") {
            binding.productType.text = "Level 5"
        }

        // Billing connects only when the automatic-time check passes; otherwise dateAlert sends
        // the user to date settings and finishes the activity.
        if (DummyMethods.isAutomaticTimeEnabled(this)) {
            billingSetup()
        } else {
            dateAlert()
        }

        binding.makePurchaseBtn.setOnClickListener {
            // The clock is checked again on each tap, so makePurchase is not called if the setting
            // was turned off after onCreate.
            if (DummyMethods.isAutomaticTimeEnabled(this)) {
                makePurchase()
            }
        }
    }

    /**
     * The dialog can't be cancelled, so OK is the only way out: it opens the system date settings
     * and finishes. A BadTokenException from show, raised when the window is no longer valid, is
     * caught and printed.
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
        alertDialog.setCancelable(false)
        try {
            alertDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the outcome of launchBillingFlow. Each purchase in an OK result goes to
     * completePurchase; a cancel or any other code is only logged, and nothing is saved.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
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
     * Only logs the acknowledgement result; nothing here acts on a failure.
     */
    private val acknowledgePurchaseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG_IAP, "Purchase acknowledged successfully")
            } else {
                Log.w(TAG_IAP, "Purchase acknowledgement failed with response code: ${billingResult.responseCode}")
            }
        }

    /**
     * Builds the client with purchasesUpdatedListener and pending-purchase support, then connects.
     * queryProduct runs only after an OK setup result, and a dropped connection is only logged.
     */
    private fun billingSetup() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(p0: BillingResult) {
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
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
        // Asks for productId as a one-time (INAPP) product; with a single id in the request, the
        // first returned entry is the matching one.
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

        // Only the list size decides the branch: a non-empty list stores the details, enables the
        // button and then looks up the price through the SKU query for the same id.
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                productDetails = productDetailsList[0]
                // View changes are posted to the UI thread, because the code does not rely on the
                // query callback running there.
                runOnUiThread {
                    binding.makePurchaseBtn.isEnabled = true
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(listOf(productId)).setType(BillingClient.SkuType.INAPP)
                    billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // If several entries come back, each one overwrites priceText, so the
                            // last price is the one shown.
                            for (skuDetails in skuDetailsList) {
                                val price = skuDetails.price
                                runOnUiThread { binding.priceText.text = price.toString() }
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
     * Opens the purchase sheet for productDetails; the result arrives later in
     * purchasesUpdatedListener, not as a return value.
     */
    private fun makePurchase() {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails!!)
                        .build()
                )
            )
            .build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    private fun completePurchase(item: Purchase) {
        purchase = item
        // Only PURCHASED items go further; a pending item is stored in purchase but nothing else
        // is done with it here.
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            runOnUiThread {
                // consumePurchase is started first and runs asynchronously; saveLevel does not
                // wait for it to finish.
                consumePurchase()
                // orderId is nullable, and toString turns null into "null" (4 characters), which
                // fails this 24-character test, so saveLevel is skipped.
                if (purchase!!.orderId.toString().length == 24) {
                    saveLevel()
                }
            }
        }
    }

    /**
     * Consumes the token so the one-time product can be bought again. Only when the consume result
     * is OK does it acknowledge the token that the consume callback hands back.
     */
    private fun consumePurchase() {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase!!.purchaseToken)
            .build()
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseListener)
            }
        }
        billingClient!!.consumeAsync(consumeParams, listener)
    }

    // Level = soldiers / 30 + 1 (ForestKingdomActivity), so level 5 is 120 soldiers
    private fun saveLevel() {
        val reference = FirebaseFirestore.getInstance().collection("Kingdoms").document(firebaseUser.uid)
        // The kingdom is read first so that soldiers never goes down: maxOf keeps 150 at 150 and
        // raises 40 to 120. A missing or unreadable document ends the method here with nothing
        // written.
        reference.get().addOnSuccessListener { documentSnapshot ->
            val kingdom = documentSnapshot.toObject(Kingdom::class.java) ?: return@addOnSuccessListener
            reference.update("soldiers", maxOf(kingdom.soldiers, 120)).addOnSuccessListener {
                // The millisecond timestamp serves as both the Buys document id and its "id"
                // field.
                val id = System.currentTimeMillis().toString()
                val map = HashMap<String, Any>()
                // In this pattern dd pads the day to two digits but M does not pad the month.
                map["time"] = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
                map["id"] = id
                map["userId"] = firebaseUser.uid
                map["token"] = purchase!!.purchaseToken
                map["orderNumber"] = purchase!!.orderId.toString()
                map["email"] = firebaseUser.email.toString()
                map["productType"] = productId
                // The thank-you toast and finish happen only after both the soldiers update and
                // the Buys write succeed; if either fails, the screen stays open with no message.
                FirebaseFirestore.getInstance().collection("Buys").document(id).set(map)
                    .addOnSuccessListener {
                        DummyMethods.showMotionToast(
                            this,
                            "Thanks for the purchase!",
                            "Your kingdom is now level 5.",
                            MotionToastStyle.SUCCESS
                        )
                        finish()
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. handles the case where billingSetup never ran and billingClient is still null.
        billingClient?.endConnection()
    }
}
