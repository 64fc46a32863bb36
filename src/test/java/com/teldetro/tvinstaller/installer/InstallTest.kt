/*
 * Drives the install paths end to end against FakeServers and a shadowed package installer. It
 * covers a single install from the details screen, its failure messages, cancelling a download,
 * the user-confirmation step, batch installs and their cancel, and the update screen. Each test
 * starts with the device authorised and the installer set to succeed. Tests count the installer's
 * sessions to tell which apps reached it.
 */
package com.teldetro.tvinstaller.installer

import android.content.Intent
import android.content.pm.PackageInstaller
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.teldetro.tvinstaller.DeviceInstallerSession
import com.teldetro.tvinstaller.FakeServers
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.awaitScreen
import com.teldetro.tvinstaller.click
import com.teldetro.tvinstaller.clickItem
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.deviceMac
import com.teldetro.tvinstaller.launchApp
import com.teldetro.tvinstaller.openCatalogue
import com.teldetro.tvinstaller.rows
import com.teldetro.tvinstaller.screen
import com.teldetro.tvinstaller.sha256
import com.teldetro.tvinstaller.texts
import com.teldetro.tvinstaller.ui.browse.CategoryBatchAction
import com.teldetro.tvinstaller.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInstallerSession::class])
class InstallTest {
    private lateinit var servers: FakeServers
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Every session the shadowed installer has seen in this test.
     */
    private val sessions get() = context.packageManager.packageInstaller.allSessions

    @Before fun setUp() {
        // Authorising the device's MAC lets the launch pass the check instead of ending on the
        // blocked screen.
        servers = FakeServers().start()
        servers.authorizedMacs += deviceMac()
        // The shadow's status and extras are companion state that outlives a test, so they are
        // reset each time.
        DeviceInstallerSession.nextStatus = PackageInstaller.STATUS_SUCCESS
        DeviceInstallerSession.nextExtras = Intent()
    }

    @After fun tearDown() = servers.close()

    /**
     * Each app is served as com.example.<name> in category "tv", with the hash of its bytes by
     * default.
     */
    private fun app(name: String, bytes: ByteArray = name.toByteArray(), sha256: String = sha256(bytes)) =
        servers.apk(name, "com.example.$name", "tv", bytes, sha256)

    private fun FragmentActivity.openDetails(name: String): View {
        awaitScreen(R.id.browseFragment)
        waitFor("rows") { rows().isNotEmpty() }
        // Finds the AppInfo by name across all rows.
        clickItem(rows().flatMap { it.second }.first { it is AppInfo && it.name == name })
        return awaitScreen(R.id.appDetailsFragment).requireView()
    }

    /**
     * The timeout message lists what is shown, to tell why the wait failed.
     */
    private fun View.awaitText(text: String) = waitFor("\"$text\" (shown: ${texts()})") { text in texts() }

    @Test fun detailsDownloadsVerifiesAndInstallsTheApp() {
        servers.appsJson = "[" + app("Live") + "]"
        val details = openCatalogue().openDetails("Live")
        details.click("Install")
        details.awaitText("Installed successfully")
        assertEquals(1, sessions.size)
    }

    @Test fun detailsReportsAHashMismatchAnHttpErrorAndAnInstallerFailure() {
        // "Bad" is listed with a hash its bytes don't have. "Gone" loses its file and gets a 404.
        // "Old" downloads fine, but the installer refuses it with the message below.
        servers.appsJson = "[" + listOf(app("Bad", sha256 = "00".repeat(32)), app("Gone"), app("Old")).joinToString() + "]"
        servers.files.remove("apks/com.example.Gone.apk")
        DeviceInstallerSession.nextStatus = PackageInstaller.STATUS_FAILURE_INCOMPATIBLE
        DeviceInstallerSession.nextExtras = Intent().putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_OLDER_SDK")
        val activity = openCatalogue()

        for ((name, message) in listOf("Bad" to "Checksum mismatch: the download is corrupt",
                "Gone" to "Download failed: HTTP 404", "Old" to "Install failed: INSTALL_FAILED_OLDER_SDK")) {
            val details = activity.openDetails(name)
            details.click("Install")
            details.awaitText(message)
            // Waits for the Cancel button to go, i.e. for the attempt to end, before going back.
            waitFor("Cancel to go") { "Cancel" !in details.texts() }
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // Only "Old" got past its download, so only it opened a session.
        assertEquals(1, sessions.size)
    }

    @Test fun cancelStopsTheDownload() {
        servers.slow = true
        // At 8 KiB per 100 ms, 200,000 bytes take about 25 chunks, roughly 2.5 s, leaving time to
        // cancel mid-way.
        servers.appsJson = "[" + app("Big", ByteArray(200_000)) + "]"
        val details = openCatalogue().openDetails("Big")
        details.click("Install")
        waitFor("progress") { details.texts().any { it.startsWith("Downloading…") } }
        details.click("Cancel")
        details.awaitText("Big")
        // Gives a download that kept going time to show more progress before the check.
        Thread.sleep(500)
        assertFalse(details.texts().any { it.startsWith("Downloading…") } || "Cancel" in details.texts())
        // The cancelled download never reached the installer.
        assertTrue(sessions.isEmpty())
    }

    @Test fun pendingUserActionOpensTheConfirmationAndTheFinalStatusEndsTheInstall() {
        DeviceInstallerSession.nextStatus = PackageInstaller.STATUS_PENDING_USER_ACTION
        DeviceInstallerSession.nextExtras = Intent().putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL"))
        servers.appsJson = "[" + app("Live") + "]"
        val details = openCatalogue().openDetails("Live")
        details.click("Install")
        var confirmation: Intent? = null
        // The confirmation intent taken from the installer's extras is expected as a started
        // activity.
        waitFor("confirmation") { confirmation = shadowOf(context).nextStartedActivity; confirmation != null }
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", confirmation!!.action)
        // It is started from the application context, which needs NEW_TASK.
        assertTrue(confirmation!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue("Installing…" in details.texts())

        // Sends the final status through the receiver kept at commit, as the system would after
        // the user confirms.
        DeviceInstallerSession.answer(PackageInstaller.STATUS_SUCCESS)
        details.awaitText("Installed successfully")
    }

    @Test fun batchInstallsTheAppsOneAfterAnotherWithTheirOwnStatuses() {
        servers.appsJson = "[" + app("Live") + "," + app("Gone") + "]"
        servers.files.remove("apks/com.example.Gone.apk")
        val activity = openCatalogue()
        // The batch action item in the catalogue opens the batch screen for its category.
        activity.clickItem(activity.rows().flatMap { it.second }.first { it is CategoryBatchAction })
        val batch = activity.awaitScreen(R.id.batchInstallFragment).requireView()
        waitFor("apps listed before Start") { batch.texts().containsAll(listOf("Live", "Gone", "Queued")) }
        batch.findViewById<View>(R.id.btnStart).performClick()
        // The overall figure reaches 100% even though one app failed.
        batch.awaitText("Overall: 100%")
        waitFor("end of the batch") { "Close" in batch.texts() }
        assertTrue(batch.texts().toString(), batch.texts().containsAll(listOf("Done", "Failed: HTTP 404")))
        // Only Live was downloaded and handed to the installer.
        assertEquals(1, sessions.size)

        batch.click("Close")
        activity.awaitScreen(R.id.browseFragment)
    }

    @Test fun batchCancelSkipsWhatIsNotInstalledYet() {
        servers.slow = true
        servers.appsJson = "[" + app("One", ByteArray(200_000)) + "," + app("Two") + "]"
        val activity = openCatalogue()
        // The first item of the first row is the batch action, as the screen it opens shows.
        activity.clickItem(activity.rows()[0].second[0])
        val batch = activity.awaitScreen(R.id.batchInstallFragment).requireView()
        batch.findViewById<View>(R.id.btnStart).performClick()
        waitFor("download") { batch.texts().any { it.startsWith("Downloading") } }

        batch.click("Cancel")
        // Both apps end as Skipped: One stopped mid-download and Two never started.
        waitFor("cancelled batch") { batch.texts().count { it == "Skipped" } == 2 && "Close" in batch.texts() }
        assertTrue(sessions.isEmpty())
    }

    @Test fun updateScreenDownloadsAndInstallsTheAppsOwnApk() {
        servers.files["update.apk"] = "new version".toByteArray()
        // With the device authorised, a higher appVersionCode in settings.json leads to the update
        // screen instead of the catalogue.
        servers.settingsJson = """{"appVersionCode":2,"appDownloadUrl":"${servers.url("update.apk")}"}"""
        val update = launchApp().get().awaitScreen(R.id.updateRequiredFragment).requireView()
        update.findViewById<View>(R.id.updateNowButton).performClick()
        update.awaitText("Install complete.")
        // The app's own APK goes through the same installer and opens one session.
        assertEquals(1, sessions.size)
    }
}
