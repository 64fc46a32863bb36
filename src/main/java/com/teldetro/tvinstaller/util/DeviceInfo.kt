package com.teldetro.tvinstaller.util

import android.content.Context
import android.os.Build
import java.io.File
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object DeviceInfo {

    private val MAC_REGEX = Regex("([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})")

    /**
     * Get a device identifier - tries MAC address first, falls back to Android ID
     * This ensures we always return something usable even on devices with disabled interfaces
     */
    fun getDeviceIdentifier(context: Context): String {
        val mac = getMacAddress()
        // The all-zero string is the value getMacAddress returns when every method fails, so any
        // real MAC is used ahead of the Android ID.
        if (mac != "00:00:00:00:00:00") {
            return mac
        }
        // Fallback to Android ID converted to MAC-like format
        return androidIdAsMac(context)
    }

    /**
     * Convert Android ID to a MAC-address-like format
     */
    private fun androidIdAsMac(context: Context): String {
        @Suppress("HardwareIds")
        val androidId = android.provider.Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
        // A null Android ID yields the same all-zero value that getMacAddress uses for "not
        // found".
        if (androidId == null) return "00:00:00:00:00:00"
        // Take first 12 hex chars and format as MAC
        val hex = androidId.padEnd(12, '0').take(12).uppercase(Locale.ROOT)
        // Six 2-char chunks, e.g. "ABC000000000" becomes "AB:C0:00:00:00:00".
        return hex.chunked(2).joinToString(":")
    }

    /**
     * Methods tried IN ORDER — first valid MAC returned:
     *   0.  android.os.SystemProperties (ro.boot.mac_addr etc.)
     *   1.  /proc/cmdline parameters (mac=, eth_mac=, etc.)
     *   2.  ip link show eth0 / wlan0 / eth1 / wlan1   (per-interface — before ip link show all)
     *   3.  ip link show all  (permaddr first, then link/ether)
     *   4.  getprop output (via Runtime exec)
     *   5.  /sys/class/net/<iface>/address  (priority order: eth0 → wlan0 → eth1 → wlan1)
     *   6.  /sys/class/net/<iface>/address for all remaining interfaces (loopback excluded)
     *   7.  Java NetworkInterface
     */
    fun getMacAddress(): String {
        // Method 0: system properties
        getMacFromSystemProperties()?.let { return it }
        // Method 1: /proc/cmdline
        getMacFromProcCmdline()?.let { return it }
        // Method 2: ip link show per-interface
        for (iface in listOf("eth0", "wlan0", "eth1", "wlan1")) {
            getMacFromIpCommand(iface)?.let { return it }
        }
        // Method 3: ip link show all
        getMacFromIpLinkAll()?.let { return it }
        // Method 4: getprop via Runtime exec
        getMacFromGetprop()?.let { return it }
        // Method 5: /sys/class/net/<iface>/address in priority order
        val sysPriority = listOf("eth0", "wlan0", "eth1", "wlan1")
        for (iface in sysPriority) {
            readSysMac(iface)?.let { return it }
        }

        // Method 6: /sys/class/net/* — all remaining interfaces, loopback excluded
        try {
            val netDir = File("/sys/class/net")
            if (netDir.exists()) {
                // listFiles() can return null, which is treated as no entries. Priority interfaces
                // were already tried, and loopback never has a usable address.
                for (entry in netDir.listFiles()?.map { it.name }
                    ?.filter { it !in sysPriority && it != "lo" }
                    ?: emptyList()) {
                    readSysMac(entry)?.let { return it }
                }
            }
        } catch (_: Exception) {}

        // Method 7: Java NetworkInterface (eth0 → wlan0 → others, loopback excluded)
        try {
            // A null enumeration means no interfaces, so the all-zero value is returned directly.
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return "00:00:00:00:00:00"
            val allIfaces = Collections.list(interfaces)
            val ordered = listOfNotNull(
                allIfaces.find { it.name.equals("eth0", ignoreCase = true) },
                allIfaces.find { it.name.equals("wlan0", ignoreCase = true) }
            ) + allIfaces.filter { !it.isLoopback && it.name != "eth0" && it.name != "wlan0" }
            for (iface in ordered) {
                // hardwareAddress may be null or throw for some interfaces, and either case skips
                // that interface.
                val bytes = try { iface.hardwareAddress } catch (_: Exception) { null } ?: continue
                if (bytes.size != 6 || bytes.all { it == 0.toByte() }) continue
                // Formatter prints a negative Byte as unsigned, e.g. (-85).toByte() becomes "AB".
                return bytes.joinToString(":") { "%02X".format(it) }
            }
        } catch (_: Exception) {}

        return "00:00:00:00:00:00"
    }

    /** Strips spaces and upper-cases a MAC address */
    private fun normalizeMac(mac: String): String = mac.replace(" ", "").uppercase(Locale.ROOT)
    private fun isValidMac(mac: String): Boolean {
        val normalized = normalizeMac(mac)
        // The input must already be colon-separated with six hex pairs. Lowercase is accepted
        // because it is upper-cased first.
        return normalized.isNotEmpty() && normalized != "00:00:00:00:00:00" &&
            normalized.matches(Regex("[0-9A-F]{2}(:[0-9A-F]{2}){5}"))
    }

    /** Method 1 — /proc/cmdline */
    private fun getMacFromProcCmdline(): String? {
        return try {
            val cmdline = File("/proc/cmdline").readText()
            Regex("(?:mac|eth_mac|ethaddr|wifi_mac|wlan_mac)=([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})",
                RegexOption.IGNORE_CASE)
                .find(cmdline)
                ?.let { normalizeMac(it.groupValues[1]) }
                ?.takeIf { isValidMac(it) }
        } catch (_: Exception) { null }
    }

    /** Method 4 — getprop output, lines mentioning mac/eth/wifi/wlan */
    private fun getMacFromGetprop(): String? {
        return try {
            val process = Runtime.getRuntime().exec("getprop")
            val output = process.inputStream.bufferedReader().readText()
            // readText() blocks until the process closes its output, so destroy() only runs after
            // the full listing has been read.
            process.destroy()
            output.lines()
                .filter { it.lowercase(Locale.ROOT).let { l -> l.contains("mac") || l.contains("eth") || l.contains("wifi") || l.contains("wlan") } }
                .mapNotNull { line -> MAC_REGEX.find(line)?.value?.let { normalizeMac(it) } }
                .firstOrNull { isValidMac(it) }
        } catch (_: Exception) { null }
    }

    /** Method 2 — ip link show per-interface */
    private fun getMacFromIpCommand(iface: String): String? {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("ip", "link", "show", iface))
            val output = process.inputStream.bufferedReader().readText()
            process.destroy()
            // permaddr first, then link/ether
            Regex("permaddr\\s+([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})").find(output)
                ?.groupValues?.get(1)?.let { normalizeMac(it) }?.takeIf { isValidMac(it) }
                ?: Regex("link/ether\\s+([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})").find(output)
                    ?.groupValues?.get(1)?.let { normalizeMac(it) }?.takeIf { isValidMac(it) }
        } catch (_: Exception) { null }
    }

    /** Method 3 — ip link show (all) */
    private fun getMacFromIpLinkAll(): String? {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("ip", "link"))
            val output = process.inputStream.bufferedReader().readText()
            process.destroy()
            // Every interface's permaddr is tried before any link/ether address.
            Regex("permaddr\\s+([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})")
                .findAll(output)
                .firstNotNullOfOrNull { it.groupValues[1].let(::normalizeMac).takeIf(::isValidMac) }
            ?: Regex("link/ether\\s+([0-9a-fA-F]{2}(?::[0-9a-fA-F]{2}){5})")
                .findAll(output)
                .firstNotNullOfOrNull { it.groupValues[1].let(::normalizeMac).takeIf(::isValidMac) }
        } catch (_: Exception) { null }
    }

    /** Reads MAC-related properties through the hidden android.os.SystemProperties API */
    private fun getMacFromSystemProperties(): String? {
        val propNames = listOf(
            "ro.boot.mac_addr", "ro.boot.eth_mac", "ro.ethernet.addr",
            "persist.sys.ethernet.address", "ro.boot.mac", "ethernet.mac",
            "ro.boot.wifimac", "persist.sys.wifi.mac", "ro.boot.btmacaddr",
            "ro.boot.wifi_mac"
        )
        try {
            // Any reflection failure abandons all remaining property names and returns null.
            val cls = Class.forName("android.os.SystemProperties")
            val get = cls.getMethod("get", String::class.java, String::class.java)
            for (prop in propNames) {
                // An unset property returns the "" default, which fails validation. Order matters,
                // because the first valid value wins.
                val value = normalizeMac((get.invoke(null, prop, "") as String).trim())
                if (isValidMac(value)) return value
            }
        } catch (_: Exception) {}
        return null
    }

    /** Reads /sys/class/net/<iface>/address */
    private fun readSysMac(iface: String): String? = try {
        // trim() drops the trailing newline of the sysfs file.
        val v = normalizeMac(File("/sys/class/net/$iface/address").readText().trim())
        if (isValidMac(v)) v else null
    } catch (_: Exception) { null }

    /** S6 check: model contains "S6" */
    fun isS6Device(): Boolean = Build.MODEL.uppercase(Locale.ROOT).contains("S6")

    /** Proper case: capitalize each word */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.trim()
        val model = Build.MODEL.trim()
        // Avoids a doubled maker, e.g. "Google" plus "Google Pixel" gives "Google Pixel". A blank
        // manufacturer always matches, so only the model is used.
        val fullName = if (model.startsWith(manufacturer, ignoreCase = true)) {
            model
        } else {
            "$manufacturer $model"
        }
        // Rest of each word is lowercased, e.g. "TV BOX" becomes "Tv Box". Repeated spaces give
        // empty words, so the spacing is kept.
        return fullName.split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }
        }
    }
}
