package com.teldetro.tvinstaller.ui.browse

/**
 * Model for a category header card in the browse grid.
 * Holds the category key, its display name and an optional [iconUrl].
 */
data class CategoryBatchAction(
    val category: String,
    val displayName: String,
    val iconUrl: String? = null
)
