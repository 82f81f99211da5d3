/*
 * Probes the camera by opening it; the splash screen asks for camera permission when this returns
 * false.
 */
package com.syvanix.cprshell.util

import android.hardware.Camera

object CommonUtil {
    /**
     * True when the camera opens; it is released again at once. Opening fails without the
     * permission or a camera.
     */
    @Suppress("DEPRECATION")
    fun isCameraCanUse(): Boolean = try {
        Camera.open().release()
        true
    } catch (e: Exception) {
        false
    }
}
