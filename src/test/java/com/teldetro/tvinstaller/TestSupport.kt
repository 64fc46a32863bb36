package com.teldetro.tvinstaller

import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.navigation.fragment.NavHostFragment
import com.teldetro.tvinstaller.ui.browse.BrowseFragment
import com.teldetro.tvinstaller.util.DeviceInfo
import java.security.MessageDigest
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller

/**
 * Plays the auth backend (api.php) and the app server (apps.json, settings.json, APKs) on this
 * machine; the app is pointed at it through its two settings.
 */
class FakeServers : Dispatcher() {
    val server = MockWebServer()
    val authorizedMacs: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    @Volatile var appsJson = "[]"
    @Volatile var settingsJson = "{}"
    /** Paths answered with HTTP 500. */
    val failing: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val files = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    /** Sends files at 8 KiB a tenth of a second, so a download can be caught half-way. */
    @Volatile var slow = false

    fun start(): FakeServers {
        server.dispatcher = this
        server.start()
        System.setProperty("tvinstaller.server_base_url", url(""))
        System.setProperty("tvinstaller.auth_base_url", url(""))
        return this
    }

    fun url(path: String) = server.url("/$path").toString()

    /** Serves [bytes] at [path] and gives the entry that apps.json lists for it. */
    fun apk(name: String, pkg: String, category: String, bytes: ByteArray, sha256: String = sha256(bytes)): String {
        files["apks/$pkg.apk"] = bytes
        return """{"name":"$name","packageName":"$pkg","version":"1.0","versionCode":2,
            "apkUrl":"${url("apks/$pkg.apk")}","fileSize":${bytes.size},"sha256":"$sha256","category":"$category"}"""
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        if (path in failing) return MockResponse().setResponseCode(500)
        return when (path) {
            "api.php" -> {
                val mac = request.requestUrl!!.queryParameter("mac")
                MockResponse().setBody("""{"authorized":${mac in authorizedMacs}}""")
            }
            "apps.json" -> MockResponse().setBody(appsJson)
            "settings.json" -> MockResponse().setBody(settingsJson)
            else -> files[path]?.let {
                MockResponse().setBody(okio.Buffer().write(it))
                    .apply { if (slow) throttleBody(8192, 100, java.util.concurrent.TimeUnit.MILLISECONDS) }
            } ?: MockResponse().setResponseCode(404)
        }
    }

    fun close() {
        server.shutdown()
        System.clearProperty("tvinstaller.server_base_url")
        System.clearProperty("tvinstaller.auth_base_url")
    }
}

fun sha256(bytes: ByteArray): String =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

fun deviceMac(): String = DeviceInfo.getDeviceIdentifier(RuntimeEnvironment.getApplication())

/** Starts the activity that the manifest names as the Leanback launcher, as Android would. */
fun launchApp(): ActivityController<FragmentActivity> {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLeanbackLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    return Robolectric.buildActivity(cls, intent).setup()
}

/** Runs the main looper, 100 ms of clock a step, until [condition] holds. */
fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        Thread.sleep(10)
    }
}

val FragmentActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

val FragmentActivity.destination: Int?
    get() = navHost.navController.currentDestination?.id

val FragmentActivity.screen: Fragment
    get() = navHost.childFragmentManager.primaryNavigationFragment!!

/** Waits until the nav graph shows [id] and its fragment has a view. */
fun FragmentActivity.awaitScreen(id: Int): Fragment {
    waitFor("screen ${resources.getResourceEntryName(id)} (now ${destination?.let(resources::getResourceEntryName)})") {
        destination == id && navHost.childFragmentManager.primaryNavigationFragment?.view != null
    }
    return screen
}

/** Each row's header and items, as the browse screen holds them. */
fun FragmentActivity.rows(): List<Pair<String, List<Any>>> {
    val adapter = (screen as BrowseFragment).adapter
    return (0 until adapter.size()).map { i ->
        val row = adapter.get(i) as ListRow
        row.headerItem.name to (0 until row.adapter.size()).map { row.adapter.get(it) }
    }
}

/** Launches the app and waits for the catalogue's rows. */
fun openCatalogue(): FragmentActivity {
    val activity = launchApp().get()
    activity.awaitScreen(R.id.browseFragment)
    waitFor("rows") { activity.rows().isNotEmpty() }
    return activity
}

/** Clicks a catalogue item through the browse screen's own listener. */
fun FragmentActivity.clickItem(item: Any) =
    (screen as BrowseFragment).onItemViewClickedListener.onItemClicked(null, item, null, null)

/** Clicks the shown view whose text is [text]. */
fun View.click(text: String) {
    fun find(v: View): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    find(this)!!.performClick()
}

/** The texts that the shown views hold, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ImageCardView -> listOfNotNull(titleText?.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * The device's package installer: ends each committed session with [nextStatus] as the system
 * would, and keeps the status receiver for a later answer.
 */
@Implements(PackageInstaller.Session::class)
class DeviceInstallerSession : ShadowPackageInstaller.ShadowSession() {
    @Implementation
    override fun commit(statusReceiver: IntentSender) {
        lastReceiver = statusReceiver
        answer(nextStatus, nextExtras)
    }

    companion object {
        @Volatile var nextStatus = PackageInstaller.STATUS_SUCCESS
        @Volatile var nextExtras = Intent()
        @Volatile var lastReceiver: IntentSender? = null

        fun answer(status: Int, extras: Intent = Intent()) {
            val fillIn = Intent(extras).putExtra(PackageInstaller.EXTRA_STATUS, status)
            lastReceiver!!.sendIntent(RuntimeEnvironment.getApplication(), 0, fillIn, null, null)
        }
    }
}
