/*
 * Robolectric tests that launch the app against a FakeServers instance and wait with awaitScreen
 * for the fragment the start-up flow settles on. Each test sets the fake servers' state
 * (authorised MACs, failing paths, settings JSON) before launching, or changes it while a screen
 * is showing.
 */
package com.teldetro.tvinstaller.ui.auth

import com.teldetro.tvinstaller.FakeServers
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.awaitScreen
import com.teldetro.tvinstaller.deviceMac
import com.teldetro.tvinstaller.launchApp
import com.teldetro.tvinstaller.texts
import com.teldetro.tvinstaller.waitFor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.teldetro.tvinstaller.util.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * A new instance is created in setUp and closed in tearDown, so server state does not carry
     * from one test to the next.
     */
    private lateinit var servers: FakeServers

    @Before fun setUp() { servers = FakeServers().start() }
    @After fun tearDown() = servers.close()

    @Test fun authorisedDeviceReachesBrowse() {
        servers.authorizedMacs += deviceMac()
        launchApp().get().awaitScreen(R.id.browseFragment)
    }

    @Test fun refusedDeviceIsBlockedUntilCheckNowFindsItAuthorised() {
        val activity = launchApp().get()
        val blocked = activity.awaitScreen(R.id.blockedFragment)
        val texts = blocked.requireView().texts()
        // The failure message is the whole text list, so a miss shows what the blocked screen
        // displayed; both the MAC and the device name must appear.
        assertTrue(texts.toString(), deviceMac() in texts && DeviceInfo.getDeviceName() in texts)

        // The MAC is authorised before the click, so the check the button starts can find it and
        // move on to browse.
        servers.authorizedMacs += deviceMac()
        blocked.requireView().findViewById<android.view.View>(R.id.btnCheckNow).performClick()
        activity.awaitScreen(R.id.browseFragment)
    }

    @Test fun blockedScreenChecksAgainWhenItsCountdownEnds() {
        val activity = launchApp().get()
        activity.awaitScreen(R.id.blockedFragment)
        // Nothing is clicked here, so reaching browse depends on the blocked screen checking again
        // by itself within awaitScreen's wait.
        servers.authorizedMacs += deviceMac()
        activity.awaitScreen(R.id.browseFragment)
    }

    @Test fun failingAuthServerLeadsToTheBlockedScreen() {
        // A failing auth call is expected to block the device rather than show an error screen.
        servers.failing += "api.php"
        val blocked = launchApp().get().awaitScreen(R.id.blockedFragment)
        assertTrue(deviceMac() in blocked.requireView().texts())
    }

    @Test fun newerAppVersionRequiresTheUpdateWithTheServersMessage() {
        servers.authorizedMacs += deviceMac()
        servers.settingsJson = """{"appVersionCode":2,"appUpdateMessage":"Version 2 is out"}"""
        val activity = launchApp().get()
        val update = activity.awaitScreen(R.id.updateRequiredFragment)
        assertTrue("Version 2 is out" in update.requireView().texts())
        // Back must not dismiss the update screen; the second awaitScreen confirms it is still
        // shown.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitScreen(R.id.updateRequiredFragment)
    }

    @Test fun startupMusicPlaysTheSettingsUrlUntilTheActivityIsDestroyed() {
        val url = servers.url("music.mp3")
        servers.authorizedMacs += deviceMac()
        servers.settingsJson = """{"musicUrl":"$url"}"""
        // Gives the shadow player a 60,000 ms duration and no preparation delay for this URL, so
        // it can prepare and start the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val app = launchApp()
        waitFor("music") { player?.state == ShadowMediaPlayer.State.STARTED }
        app.pause().stop().destroy()
        // END is the state of a released player, so destroying the activity must release it.
        assertEquals(ShadowMediaPlayer.State.END, player!!.state)
    }
}
