package com.welvara.trees.fragments

import prinerel.sdk.listener.PrineRelInitListener

/**
 * PrineRel initialization listener; success is only logged and failure is ignored.
 */
class AdInitListener : PrineRelInitListener {
    override fun onInitCompleted() {
        println("başarılı")
    }

    override fun onInitFailed(err: Int) {
    }

}
