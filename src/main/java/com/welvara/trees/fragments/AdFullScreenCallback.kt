package com.welvara.trees.fragments

import prinerel.sdk.listener.PrineRelFullScreenCallBack

/**
 * Full-screen ad callback that only logs readiness and failures; every other event, including
 * completion and revenue, is ignored.
 */
class AdFullScreenCallback : PrineRelFullScreenCallBack() {
    override fun onReady(network: String?, ecpm: Int) {
        println("reward hazır")
    }

    override fun onStatusChanged(statusCode: Int) {

    }

    override fun onShown(network: String?) {

    }

    override fun onClicked(network: String?) {

    }

    override fun onDismiss(message: String?) {

    }

    override fun onFail(errorCode: Int) {
        println("reward hata $errorCode")
    }

    override fun onComplete(network: String?) {

    }

    override fun onAdRevenuePaid(impressionData: PrineRelFullScreenCallBack.PrineRelImpressionData) {

    }
}
