/*
 * Checks text as a dotted IPv4 address by splitting on dots and testing each part.
 */
package com.syvanix.cprshell.util

object ToolUtil {
    private val ipPart = Regex("\\d{1,3}")

    /**
     * True only for a dotted IPv4 address: four decimal parts from 0 to 255.
     */
    fun ipCheck(ip: String?): Boolean {
        val parts = ip?.split('.') ?: return false
        // 256 passes the regex but fails the 255 bound; 1..2.3 has an empty part, which the regex
        // rejects.
        return parts.size == 4 && parts.all { it.matches(ipPart) && it.toInt() <= 255 }
    }
}
