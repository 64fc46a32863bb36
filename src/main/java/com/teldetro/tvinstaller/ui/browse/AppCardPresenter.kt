/*
 * Turns an AppInfo into a Leanback ImageCardView for the browse rows. onCreateViewHolder builds a
 * focusable card whose image size is converted from dp to pixels. onBindViewHolder fills the title
 * and a version-and-status line, colours the info area by install status and loads the icon with
 * Glide. onUnbindViewHolder clears the images when the card is recycled.
 */
package com.teldetro.tvinstaller.ui.browse

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus

class AppCardPresenter : Presenter() {

    companion object {
        /**
         * This is the card image size in dp; at a density of 2.0 it becomes 552 by 310 pixels.
         */
        private const val CARD_WIDTH_DP  = 276
        private const val CARD_HEIGHT_DP = 155
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val cardView = ImageCardView(context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setMainImageDimensions(
                dpToPx(context, CARD_WIDTH_DP),
                dpToPx(context, CARD_HEIGHT_DP)
            )
        }
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Items that are not AppInfo return early, leaving the card with whatever a previous bind
        // set.
        val app = item as? AppInfo ?: return
        val cardView = viewHolder.view as ImageCardView

        cardView.titleText = app.name
        cardView.contentText = buildContentText(cardView.context, app)

        // Badge colour based on install status
        val badgeColor = when (app.installStatus) {
            InstallStatus.INSTALLED -> Color.parseColor("#4CAF50")
            InstallStatus.UPDATE_AVAILABLE -> Color.parseColor("#FF9800")
            InstallStatus.NOT_INSTALLED -> Color.parseColor("#607D8B")
        }
        cardView.setInfoAreaBackgroundColor(badgeColor)

        // Load icon from URL or fallback to placeholder
        if (!app.iconUrl.isNullOrBlank()) {
            Glide.with(cardView.context)
                .load(app.iconUrl)
                .placeholder(R.drawable.card_background)
                .error(R.drawable.card_background)
                .centerCrop()
                .into(cardView.mainImageView!!)
        } else {
            cardView.mainImageView?.setImageResource(R.drawable.card_background)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView
        cardView.badgeImage = null
        cardView.mainImage = null
    }

    private fun buildContentText(context: Context, app: AppInfo): String {
        val versionText = "v${app.serverVersion}"
        val statusText = when (app.installStatus) {
            InstallStatus.INSTALLED -> context.getString(R.string.status_installed)
            InstallStatus.UPDATE_AVAILABLE -> context.getString(R.string.status_update_available)
            InstallStatus.NOT_INSTALLED -> context.getString(R.string.status_not_installed)
        }
        // For example, serverVersion 1.2 on an installed app gives "v1.2  •  " followed by the
        // status_installed string.
        return "$versionText  •  $statusText"
    }

    /**
     * The result is truncated toward zero, so 155 dp at density 1.5 gives 232 px rather than 233.
     */
    private fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).toInt()
}
