/*
 * A shared success listener that does nothing, for writes whose completion needs no follow-up.
 */
package com.welvara.trees.repo

internal object EmptySuccessCallback : (Void?) -> Unit {
    override fun invoke(v: Void?) {}
}
