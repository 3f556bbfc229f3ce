/*
 * Adapts a no-argument onSuccess to a Firestore success listener and ignores the Void result.
 */
package com.welvara.trees.repo

internal class CollectionCompletedCallback(private val onSuccess: () -> Unit) : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        onSuccess()
    }
}
