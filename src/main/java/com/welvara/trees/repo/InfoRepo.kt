/*
 * Reads app settings from Firebase Remote Config and one amount from Firestore, handing each
 * result to a callback supplied by the caller instead of returning it. Every Remote Config getter
 * follows the same path: fetch the template, activate it, then read one key (two for the OneSignal
 * pair). Whenever either step fails, the getter passes a hard-coded fallback. The getters share
 * the process-wide Remote Config and Firestore singletons but keep no state of their own, so each
 * call runs its own fetch and calls from several getters may complete in any order. Results arrive
 * through Task listeners, which run on the main thread because no executor is given.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no per-instance state besides the Firestore handle, so every instance reads the same
 * backend data.
 */
class InfoRepo() {

    /**
     * Firestore instance of the default app; in this class only getDividendAmount uses it.
     */
    private val db = FirebaseFirestore.getInstance()

    /**
     * Passes the "trees" count, or 100 when fetch or activate fails. For example, an offline
     * device whose fetch fails gets callback(100), while a successful fetch whose template lacks
     * "trees" gets 0 from getLong, not 100.
     */
    fun getTrees(context: Context, callback: (Long) -> Unit) {
        // Looked up again on every call, but it is the same singleton each time, so an activation
        // done by one getter also changes what the others read.
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // fetch() downloads values without exposing them to reads; within the library's minimum
        // fetch interval it may complete from cache without a network call.
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                // Activation has to follow the fetch; reading before it would return the
                // previously active values or the defaults, not those just fetched.
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        // Remote Config returns 0 for a key that is absent from the active values
                        // and has no in-app default, so the 100 fallback covers only task
                        // failures.
                        val trees = firebaseRemoteConfig.getLong("trees")
                        callback(trees)
                    } else {
                        // Handle not executed or failed state
                        callback(100)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(100)
            }
        }
    }

    /**
     * Same fetch, activate and read sequence as getTrees, with 25000 as the failure fallback for
     * "totalUsers".
     */
    fun getTotalUsers(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val totalUsers = firebaseRemoteConfig.getLong("totalUsers")
                        callback(totalUsers)
                    } else {
                        // Handle not executed or failed state
                        callback(25000)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(25000)
            }
        }
    }

    /**
     * The three tier getters read separate keys but share the 10000 fallback, so a caller cannot
     * tell a failed fetch from a configured value of 10000.
     */
    fun getTierProgressed5000(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val tierProgressed5 = firebaseRemoteConfig.getLong("tierProgressed5")
                        callback(tierProgressed5)
                    } else {
                        // Handle not executed or failed state
                        callback(10000)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(10000)
            }
        }
    }

    fun getTierProgressed25000(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val tierProgressed25 = firebaseRemoteConfig.getLong("tierProgressed25")
                        callback(tierProgressed25)
                    } else {
                        // Handle not executed or failed state
                        callback(10000)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(10000)
            }
        }
    }

    fun getTierProgressed50000(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val tierProgressed50 = firebaseRemoteConfig.getLong("tierProgressed50")
                        callback(tierProgressed50)
                    } else {
                        // Handle not executed or failed state
                        callback(10000)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(10000)
            }
        }
    }

    /**
     * The failure fallback here is false. The other Boolean getters fall back to true, so offline
     * this flag reads as off while reference, chat, spin, potion, card, kingdom and buy-share read
     * as on.
     */
    fun getWithdrawSituation(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        // getBoolean yields false for a missing key, which matches the failure
                        // fallback, so both paths give the same result for this flag.
                        val status = firebaseRemoteConfig.getBoolean("withdrawStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(false)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(false)
            }
        }
    }

    /**
     * Falls back to true on failure. A template without "referenceStatus" still gives false
     * through getBoolean, so a missing key and a failed fetch produce opposite results.
     */
    fun getReferenceStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("referenceStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    /**
     * The fallback of 50 differs from the 0 that getLong returns for a missing "referenceRevenue"
     * key.
     */
    fun getReferenceRevenue(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val ref = firebaseRemoteConfig.getLong("referenceRevenue")
                        callback(ref)
                    } else {
                        // Handle not executed or failed state
                        callback(50)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(50)
            }
        }
    }

    /**
     * For example, a failed fetch gives callback(10000), while a successful fetch and activation
     * with "minimumWithdraw" set to 5000 gives callback(5000).
     */
    fun getMinimumWithdraw(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val minimum = firebaseRemoteConfig.getLong("minimumWithdraw")
                        callback(minimum)
                    } else {
                        // Handle not executed or failed state
                        callback(10000)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(10000)
            }
        }
    }

    /**
     * Reads one Firestore document rather than Remote Config, so the fetch interval does not
     * apply. Under Firestore's default source the result comes from the server, or from the local
     * cache when offline.
     */
    fun getDividendAmount(context: Context, callback: (Double) -> Unit) {
        // The coroutine only starts the request, because get() is already asynchronous. Its
        // listeners still run on the main thread, so the callback is not invoked on the IO
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val refData = db.collection("DividendAmount").document("DividendAmount")

            // The Tasks API runs either the success listener or the failure listener for a
            // completed get(), so a normal read reaches the callback once per call.
            refData.get().addOnSuccessListener { it ->
                if (it.exists()) {
                    val amount = it.getDouble("dividendAmount")!!
                    callback(amount)
                } else {
                    // A missing document yields 0.0, the same value as a failed read, so callers
                    // see no difference between the two.
                    callback(0.0)
                }
            }.addOnFailureListener {
                // Network and permission errors end up here; the exception itself is discarded.
                callback(0.0)
            }
        }
    }

    /**
     * Like the other feature switches except withdraw, a failed fetch or activate passes true.
     */
    fun getChatStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("chatStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    /**
     * Passes 100 on failure, while a missing "priceOfEgg" key after a successful activation yields
     * 0.
     */
    fun getPriceOfEgg(context: Context, callback: (Long) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val price = firebaseRemoteConfig.getLong("priceOfEgg")
                        callback(price)
                    } else {
                        // Handle not executed or failed state
                        callback(100)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(100)
            }
        }
    }

    /**
     * The spin, potion, card, kingdom and buy-share getters differ only in the key they read, and
     * each passes true when fetch or activate fails.
     */
    fun getSpinGameStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("spinStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    fun getPotionGameStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("potionStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    fun getCardGameStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("cardGameStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    fun getKingdomGameStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        // Reads the key "kingdomGameStatusNew"; no other kingdom key is consulted.
                        val status = firebaseRemoteConfig.getBoolean("kingdomGameStatusNew")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    fun getBuyShareStatus(context: Context, callback: (Boolean) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        val status = firebaseRemoteConfig.getBoolean("buyShareStatus")
                        callback(status)
                    } else {
                        // Handle not executed or failed state
                        callback(true)
                    }
                }
            } else {
                // Handle not executed or failed state
                callback(true)
            }
        }
    }

    /**
     * Reads the OneSignal app id and REST API key together. A failed fetch or activate passes two
     * empty strings.
     */
    fun getOneSignalConfigs(context: Context, callback: (String, String) -> Unit) {
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    if (activateTask.isSuccessful) {
                        // getString returns an empty string for a missing key, so a successful
                        // activation without these keys reaches the callback looking the same as a
                        // failure.
                        val appId = firebaseRemoteConfig.getString("oneSignalAppId")
                        val apiKey = firebaseRemoteConfig.getString("oneSignalApiKey")
                        callback(appId, apiKey)
                    } else {
                        // Handle not executed or failed state
                        callback("", "")
                    }
                }
            } else {
                // Handle not executed or failed state
                callback("", "")
            }
        }
    }

}
