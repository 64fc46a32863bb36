/*
 * Renders the batch-install cards of the browse screen as Leanback ImageCardViews, with one style
 * for the install-all action and one for a per-category action. Card size, focusability, Glide
 * icon loading and unbinding follow the same steps as AppCardPresenter, so both kinds of card
 * share dimensions and placeholder.
 */
package com.teldetro.tvinstaller.ui.browse

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.teldetro.tvinstaller.R

class BatchActionPresenter : Presenter() {

    companion object {
        private const val CARD_WIDTH_DP = 276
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
        val cardView = viewHolder.view as ImageCardView

        // Items of any other type match no branch, so the card keeps whatever its creation or last
        // bind set.
        when (item) {
            is BatchInstallAction -> {
                cardView.titleText = cardView.context.getString(R.string.install_all)
                cardView.contentText = cardView.context.getString(R.string.batch_install_desc)
                cardView.setInfoAreaBackgroundColor(Color.parseColor("#E94560"))
                loadBatchIcon(cardView, item.iconUrl)
                cardView.isFocusable = true
            }
            is CategoryBatchAction -> {
                // displayName fills the format argument of install_all_category. contentText is
                // set to an empty string so a recycled card shows no leftover description.
                cardView.titleText = cardView.context.getString(R.string.install_all_category, item.displayName)
                cardView.contentText = ""
                cardView.setInfoAreaBackgroundColor(Color.parseColor("#FF6B35"))
                loadBatchIcon(cardView, item.iconUrl)
                cardView.isFocusable = true
            }
        }
    }

    /**
     * Both branches use this: a null or blank URL shows card_background at once, while any other
     * URL is loaded by Glide with card_background as both placeholder and error image.
     */
    private fun loadBatchIcon(cardView: ImageCardView, iconUrl: String?) {
        if (!iconUrl.isNullOrBlank()) {
            Glide.with(cardView.context)
                .load(iconUrl)
                .placeholder(R.drawable.card_background)
                .error(R.drawable.card_background)
                .centerCrop()
                .into(cardView.mainImageView!!)
        } else {
            cardView.mainImageView?.setImageResource(R.drawable.card_background)
        }
    }

    /**
     * Drops the card's images when it leaves the screen, so a reused card starts with no icon
     * until the next bind sets one.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView
        cardView.badgeImage = null
        cardView.mainImage = null
    }

    /**
     * This uses the same truncating conversion: 276 dp at density 1.5 gives 414 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).toInt()
}
