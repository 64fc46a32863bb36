/*
 * Robolectric tests for the catalogue screen. Each test starts FakeServers with the device's MAC
 * authorised, fills in the served apps and settings JSON, and fakes installed packages through the
 * shadow package manager. It then reads the browse rows as (title, items) pairs. The tests check
 * row order and action cards, update status taken from installed versions, a category hidden on
 * one model, the error screen and its retry, and a reload after a package broadcast.
 */
package com.teldetro.tvinstaller.ui.browse

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.teldetro.tvinstaller.FakeServers
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.awaitScreen
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus
import com.teldetro.tvinstaller.deviceMac
import com.teldetro.tvinstaller.clickItem
import com.teldetro.tvinstaller.launchApp
import com.teldetro.tvinstaller.openCatalogue
import com.teldetro.tvinstaller.rows
import com.teldetro.tvinstaller.screen
import com.teldetro.tvinstaller.texts
import com.teldetro.tvinstaller.ui.batch.BatchInstallFragment
import com.teldetro.tvinstaller.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private lateinit var servers: FakeServers
    private val context get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        servers = FakeServers().start()
        servers.authorizedMacs += deviceMac()
    }

    @After fun tearDown() = servers.close()

    /**
     * Registers an APK on the fake server under package com.example.<name>, with the name's bytes
     * as its content; the result is spliced into the appsJson array text.
     */
    private fun app(name: String, category: String) = servers.apk(name, "com.example.$name", category, name.toByteArray())

    /**
     * Marks com.example.<name> as installed with the given version code and a versionName of "0."
     * plus that code, so version 1 reads as "0.1", the installedVersion checked below.
     */
    private fun install(name: String, versionCode: Long) = shadowOf(context.packageManager).installPackage(
        PackageInfo().apply {
            packageName = "com.example.$name"
            longVersionCode = versionCode
            versionName = "0.$versionCode"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name" }
        })

    @Test fun catalogueShowsInstallableAppsByCategoryWithInstallAllCards() {
        install("Current", 2)
        install("Older", 1)
        // Current is installed at code 2 and Older at code 1, and both are also served; the
        // expected rows leave Current out of TV but keep Older in VOD.
        servers.appsJson = "[" + listOf(app("Kodi", "kodi"), app("Notes", "general"), app("Live", "tv"),
            app("Current", "tv"), app("Older", "vod")).joinToString() + "]"
        servers.settingsJson = """{"batchAllIconUrl":"${servers.url("all.png")}","categoryIcons":{"tv":"${servers.url("tv.png")}"}}"""

        val rows = openCatalogue().rows()

        // The Install all row comes first and Kodi comes last, so row order does not follow the
        // order of the served JSON, where kodi is first.
        assertEquals(listOf("Install all", "General", "TV", "VOD", "Kodi"), rows.map { it.first })
        assertEquals(listOf(BatchInstallAction(servers.url("all.png"))), rows[0].second)
        val tv = rows[2].second
        // Each category row starts with its CategoryBatchAction card, which carries the
        // categoryIcons entry; drop(1) skips that card to reach the apps.
        assertEquals(CategoryBatchAction("tv", "TV", servers.url("tv.png")), tv[0])
        assertEquals(listOf("Live"), tv.drop(1).map { (it as AppInfo).name })
        // rows[3] is VOD, and index 1 skips its category card.
        val older = rows[3].second[1] as AppInfo
        assertEquals(InstallStatus.UPDATE_AVAILABLE to "0.1", older.installStatus to older.installedVersion)
    }

    @Test fun s6DeviceHidesGeneralAndLeavesItOutOfInstallAll() {
        // ShadowBuild sets Build.MODEL for this test; on this model the General row is expected to
        // disappear.
        ShadowBuild.setModel("TV Box S6")
        servers.appsJson = "[" + app("Notes", "general") + "," + app("Live", "tv") + "]"
        val activity = openCatalogue()
        assertEquals(listOf("Install all", "TV"), activity.rows().map { it.first })

        // Clicking the single Install all card opens batch install, and the list it hands over
        // must hold only Live, so general apps are left out.
        activity.clickItem(activity.rows()[0].second[0])
        val batch = activity.awaitScreen(R.id.batchInstallFragment)
        // getSerializable returns a plain Serializable, so the cast to a typed list is unchecked.
        @Suppress("UNCHECKED_CAST")
        val handedOver = batch.requireArguments().getSerializable(BatchInstallFragment.ARG_APPS_LIST) as List<AppInfo>
        assertEquals(listOf("Live"), handedOver.map { it.name })
    }

    @Test fun failedLoadShowsTheErrorScreenAndRetryLoadsAgain() {
        servers.failing += "apps.json"
        val activity = launchApp().get()
        val error = activity.awaitScreen(R.id.errorFragment)
        assertTrue(error.requireView().texts().toString(),
            "Failed to load apps: HTTP 500 Server Error" in error.requireView().texts())

        // Failures are cleared and the apps replaced before the retry, so the reload succeeds and
        // yields only Install all and TV.
        servers.failing.clear()
        servers.appsJson = "[" + app("Live", "tv") + "]"
        error.requireView().findViewById<View>(R.id.btn_retry).performClick()
        activity.awaitScreen(R.id.browseFragment)
        // The test polls because the browse fragment can appear before its rows hold the reloaded
        // data.
        waitFor("reloaded rows") { activity.rows().map { it.first } == listOf("Install all", "TV") }
    }

    @Test fun unreachableServerShowsTheNetworkError() {
        // Points the base URL at port 1 on loopback, where a connection is expected to fail, so
        // the network message appears rather than an HTTP one.
        System.setProperty("tvinstaller.server_base_url", "http://127.0.0.1:1/")
        val error = launchApp().get().awaitScreen(R.id.errorFragment)
        assertTrue("No internet connection or server unreachable" in error.requireView().texts())
    }

    @Test fun packageChangeReloadsTheCatalogue() {
        servers.appsJson = "[" + app("Live", "tv") + "," + app("Notes", "general") + "]"
        val activity = openCatalogue()
        assertEquals(listOf("Install all", "General", "TV"), activity.rows().map { it.first })

        install("Live", 2)
        // Installing Live at code 2 alone sends no broadcast; the PACKAGE_ADDED intent is what is
        // expected to trigger the reload, after which Live and its TV row drop out.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.Live")))
        waitFor("catalogue without the installed app") {
            activity.rows().map { it.first } == listOf("Install all", "General")
        }
    }
}
