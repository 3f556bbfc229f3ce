/*
 * Reads four numeric Remote Config parameters, one per method, by fetching, then activating, then
 * reading the long value and passing it to the callback. Every path calls the callback exactly
 * once. It passes the parameter on success and 0 when either fetch or activate fails. Because
 * getLong also returns 0 for an unknown key, a caller sees 0 both on failure and when the key is
 * absent. The callbacks run from Task completion listeners registered without an executor, so they
 * run on the main thread.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FireRepo {

    fun getTscScanNumber(context: Context, callback: (Long) -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.fetch()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Activation must finish before getLong sees the fetched values; reading right
                    // after fetch would return the previously active ones.
                    remoteConfig.activate()
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                val value = remoteConfig.getLong("tscscanNumber")

                                callback(value)
                            } else {
                                // Activation failed, so 0 is passed instead of whatever value is
                                // currently active.
                                callback(0)
                            }
                        }
                } else {
                    callback(0)
                }
            }
    }

    /**
     * Same fetch, activate and read sequence as getTscScanNumber, for the key bscscanNumber.
     */
    fun getBscScanNumber(context: Context, callback: (Long) -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.fetch()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    remoteConfig.activate()
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                val value = remoteConfig.getLong("bscscanNumber")

                                callback(value)
                            } else {
                                callback(0)
                            }
                        }
                } else {
                    callback(0)
                }
            }
    }
    /**
     * Same sequence again, for the key tronscanNumber.
     */
    fun getTronNumber(context: Context, callback: (Long) -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.fetch()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    remoteConfig.activate()
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                val value = remoteConfig.getLong("tronscanNumber")

                                callback(value)
                            } else {
                                callback(0)
                            }
                        }
                } else {
                    callback(0)
                }
            }
    }

    /**
     * Same sequence again, for the key sportClubNumber; the inner and outer listeners both use it,
     * and the inner one shadows the outer one.
     */
    fun getSportClubNumber(context: Context, callback: (Long) -> Unit){
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.fetch()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    remoteConfig.activate()
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                val value = remoteConfig.getLong("sportClubNumber")

                                callback(value)
                            } else {
                                callback(0)
                            }
                        }
                } else {
                    callback(0)
                }
            }

    }}
