package com.teldetro.tvinstaller.ui.details

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter

import com.teldetro.tvinstaller.data.model.AppInfo

/**
 * Leanback AbstractDetailsDescriptionPresenter for the app details description panel.
 *
 * Handles two types of objects:
 * - [AppInfo] directly (body shows the description)
 * - [DetailsItem] wrapper (body shows the status message)
 *
 * Sets the title, version subtitle, and status message (or description body).
 */
class AppDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        when (item) {
            is DetailsItem -> {
                val app = item.appInfo
                vh.title.text = app.name
                vh.subtitle.text = buildSubtitle(app)
                vh.body.text = item.statusMessage
            }
            is AppInfo -> {
                vh.title.text = item.name
                vh.subtitle.text = buildSubtitle(item)
                vh.body.text = buildBody(item)
            }
            else -> {
                // Unknown items clear every field so a reused view holder shows no leftover text.
                vh.title.text = ""
                vh.subtitle.text = ""
                vh.body.text = ""
            }
        }
    }

    private fun buildSubtitle(app: AppInfo): String {
        val sb = StringBuilder()
        sb.append("v${app.serverVersion}")

        // Installed version is shown only when known and different, e.g. server 2.1 with installed
        // 2.0 gives "v2.1  (installed: v2.0)".
        if (app.installedVersion.isNotBlank() && app.installedVersion != app.serverVersion) {
            sb.append("  (installed: v${app.installedVersion})")
        }

        // Size is omitted when fileSize is zero or negative.
        if (app.fileSize > 0) {
            sb.append("  •  ${app.displayFileSize}")
        }

        return sb.toString()
    }

    private fun buildBody(app: AppInfo): String {
        val desc = app.description
        // A blank description falls back to the app name.
        return if (desc.isNotBlank()) desc else app.name
    }
}
