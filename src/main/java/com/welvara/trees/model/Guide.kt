/*
 * Guide entry on one line; status is its only mutable field.
 */
package com.welvara.trees.model

data class Guide(val image: Int = 0, val level: String = "", var status: Int = 0,val title: String = "", val longText: String = "", val completed: Int = 0)
