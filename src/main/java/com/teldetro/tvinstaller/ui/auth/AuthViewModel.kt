/*
 * Runs the startup check as soon as the view model is created. It reads the device's identifier
 * and name, fetches settings.json from the app server, and starts the startup music if the
 * settings name a track. It then asks the auth API about the identifier. The answer and the
 * settings together pick one AuthState, published through a StateFlow that starts at Checking.
 * Calling checkAuth again restarts the whole sequence from Checking.
 */
package com.teldetro.tvinstaller.ui.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldetro.tvinstaller.BuildConfig
import com.teldetro.tvinstaller.data.api.AppSettingsDto
import com.teldetro.tvinstaller.data.api.AuthApiService
import com.teldetro.tvinstaller.di.NetworkModule
import com.teldetro.tvinstaller.util.DeviceInfo
import com.teldetro.tvinstaller.util.StartupMusicPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Checks this device's MAC with the auth server; shared by the auth screens through the activity.
 */
class AuthViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authApiService: AuthApiService,
    private val okHttpClient: OkHttpClient,
    private val startupMusicPlayer: StartupMusicPlayer
) : ViewModel() {

    sealed class AuthState {
        object Checking : AuthState()
        object Authorized : AuthState()
        data class Blocked(val mac: String, val deviceName: String) : AuthState()
        data class Error(val message: String, val mac: String, val deviceName: String) : AuthState()
        data class UpdateRequired(val message: String, val downloadUrl: String) : AuthState()
    }

    private val _state = MutableStateFlow<AuthState>(AuthState.Checking)
    val state: StateFlow<AuthState> = _state.asStateFlow()

    /**
     * A separate parser used only for settings.json; it skips unknown keys.
     */
    private val json = Json { ignoreUnknownKeys = true }

    init {
        checkAuth()
    }

    fun checkAuth() {
        viewModelScope.launch {
            _state.value = AuthState.Checking
            // Both exec processes, so they are read off the main thread.
            val (mac, deviceName) = withContext(Dispatchers.IO) {
                DeviceInfo.getDeviceIdentifier(context) to DeviceInfo.getDeviceName()
            }
            // Fetched before the auth call. A null result only means no music and no update check.
            val settings = fetchSettings()
            // The player ignores calls once it holds a MediaPlayer, so a repeated check doesn't
            // restart the music.
            settings?.musicUrl?.takeIf { it.isNotBlank() }?.let { startupMusicPlayer.play(it) }

            _state.value = try {
                val response = authApiService.checkMac(mac = mac)
                // Refusal wins over an update: an unauthorised device is Blocked whatever the
                // settings say. An authorised one needs an update only when the server's code is
                // higher, e.g. appVersionCode 5 against VERSION_CODE 4, while equal codes give
                // Authorized.
                when {
                    !response.authorized -> AuthState.Blocked(mac, deviceName)
                    settings != null && settings.appVersionCode > BuildConfig.VERSION_CODE ->
                        AuthState.UpdateRequired(settings.appUpdateMessage, settings.appDownloadUrl)
                    else -> AuthState.Authorized
                }
            } catch (e: CancellationException) {
                // Rethrown so clearing the view model cancels the check instead of turning it into
                // Error.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "AuthViewModel: auth check failed")
                // The identifier and name travel with the message, as they do in Blocked.
                AuthState.Error(e.message ?: "Authorization check failed", mac, deviceName)
            }
        }
    }

    /** settings.json from the app server; null when it can't be read. */
    private suspend fun fetchSettings(): AppSettingsDto? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(NetworkModule.serverBaseUrl + "settings.json").build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                // A non-2xx status or a missing body throws here and ends in the catch below as
                // null.
                json.decodeFromString(AppSettingsDto.serializer(), response.body!!.string())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "AuthViewModel: could not read settings.json")
            null
        }
    }
}
