/*
 * Shows the apps passed in the fragment arguments, lets the user install them as one batch through
 * BatchInstallViewModel, and mirrors the view model's state on screen. onViewCreated reads the
 * argument list, binds the views, fills the adapter and wires the two buttons, then
 * observeViewModel collects three flows while the view is at least STARTED. The items flow
 * replaces the adapter contents, isRunning switches the buttons, and overallProgress drives the
 * bar and its label. The same button either cancels or navigates back, depending on isRunning when
 * it is clicked.
 */
package com.teldetro.tvinstaller.ui.batch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.ui.viewmodel.BatchInstallViewModel
import com.teldetro.tvinstaller.util.StorageUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class BatchInstallFragment : Hilt_BatchInstallFragment() {

    private lateinit var rvBatchApps: RecyclerView
    lateinit var progressOverall: ProgressBar
    lateinit var tvOverallProgress: TextView
    lateinit var btnStart: Button
    lateinit var btnCancelClose: Button
    
    lateinit var adapter: BatchInstallAdapter

    private val viewModel: BatchInstallViewModel by viewModels()
    private var apps: List<AppInfo> = emptyList()

    companion object {
        // Key under which the caller stores an ArrayList of AppInfo; a missing entry or a value of
        // another type gives an empty list.
        const val ARG_APPS_LIST = "arg_apps"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_batch_install, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast drops a value of the wrong type instead of throwing, so apps ends up as
        // the passed list or an empty one.
        apps = (arguments?.getSerializable(ARG_APPS_LIST) as? ArrayList<AppInfo>) ?: emptyList()

        rvBatchApps = view.findViewById(R.id.rvBatchApps)
        progressOverall = view.findViewById(R.id.progressOverall)
        tvOverallProgress = view.findViewById(R.id.tvOverallProgress)
        btnStart = view.findViewById(R.id.btnStart)
        btnCancelClose = view.findViewById(R.id.btnCancelClose)

        adapter = BatchInstallAdapter()
        rvBatchApps.layoutManager = LinearLayoutManager(requireContext())
        rvBatchApps.adapter = adapter

        // Shows the requested apps until the view model has items of its own. Its empty start
        // value is not shown, so only a started batch replaces this list.
        if (apps.isNotEmpty()) {
            adapter.updateItems(apps.map { BatchInstallItem(it) })
        }

        btnStart.setOnClickListener {
            val downloadDir = StorageUtils.getApkDownloadDir(requireContext())
            // Passes whatever apps holds, an empty list included; the download directory is looked
            // up on each click.
            viewModel.startBatchInstall(apps, downloadDir)
        }

        // Cancels a running batch, otherwise leaves the screen
        btnCancelClose.setOnClickListener {
            // Reads isRunning's current value at click time, not the last value collected into the
            // button text.
            if (viewModel.isRunning.value) {
                viewModel.cancel()
            } else {
                findNavController().popBackStack()
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so the views are not touched while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends for as long as
                // it runs, so collecting the flows one after another would never reach the later
                // ones.
                launch {
                    viewModel.items.collect { items ->
                        if (items.isNotEmpty()) adapter.updateItems(items)
                    }
                }
                launch {
                    viewModel.isRunning.collect { running ->
                        btnStart.visibility = if (running) View.GONE else View.VISIBLE
                        // While a batch runs, Start is hidden and this button reads as cancel,
                        // which matches the branch taken in its click handler.
                        btnCancelClose.text = if (running) getString(R.string.batch_cancel) else getString(R.string.batch_close)
                    }
                }
                launch {
                    viewModel.overallProgress.collect { progress ->
                        progressOverall.progress = progress
                        // The same progress value feeds both the bar and the formatted label; its
                        // range is whatever the view model emits.
                        tvOverallProgress.text = getString(R.string.overall_progress, progress)
                    }
                }
            }
        }
    }
}
