/*
 * Moshi parses a notification from JSON through a generated adapter; completed_at maps to
 * completedAt, and every field may be null.
 */
package com.welvara.trees.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
    @Json(name = "headings") val headings: Map<String, String>?,
    @Json(name = "contents") val contents: Map<String, String>?,
    @Json(name = "completed_at") val completedAt: Long?,
    @Json(name = "url") val url: String?
)
