/*
 * Shows a Leanback details screen for one AppInfo read from the fragment arguments, as a single
 * DetailsOverviewRow with an install action and an optional cancel action. Clicks on the actions
 * go to DetailsViewModel, and two observers read its download and install flows back into the row.
 * Each state is shown by swapping the row's item between the plain AppInfo and a DetailsItem
 * carrying status text, and some states also remove the cancel action. appInfo, detailsRow and
 * rowAdapter are set up in onViewCreated before either observer starts, and the observers and
 * click handlers all rely on them.
 */
package com.teldetro.tvinstaller.ui.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.OnActionClickedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus
import com.teldetro.tvinstaller.installer.AppInstaller
import com.teldetro.tvinstaller.ui.browse.BrowseFragment
import com.teldetro.tvinstaller.ui.viewmodel.DetailsViewModel
import com.teldetro.tvinstaller.util.ApkDownloadManager
import com.teldetro.tvinstaller.util.StorageUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * App detail screen.
 * DetailsOverviewRow with Install / Cancel actions
 * and a SharedElement enter transition for the hero image.
 */
@AndroidEntryPoint(DetailsSupportFragment::class)
class AppDetailsFragment : Hilt_AppDetailsFragment() {

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does.
     */
    private val viewModel: DetailsViewModel by viewModels()
    /**
     * These three lateinit fields are assigned only in onViewCreated; reading them before then
     * throws.
     */
    private lateinit var detailsRow: DetailsOverviewRow
    private lateinit var rowAdapter: ArrayObjectAdapter
    private lateinit var appInfo: AppInfo

    companion object {
        /**
         * The click listener tells the two actions apart only by these ids.
         */
        private const val ACTION_ID_INSTALL = 1L
        private const val ACTION_ID_CANCEL = 2L
        private const val SHARED_ELEMENT_NAME = "hero"
    }

    // Install/cancel actions; the install label is set from the install status
    private val actionInstall = Action(ACTION_ID_INSTALL, "")
    /**
     * Kept out of the adapter at first; showCancelAction adds it and hideCancelAction removes it.
     */
    private val actionCancel = Action(ACTION_ID_CANCEL, "Cancel")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a serializable AppInfo under ARG_APP_INFO the screen closes and returns before
        // setupRows, so the lateinit row fields and both observers are never set up.
        appInfo = arguments?.getSerializable(BrowseFragment.ARG_APP_INFO) as? AppInfo ?: run {
            Timber.e("AppDetailsFragment: no AppInfo in arguments")
            parentFragmentManager.popBackStack()
            return
        }

        setupRows()
        observeDownloadState()
        observeInstallState()
    }

    private fun setupRows() {
        // Build the details row
        detailsRow = DetailsOverviewRow(appInfo)

        // Add actions to the row
        val actionsAdapter = ArrayObjectAdapter().apply {
            // Runs before the add so the install action already has its label when it is shown;
            // the call goes to the fragment's method, not to the adapter being built.
            updateInstallActionLabel()
            add(actionInstall)
        }
        detailsRow.actionsAdapter = actionsAdapter

        // Create presenter
        val detailsPresenter = FullWidthDetailsOverviewRowPresenter(AppDetailsDescriptionPresenter()).apply {
            onActionClickedListener = OnActionClickedListener { action ->
                when (action.id) {
                    ACTION_ID_INSTALL -> onInstallClicked()
                    ACTION_ID_CANCEL -> onCancelClicked()
                }
            }
        }

        // Set up shared element transition for hero image
        val sharedElementHelper = FullWidthDetailsOverviewSharedElementHelper().apply {
            setSharedElementEnterTransition(activity, SHARED_ELEMENT_NAME)
        }
        detailsPresenter.setListener(sharedElementHelper)
        // Lets this row take part in the fragment's entrance transition alongside the shared hero
        // image.
        detailsPresenter.isParticipatingEntranceTransition = true

        // Build adapter
        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(DetailsOverviewRow::class.java, detailsPresenter)
        }
        rowAdapter = ArrayObjectAdapter(presenterSelector).apply {
            add(detailsRow)
        }

        // Installs the one-row adapter on DetailsSupportFragment; updateDescription and
        // resetDescription refresh position 0 of it.
        adapter = rowAdapter
    }

    private fun updateInstallActionLabel() {
        val label = when (appInfo.installStatus) {
            InstallStatus.NOT_INSTALLED -> getString(R.string.action_install)
            InstallStatus.UPDATE_AVAILABLE -> getString(R.string.action_update)
            InstallStatus.INSTALLED -> getString(R.string.action_installed)
        }
        actionInstall.label1 = label
    }

    private fun onInstallClicked() {
        // An app that is already installed makes the button do nothing, although it stays visible
        // with the installed label.
        if (appInfo.installStatus == InstallStatus.INSTALLED) return

        Timber.d("Install clicked for ${appInfo.name}")
        val destDir = StorageUtils.getApkDownloadDir(requireContext())
        // Shown first, so that a failure collected inside downloadAndInstall can hide it.
        showCancelAction()
        viewModel.downloadAndInstall(appInfo, destDir)
    }

    private fun onCancelClicked() {
        Timber.d("Cancel clicked")
        viewModel.cancelDownload()
        // Cancelling hides the action and clears the status right away, without waiting for a new
        // download state.
        hideCancelAction()
        resetDescription()
    }

    private fun showCancelAction() {
        // This cast holds because setupRows always sets an ArrayObjectAdapter here.
        val actionsAdapter = detailsRow.actionsAdapter as ArrayObjectAdapter
        // Stops a second click from adding the cancel action twice.
        if (actionsAdapter.indexOf(actionCancel) < 0) {
            actionsAdapter.add(actionCancel)
            actionsAdapter.notifyArrayItemRangeChanged(0, actionsAdapter.size())
        }
    }

    private fun hideCancelAction() {
        val actionsAdapter = detailsRow.actionsAdapter as ArrayObjectAdapter
        val index = actionsAdapter.indexOf(actionCancel)
        // Does nothing if the action is absent, so several terminal states in a row cause no harm.
        if (index >= 0) {
            actionsAdapter.removeItems(index, 1)
        }
    }

    private fun observeDownloadState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops while the view is below STARTED and starts again when it returns,
            // so the row is not changed while hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.downloadState.collect { state ->
                    when (state) {
                        is ApkDownloadManager.DownloadState.Progress ->
                            updateDescription(getString(R.string.downloading, state.percent))
                        is ApkDownloadManager.DownloadState.Success ->
                            updateDescription(getString(R.string.download_complete))
                        is ApkDownloadManager.DownloadState.Failed -> {
                            updateDescription(getString(R.string.download_failed, state.msg))
                            hideCancelAction()
                        }
                        is ApkDownloadManager.DownloadState.HashMismatch -> {
                            updateDescription(getString(R.string.sha_mismatch))
                            hideCancelAction()
                        }
                        // A null download state returns the row to the plain AppInfo with no
                        // status text.
                        null -> resetDescription()
                    }
                }
            }
        }
    }

    private fun observeInstallState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.installState.collect { state ->
                    when (state) {
                        is AppInstaller.InstallState.Pending ->
                            updateDescription(getString(R.string.installing))
                        is AppInstaller.InstallState.Installing ->
                            updateDescription(getString(R.string.installing))
                        is AppInstaller.InstallState.Success -> {
                            updateDescription(getString(R.string.install_success))
                            hideCancelAction()
                        }
                        is AppInstaller.InstallState.Failed -> {
                            updateDescription(getString(R.string.install_failed, state.msg))
                            hideCancelAction()
                        }
                        // A null install state leaves any text set by the download observer as it
                        // is.
                        null -> Unit
                    }
                }
            }
        }
    }

    private fun updateDescription(text: String) {
        // Replaces the row's item with a DetailsItem that pairs appInfo with the status text; the
        // adapter is then told that its only item, at index 0, has changed.
        detailsRow.item = DetailsItem(appInfo, text)
        rowAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    private fun resetDescription() {
        // Puts back the bare AppInfo, so the description shows no status line.
        detailsRow.item = appInfo
        rowAdapter.notifyArrayItemRangeChanged(0, 1)
    }
}
