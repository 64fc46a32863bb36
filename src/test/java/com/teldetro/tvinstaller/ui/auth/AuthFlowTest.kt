package com.teldetro.tvinstaller.ui.auth

import com.teldetro.tvinstaller.FakeServers
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.awaitScreen
import com.teldetro.tvinstaller.deviceMac
import com.teldetro.tvinstaller.launchApp
import com.teldetro.tvinstaller.texts
import com.teldetro.tvinstaller.util.DeviceInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    private lateinit var servers: FakeServers

    @Before fun setUp() { servers = FakeServers().start() }
    @After fun tearDown() = servers.close()

    @Test fun authorisedDeviceReachesBrowse() {
        servers.authorizedMacs += deviceMac()
        launchApp().awaitScreen(R.id.browseFragment)
    }

    @Test fun refusedDeviceIsBlockedUntilCheckNowFindsItAuthorised() {
        val activity = launchApp()
        val blocked = activity.awaitScreen(R.id.blockedFragment)
        val texts = blocked.requireView().texts()
        assertTrue(texts.toString(), deviceMac() in texts && DeviceInfo.getDeviceName() in texts)

        servers.authorizedMacs += deviceMac()
        blocked.requireView().findViewById<android.view.View>(R.id.btnCheckNow).performClick()
        activity.awaitScreen(R.id.browseFragment)
    }
}
