/*
 * Holds a wizard's level as plain data, defaulting to one when omitted.
 */
package com.welvara.trees.model

data class Wizard(
    val level: Int = 1
)
