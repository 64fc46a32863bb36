/*
 * Checks AppInfo's file-size text and DeviceInfo's device-name formatting under Robolectric.
 */
package com.teldetro.tvinstaller

import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus
import com.teldetro.tvinstaller.util.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The display rules that the details and blocked screens show. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Only the size varies; every other AppInfo field is fixed.
     */
    private fun sized(bytes: Long) = AppInfo("A", "a", "1", 1, "", "u", bytes, null, null,
        InstallStatus.NOT_INSTALLED, "", -1).displayFileSize

    @Test fun fileSizeIsUnknownThenWholeKilobytesThenTenthsOfMegabytes() {
        // 1,536 bytes is 1.5 KB but shows as 1 KB; 1,048,575 is one byte under 1 MiB and shows
        // 1023 KB; 1,572,864 is 1.5 MiB.
        assertEquals(listOf("Unknown size", "1 KB", "1023 KB", "1.5 MB"),
            listOf(0L, 1_536L, 1_048_575L, 1_572_864L).map(::sized))
    }

    @Test fun deviceNameDropsARepeatedMakerAndCapitalisesEachWord() {
        // The maker repeats, in another case, at the start of the model, yet appears once in the
        // result.
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setModel("GOOGLE tv box")
        assertEquals("Google Tv Box", DeviceInfo.getDeviceName())
        ShadowBuild.setManufacturer("amlogic")
        ShadowBuild.setModel("S905 BOX")
        assertEquals("Amlogic S905 Box", DeviceInfo.getDeviceName())
    }
}
