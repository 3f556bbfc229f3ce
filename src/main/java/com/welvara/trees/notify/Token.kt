package com.welvara.trees.notify

/** A device's push token, stored in Tokens/{userId}. */
data class Token(val token: String = "")
