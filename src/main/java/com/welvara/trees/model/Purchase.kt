/*
 * Records a user's purchase: id, product type and time, all kept as strings.
 */
package com.welvara.trees.model

data class Purchase(
    val id: String = "",
    val productType: String = "",
    val userId: String = "",
    val time: String = ""
)
