package com.teldetro.tvinstaller.ui.browse

/**
 * Item for the "Install All" card.
 * The [iconUrl] is the icon shown on the batch action card.
 */
data class BatchInstallAction(val iconUrl: String? = null)
