/*
 * Shows this device's identifier and name while access is blocked, lets the user ask for a new
 * authorization check, and re-checks automatically on a timer. The button and the countdown both
 * call checkAuth on the activity-scoped AuthViewModel. One collector reacts to the resulting
 * state: Checking disables the button, Blocked and Error re-enable it and refresh the two labels,
 * and Authorized navigates to the browse screen. Both coroutines run only while the view is at
 * least STARTED and are tied to the view lifecycle, whose binding is cleared in onDestroyView.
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
import com.teldetro.tvinstaller.databinding.FragmentBlockedBinding
import com.teldetro.tvinstaller.util.DeviceInfo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class BlockedFragment : Hilt_BlockedFragment() {

    private var _binding: FragmentBlockedBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Shared with other fragments of the same activity, so the state read below may already be
     * Blocked or Error when this view is created.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBlockedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Preencher com dados do estado atual
        val currentState = viewModel.state.value
        // Only Blocked and Error carry mac and deviceName; in any other state the labels fall back
        // to values read from the device itself, and the collector overwrites them once a Blocked
        // or Error state arrives.
        val mac = when (currentState) {
            is AuthViewModel.AuthState.Blocked -> currentState.mac
            is AuthViewModel.AuthState.Error -> currentState.mac
            else -> DeviceInfo.getDeviceIdentifier(requireContext())
        }
        val deviceName = when (currentState) {
            is AuthViewModel.AuthState.Blocked -> currentState.deviceName
            is AuthViewModel.AuthState.Error -> currentState.deviceName
            else -> DeviceInfo.getDeviceName()
        }

        binding.tvMacValue.text = mac
        binding.tvDeviceValue.text = deviceName

        // Botão Check Now
        binding.btnCheckNow.setOnClickListener {
            viewModel.checkAuth()
        }

        // Observar mudanças de estado
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and resubscribes on
            // return, so the latest state is handled again after resuming.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is AuthViewModel.AuthState.Authorized -> {
                            // Liberado! Navigate para Browse
                            findNavController().navigate(R.id.action_blockedFragment_to_browseFragment)
                        }
                        is AuthViewModel.AuthState.Checking -> {
                            // Disabled while a check runs so repeated presses cannot start
                            // overlapping checks, though the timer can still call checkAuth
                            // meanwhile.
                            binding.btnCheckNow.isEnabled = false
                            binding.btnCheckNow.text = getString(R.string.auth_checking)
                        }
                        is AuthViewModel.AuthState.Blocked -> {
                            binding.btnCheckNow.isEnabled = true
                            binding.btnCheckNow.text = getString(R.string.auth_check_now)
                            binding.tvMacValue.text = state.mac
                            binding.tvDeviceValue.text = state.deviceName
                        }
                        is AuthViewModel.AuthState.Error -> {
                            binding.btnCheckNow.isEnabled = true
                            binding.btnCheckNow.text = getString(R.string.auth_check_now)
                            binding.tvMacValue.text = state.mac
                            binding.tvDeviceValue.text = state.deviceName
                        }
                        else -> {}
                    }
                }
            }
        }

        // Contagem regressiva
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Restarts at 30 on every return to STARTED and shows 30 down to 1; on wrapping it
                // calls checkAuth, so the device is checked again every 30 seconds.
                var countdown = 30
                // Exits once onDestroyView clears the binding, and repeatOnLifecycle also cancels
                // the loop at the delay when the view stops.
                while (_binding != null) {
                    binding.tvCountdown.text = getString(R.string.auth_retry_in, countdown)
                    delay(1000)
                    countdown--
                    if (countdown <= 0) {
                        countdown = 30
                        viewModel.checkAuth()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not kept after the view is destroyed; any later
        // binding access throws.
        _binding = null
    }
}
