/*
 * Describes one news entry; News() with no arguments has status 1 and empty strings elsewhere.
 */
package com.welvara.trees.model

data class News(
    val news: String = "",
    val newsId: String = "",
    val status: Int = 1,
    val imageUrl: String = "",
    val detailUrl: String = ""
)
