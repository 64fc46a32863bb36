/*
 * Runs the stub server as a separate Java process on port 0 and reads its address from the first
 * line it prints. Both server properties point at it before the app starts. The device's MAC is
 * the only entry in the MAC list, so the check passes and the catalogue must list both stub apps.
 */
package com.teldetro.tvinstaller

import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start against stubs/StubServer.java: the launcher activity, its Hilt component and
 * nav host, the MAC check, then the catalogue. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private var stub: Process? = null

    /**
     * Cleared so that later tests don't point at the stopped stub.
     */
    @After fun tearDown() {
        stub?.destroy()
        System.clearProperty("tvinstaller.server_base_url")
        System.clearProperty("tvinstaller.auth_base_url")
    }

    @Test fun startsAgainstTheStubsAndShowsTheCatalogue() {
        val macs = File.createTempFile("macs", ".txt").apply { writeText(deviceMac() + "\n") }
        val java = File(System.getProperty("java.home"), "bin/java").path
        stub = ProcessBuilder(java, "stubs/StubServer.java", "0", "stubs/data", macs.path)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        // Blocks until the stub prints its "listening on" line, which carries the port it got.
        val base = stub!!.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim()
        System.setProperty("tvinstaller.server_base_url", base)
        System.setProperty("tvinstaller.auth_base_url", base)

        val activity = launchApp().get()
        println("First screen: " + activity.screen.requireView().texts())
        val browse = activity.awaitScreen(R.id.browseFragment)
        // The install-all text appearing shows the rows have loaded.
        waitFor("catalogue rows") { browse.requireView().texts().contains(activity.getString(R.string.install_all)) }
        val texts = browse.requireView().texts()
        println("Catalogue: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Stub Live TV", "Stub Notes")))
    }
}
