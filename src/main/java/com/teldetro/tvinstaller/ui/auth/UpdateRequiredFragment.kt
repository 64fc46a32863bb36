/*
 * Holds the user on an update screen until a newer APK is downloaded and installed, driven by the
 * AuthViewModel state shared with the activity. While the view is started, each UpdateRequired
 * state fills in the texts and binds the button, and an Authorized state navigates on to the
 * browse screen. A tap runs one download job at a time, and its flow drives the progress bar. When
 * the download succeeds, the install flow runs in the same coroutine. Every failure goes through
 * showError, which re-enables the button so the user can try again.
 */
package com.teldetro.tvinstaller.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.databinding.FragmentUpdateRequiredBinding
import com.teldetro.tvinstaller.installer.AppInstaller
import com.teldetro.tvinstaller.util.ApkDownloadManager
import com.teldetro.tvinstaller.util.StorageUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * Mandatory update screen.
 *
 * Shows "A new version is now available" with a single "Update Now" button.
 * Tapping it downloads the APK and immediately triggers installation via
 * [AppInstaller].  Back is suppressed — the user cannot leave without updating.
 */
@AndroidEntryPoint(Fragment::class)
class UpdateRequiredFragment : Hilt_UpdateRequiredFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws through !!
     * outside that window, so every access must happen while the view exists.
     */
    private var _binding: FragmentUpdateRequiredBinding? = null
    private val binding get() = _binding!!

    // Scoped to the Activity.
    private val viewModel: AuthViewModel by activityViewModels()

    /**
     * Hilt injects these through the generated base class before any view callback runs, so they
     * are ready when the button is tapped.
     */
    @Inject lateinit var downloadManager: ApkDownloadManager
    @Inject lateinit var appInstaller: AppInstaller

    /**
     * Keeps the running download so that repeated taps can be ignored; it runs in the view
     * lifecycle scope and is cancelled along with the view.
     */
    private var downloadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpdateRequiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── Suppress back ─────────────────────────────────────────────────────
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // With the callback enabled and tied to viewLifecycleOwner, back presses land here
                // instead of reaching the activity for as long as the view lives.
                override fun handleOnBackPressed() {
                    // Intentionally blocked.
                }
            }
        )

        // ── Populate info and wire button ─────────────────────────────────────
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return, so the current state is
            // applied again each time the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    if (state is AuthViewModel.AuthState.UpdateRequired) {
                        binding.updateVersionText.text = "A new version is now available"
                        binding.updateMessage.text     = state.message

                        // Wire the single "Update Now" button.
                        binding.updateNowButton.setOnClickListener {
                            // Captures this emission's downloadUrl; a later UpdateRequired
                            // emission replaces the listener and its URL.
                            startDownloadAndInstall(state.downloadUrl)
                        }
                        binding.updateNowButton.requestFocus()
                    } else if (state is AuthViewModel.AuthState.Authorized) {
                        findNavController().navigate(R.id.action_authFragment_to_browseFragment)
                    }
                }
            }
        }
    }

    private fun startDownloadAndInstall(url: String) {
        // A tap during an active download returns without touching the UI; a null, finished or
        // cancelled job lets a new attempt start.
        if (downloadJob?.isActive == true) return

        // Disable button and show progress bar.
        binding.updateNowButton.isEnabled = false
        binding.updateProgressBar.visibility  = View.VISIBLE
        binding.updateProgressText.visibility = View.VISIBLE
        binding.updateProgressBar.progress    = 0
        binding.updateProgressText.text       = "Downloading… 0%"

        // The file name is fixed, so every attempt writes to the same path in the APK download
        // directory.
        val destFile = File(StorageUtils.getApkDownloadDir(requireContext()), "app-update.apk")

        downloadJob = viewLifecycleOwner.lifecycleScope.launch {
            downloadManager.download(url, destFile, null)
                .collect { state ->
                    when (state) {
                        is ApkDownloadManager.DownloadState.Progress -> {
                            // The percent goes straight to the bar, so 42 shows a bar at 42 and
                            // the text "Downloading… 42%".
                            binding.updateProgressBar.progress = state.percent
                            binding.updateProgressText.text    = "Downloading… ${state.percent}%"
                        }
                        is ApkDownloadManager.DownloadState.Success -> {
                            // Install immediately after the download.
                            binding.updateProgressText.text = "Installing…"
                            Timber.d("Update APK downloaded, starting install")
                            // The install flow is collected inside the Success branch, so the
                            // download collection waits for the install to finish; other install
                            // states fall into the empty else branch.
                            appInstaller.installApk(state.file).collect { installState ->
                                when (installState) {
                                    is AppInstaller.InstallState.Success -> {
                                        binding.updateProgressText.text = "Install complete."
                                    }
                                    is AppInstaller.InstallState.Failed ->
                                        showError("Install failed: ${installState.msg}")
                                    else -> { }
                                }
                            }
                        }
                        is ApkDownloadManager.DownloadState.Failed ->
                            showError("Download failed: ${state.msg}")
                        is ApkDownloadManager.DownloadState.HashMismatch ->
                            showError("Download corrupted — please try again.")
                    }
                }
        }
    }

    /**
     * Hides the bar but leaves the text visible with the error, then re-enables and focuses the
     * button for remote navigation; the next tap resets progress to 0.
     */
    private fun showError(msg: String) {
        binding.updateProgressBar.visibility  = View.GONE
        binding.updateProgressText.text       = "❌ $msg"
        binding.updateProgressText.visibility = View.VISIBLE
        binding.updateNowButton.isEnabled     = true
        binding.updateNowButton.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
