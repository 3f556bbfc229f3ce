package com.welvara.trees.model

/**
 * Both fields default to empty strings, so FarmHistory() is a valid empty record.
 */
data class FarmHistory(
    val id: String = "", // Идентификатор записи
    val productType: String = "" // Тип товара
)
