/*
 * Robolectric tests of the splash screen: the scan button, storing a scanned address and opening
 * MainActivity, asking for camera permission, click debouncing, and ToolUtil.ipCheck. Scans go
 * through the CaptureActivity stub, which decodes a PNG frame whose path the test puts in a system
 * property.
 */
package com.syvanix.cprshell

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.activity.CaptureActivity
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import com.syvanix.cprshell.data.Repository
import com.syvanix.cprshell.util.ToolUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Robolectric shadow whose Camera.open always throws, so CommonUtil.isCameraCanUse returns false
 * where this shadow is loaded.
 */
@Implements(Camera::class)
class FailingCamera {
    companion object {
        @JvmStatic @Implementation
        fun open(): Camera = throw RuntimeException("no camera")
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Puts a QR code of text before the stand-in camera, taps scan and hands the scanner's result back. */
    private fun scan(text: String): SplashActivity {
        val frame = File.createTempFile("frame", ".png")
        MatrixToImageWriter.writeToPath(QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200), "PNG", frame.toPath())
        // CaptureActivity reads the frame path from this property, so it must be set before the
        // scan starts.
        System.setProperty("cprshell.camera.frame", frame.path)
        val splash = launch()
        splash.bind.qrBtn.performClick()
        val started = shadowOf(splash).nextStartedActivityForResult
        // Clearing leaves only activities started after the result, such as MainActivity, for the
        // tests to check.
        shadowOf(splash).clearNextStartedActivities()
        // Runs the scanner on the intent the splash started; its onCreate sets the result and
        // finishes at once.
        val capture = shadowOf(Robolectric.buildActivity(CaptureActivity::class.java, started.intent).setup().get())
        shadowOf(splash).receiveResult(started.intent, capture.resultCode, capture.resultIntent)
        return splash
    }

    @Test
    fun launchShowsScanButton() {
        assertTrue(launch().findViewById<View>(R.id.qrBtn).isShown)
    }

    @Test
    fun scannedAddressIsStoredAndOpensMain() {
        val splash = scan("10.1.2.3")
        assertEquals("10.1.2.3", ShadowToast.getTextOfLatestToast())
        assertEquals("10.1.2.3", Repository.getIp())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun otherTextStoresNothing() {
        // Repository is one object for the whole process, so an earlier test may already have
        // stored an address; the check is that this scan leaves it unchanged.
        val before = Repository.getIp()
        val splash = scan("hello")
        assertEquals("并非合法的 IPv4 地址", ShadowToast.getTextOfLatestToast())
        assertEquals(before, Repository.getIp())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    @Config(shadows = [FailingCamera::class])
    fun cameraThatFailsAsksForPermission() {
        val splash = launch()
        splash.bind.qrBtn.performClick()
        val request = shadowOf(splash).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The request uses code 1 and only the camera permission, and a toast shows the permission
        // prompt.
        assertEquals(1, request.requestCode)
        assertEquals("请打开此应用的摄像头权限！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun doubleTapStartsOneScanner() {
        val splash = launch()
        splash.bind.qrBtn.performClick()
        splash.bind.qrBtn.performClick()
        assertNotNull(shadowOf(splash).nextStartedActivityForResult)
        // The second tap comes 0 ms after the first, under CLICK_INTERVAL, so only one scanner
        // started.
        assertNull(shadowOf(splash).nextStartedActivityForResult)
        // Idling the paused main looper moves SystemClock 500 ms ahead, so now minus lastClickTime
        // is 500, which meets CLICK_INTERVAL and lets the third tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        splash.bind.qrBtn.performClick()
        assertNotNull(shadowOf(splash).nextStartedActivityForResult)
    }

    @Test
    fun ipCheckTakesOnlyDottedIpv4() {
        assertTrue(ToolUtil.ipCheck("0.0.0.0") && ToolUtil.ipCheck("255.255.255.255"))
        // Out-of-range values, too few or too many parts, letters, an empty part, a sign and a
        // leading space must all fail.
        listOf(null, "", "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "1..2.3", "-1.2.3.4", " 1.2.3.4")
            .forEach { assertFalse("$it", ToolUtil.ipCheck(it)) }
    }
}
