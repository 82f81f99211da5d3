/*
 * Stand-in for the QR scanner module's CaptureActivity, which no registry serves. The camera is a
 * PNG frame named by the system property "cprshell.camera.frame"; its QR code is decoded with ZXing.
 */
package com.google.zxing.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.BinaryBitmap
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import javax.imageio.ImageIO

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val frame = ImageIO.read(File(System.getProperty("cprshell.camera.frame")))
            val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(frame)))).text
            setResult(161, Intent().putExtra("qr_scan_result", text))
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
