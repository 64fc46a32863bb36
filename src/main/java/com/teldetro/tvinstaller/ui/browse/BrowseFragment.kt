/*
 * Shows a Leanback screen of apps that are not installed or have an update, with one row per
 * category, all fed by the flows of BrowseViewModel. While the view is at least STARTED, appsState
 * drives a loading, success or error handler, and the success handler rebuilds rowsAdapter from
 * scratch. The click listener reads the app lists for batch installs back out of that same
 * adapter, so only the apps shown on screen get installed. Icon URLs come from currentSettings at
 * the moment rows are built, so a settings change shows only after the next app list arrives.
 */
package com.teldetro.tvinstaller.ui.browse

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.data.api.AppSettingsDto
import com.teldetro.tvinstaller.data.api.NetworkResult
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus
import com.teldetro.tvinstaller.ui.batch.BatchInstallFragment
import com.teldetro.tvinstaller.ui.viewmodel.BrowseViewModel
import com.teldetro.tvinstaller.util.DeviceInfo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Leanback browser listing installable apps in one row per category.
 *
 * The first row holds a master "Install All" action; each category row starts
 * with its own "Install All" action followed by the app cards.
 *
 * On S6 devices the "general" category is hidden and excluded from "Install All".
 */
@AndroidEntryPoint(BrowseSupportFragment::class)
class BrowseFragment : Hilt_BrowseFragment() {

    internal val viewModel: BrowseViewModel by viewModels()

    /**
     * One adapter is cleared and refilled on every state change, and both collect functions read
     * it, so it serves as both the display and the source for installs.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

    /** Latest settings from the view model, used for the action icons. */
    var currentSettings: AppSettingsDto = AppSettingsDto()

    /**
     * This is evaluated once, when the fragment is constructed, and every row-building and
     * collecting step reads it.
     */
    private val isS6 = DeviceInfo.isS6Device()

    /** Category keys and their titles, in display order. */
    private val categoryOrder = listOf(
        "general" to R.string.category_general,
        "tv" to R.string.category_tv,
        "vod" to R.string.category_vod,
        "vpn" to R.string.category_vpn,
        "kodi" to R.string.category_kodi
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.app_name))
        // Turns on the header column that lists the category titles, and lets Back return focus to
        // it.
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        adapter = rowsAdapter

        // The listener is installed before any rows exist and works only from the class of the
        // clicked item, so it stays valid across rebuilds.
        setupClickListener()
        // A view coming back after the error screen loads again.
        if (viewModel.appsState.value is NetworkResult.Error) viewModel.refresh()
        // Both collectors run in viewLifecycleOwner's scope, so they are cancelled when the view
        // is destroyed and started again for the next view.
        observeViewModel()
    }

    private fun setupClickListener() {
        // Items of any class other than these three are ignored, including anything in the empty
        // placeholder row.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is AppInfo -> {
                    Timber.d("App clicked: ${item.name}")
                    // bundleOf accepts only types a Bundle can hold, so AppInfo must be Parcelable
                    // or Serializable, or this call throws.
                    val args = bundleOf(ARG_APP_INFO to item)
                    findNavController().navigate(
                        R.id.action_browseFragment_to_appDetailsFragment,
                        args
                    )
                }
                is BatchInstallAction -> {
                    Timber.d("Master Install All clicked: ${item.iconUrl}")
                    val appsToInstall = collectAllInstallableApps()
                    // With nothing to install, the click does nothing and the user stays on this
                    // screen.
                    if (appsToInstall.isNotEmpty()) {
                        // The list is copied into an ArrayList, a Serializable type that bundleOf
                        // can store.
                        val args = bundleOf(BatchInstallFragment.ARG_APPS_LIST to ArrayList(appsToInstall))
                        findNavController().navigate(
                            R.id.action_browseFragment_to_batchInstallFragment,
                            args
                        )
                    }
                }
                is CategoryBatchAction -> {
                    Timber.d("Category Install All clicked: ${item.category}")
                    val appsToInstall = collectInstallableAppsForCategory(item.category)
                    if (appsToInstall.isNotEmpty()) {
                        val args = bundleOf(BatchInstallFragment.ARG_APPS_LIST to ArrayList(appsToInstall))
                        findNavController().navigate(
                            R.id.action_browseFragment_to_batchInstallFragment,
                            args
                        )
                    }
                }
            }
        }
    }

    /**
     * Collects all apps in the adapter that are NOT_INSTALLED or UPDATE_AVAILABLE.
     * Searches by class type (AppInfo).
     */
    private fun collectAllInstallableApps(): List<AppInfo> {
        val result = mutableListOf<AppInfo>()
        // Every row is scanned. The master row holds only a BatchInstallAction, so it adds
        // nothing. If the tv row has 2 installable apps and the vod row has 1, the result is those
        // 3, in row order.
        for (i in 0 until rowsAdapter.size()) {
            val row = rowsAdapter.get(i) as? ListRow ?: continue
            val rowAdapter = row.adapter as? ArrayObjectAdapter ?: continue
            for (j in 0 until rowAdapter.size()) {
                val item = rowAdapter.get(j)
                if (item is AppInfo && isInstallable(item)) {
                    // The general row is never built on S6, so this check only keeps out general
                    // items that reach the adapter some other way.
                    if (!isS6 || item.category != "general") {
                        result.add(item)
                    }
                }
            }
        }
        return result
    }

    /**
     * Collects only uninstalled/updatable apps for a specific category.
     * Searches by class type (AppInfo).
     */
    private fun collectInstallableAppsForCategory(category: String): List<AppInfo> {
        val result = mutableListOf<AppInfo>()
        for (i in 0 until rowsAdapter.size()) {
            val row = rowsAdapter.get(i) as? ListRow ?: continue
            val rowAdapter = row.adapter as? ArrayObjectAdapter ?: continue
            for (j in 0 until rowAdapter.size()) {
                val item = rowAdapter.get(j)
                // There is no S6 check here because a CategoryBatchAction for general is never
                // built on S6.
                if (item is AppInfo && item.category == category && isInstallable(item)) {
                    result.add(item)
                }
            }
        }
        return result
    }

    /**
     * Every other status, such as installed, is left out of both the rows and the batch lists.
     */
    private fun isInstallable(app: AppInfo): Boolean =
        app.installStatus == InstallStatus.NOT_INSTALLED ||
        app.installStatus == InstallStatus.UPDATE_AVAILABLE

    private fun observeViewModel() {
        // Observe settings for icons (stores into currentSettings)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the field is updated. Rows already on screen keep the icon URLs they were
                // built with.
                viewModel.settingsState.collect { settings ->
                    currentSettings = settings
                }
            }
        }

        // Observe apps
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces everything on screen. A Loading state leaves the screen
                // empty until a Success or an Error arrives.
                viewModel.appsState.collect { result ->
                    when (result) {
                        is NetworkResult.Loading -> showLoading()
                        is NetworkResult.Success -> showApps(result.data)
                        is NetworkResult.Error -> showError(result.message)
                    }
                }
            }
        }
    }

    private fun showLoading() {
        Timber.d("BrowseFragment: loading")
        rowsAdapter.clear()
    }

    private fun showApps(apps: List<AppInfo>) {
        Timber.d("BrowseFragment: showing ${apps.size} apps")
        // The rows are rebuilt in full, so the order and ids of rows never carry over from an
        // earlier list.
        rowsAdapter.clear()

        // Filter to only installable (not yet installed or update available) apps that a category
        // row below shows, so the master action has apps to gather
        val allInstallable = apps.filter { app ->
            isInstallable(app) && categoryOrder.any { it.first == app.category } &&
                !(isS6 && app.category == "general")
        }

        // 1. Master Install All button
        if (allInstallable.isNotEmpty()) {
            val masterPresenter = BatchActionPresenter()
            val masterAdapter = ArrayObjectAdapter(masterPresenter)
            // The icon URL is fixed when the row is built and may still be the default if settings
            // have not arrived yet.
            masterAdapter.add(BatchInstallAction(iconUrl = currentSettings.batchAllIconUrl))

            // The master row takes id 0, and the category rows are numbered from 1.
            val headerItem = HeaderItem(0, getString(R.string.install_all))
            rowsAdapter.add(ListRow(headerItem, masterAdapter))
        }

        // 2. Category rows (in categoryOrder, excluding general on S6)
        var rowIdx = 1L
        for ((catKey, catRes) in categoryOrder) {
            // Skipping general here keeps the screen in line with the allInstallable filter above.
            if (isS6 && catKey == "general") continue  // Hide general on S6

            val catTitle = getString(catRes)
            val catApps = allInstallable.filter { it.category == catKey }
            if (catApps.isNotEmpty()) {
                // The lookup gives null when no icon is set for this key, and the null is passed
                // on unchanged.
                val catIconUrl = currentSettings.categoryIcons[catKey]

                // The selector picks a presenter by item class, so one row can mix the action tile
                // with the app cards.
                val mixedPresenter = ClassPresenterSelector()
                mixedPresenter.addClassPresenter(CategoryBatchAction::class.java, BatchActionPresenter())
                mixedPresenter.addClassPresenter(AppInfo::class.java, AppCardPresenter())

                val rowAdapter = ArrayObjectAdapter(mixedPresenter)
                
                // Add per-category "Install All"
                rowAdapter.add(CategoryBatchAction(catKey, catTitle, catIconUrl))
                // The category action always comes first, followed by the apps in the order the
                // view model gave them.
                catApps.forEach { rowAdapter.add(it) }

                // The id goes up only when a row is actually added. On S6, with apps only in tv
                // and kodi, those rows get ids 1 and 2.
                rowsAdapter.add(ListRow(HeaderItem(rowIdx++, catTitle), rowAdapter))
            }
        }

        // This case is reached only when nothing is installable. It adds one empty row whose
        // header carries the no-apps message.
        if (rowsAdapter.size() == 0) {
            val presenterSelector = ClassPresenterSelector()
            presenterSelector.addClassPresenter(AppInfo::class.java, AppCardPresenter())
            val listRowAdapter = ArrayObjectAdapter(presenterSelector)
            val header = HeaderItem(0, getString(R.string.no_apps_to_install))
            rowsAdapter.add(ListRow(header, listRowAdapter))
        }
    }

    private fun showError(message: String) {
        Timber.e("BrowseFragment: error — $message")
        // The rows are cleared first so that, if navigation fails, the screen shows nothing rather
        // than an outdated list.
        rowsAdapter.clear()
        // navigate throws if the action is not valid from the current destination, for example
        // after the screen has already moved on. Such errors are logged and the screen stays
        // empty.
        try {
            // The plain key "error_message" must match the key the error screen reads.
            val args = bundleOf("error_message" to message)
            findNavController().navigate(
                R.id.action_browseFragment_to_errorFragment,
                args
            )
        } catch (e: Exception) {
            Timber.e(e, "Could not navigate to error fragment")
        }
    }

    companion object {
        /**
         * Bundle key under which the clicked AppInfo is passed to the details screen.
         */
        const val ARG_APP_INFO = "arg_app_info"
    }
}
