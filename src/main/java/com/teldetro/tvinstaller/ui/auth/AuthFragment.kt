/*
 * Shows a progress indicator while the shared AuthViewModel checks the device. Once the check
 * reaches a state, it navigates to the catalogue, the blocked screen or the update screen. It
 * collects the view model's state only while its view is at least started. It holds its view
 * binding only between onCreateView and onDestroyView.
 */
package com.teldetro.tvinstaller.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.databinding.FragmentAuthCheckBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Start screen: shows the check in progress and moves on once AuthViewModel has an answer.
 */
@AndroidEntryPoint(Fragment::class)
class AuthFragment : Hilt_AuthFragment() {

    private var _binding: FragmentAuthCheckBinding? = null
    /**
     * Throws if used outside that window, e.g. after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    // Scoped to the activity, so the blocked and update screens see the same state.
    private val viewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAuthCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it returns.
            // On restart, the StateFlow hands back its current state at once, so the branch for a
            // finished check runs again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is AuthViewModel.AuthState.Checking -> {
                            binding.progressBar.visibility = View.VISIBLE
                            binding.tvChecking.text = getString(R.string.auth_checking)
                        }
                        is AuthViewModel.AuthState.Authorized ->
                            findNavController().navigate(R.id.action_authFragment_to_browseFragment)
                        is AuthViewModel.AuthState.Blocked, is AuthViewModel.AuthState.Error ->
                            findNavController().navigate(R.id.action_authFragment_to_blockedFragment)
                        is AuthViewModel.AuthState.UpdateRequired ->
                            findNavController().navigate(R.id.action_authFragment_to_updateRequiredFragment)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the fragment can outlive its view.
        _binding = null
    }
}
