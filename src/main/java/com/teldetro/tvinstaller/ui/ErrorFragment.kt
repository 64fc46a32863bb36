/*
 * Displays an error screen whose text comes from the "error_message" argument, or from a default
 * string resource. The retry button simply pops this screen off the navigation back stack.
 */
package com.teldetro.tvinstaller.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.teldetro.tvinstaller.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ErrorFragment : Hilt_ErrorFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default text is used when there are no arguments at all or when the key is missing.
        val message = arguments?.getString("error_message") ?: getString(R.string.error_loading)
        view.findViewById<TextView>(R.id.tv_error_message).text = message

        view.findViewById<Button>(R.id.btn_retry).setOnClickListener {
            // Retry pops this screen; the browse screen reloads when its view shows again.
            findNavController().popBackStack()
        }
    }
}
