/*
 * Lets the user scan a QR code, and when the scanned text passes the IP check, stores it and opens
 * the main screen. Tapping the QR button either launches the scanner for a result or, without
 * camera access, requests the permission. The scan then returns through onActivityResult, which
 * checks it, saves it to the repository and calls next.
 */
package com.syvanix.cprshell

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.google.zxing.activity.CaptureActivity
import com.syvanix.cprshell.base.BaseMVVMActivity
import com.syvanix.cprshell.data.Repository
import com.syvanix.cprshell.databinding.ActivitySplashBinding
import com.syvanix.cprshell.util.CommonUtil
import com.syvanix.cprshell.util.ToolUtil
import com.syvanix.cprshell.viewmodel.UserViewModel

@SuppressLint("CustomSplashScreen")
class SplashActivity :
    BaseMVVMActivity<ActivitySplashBinding, UserViewModel>(R.layout.activity_splash) {
    /**
     * Used as the request code for both the scanner and the permission request; onActivityResult
     * never compares requestCode with it.
     */
    private val REQUEST_CODE = 1
    /**
     * The value resultCode must equal in onActivityResult; inside this class the name hides the
     * platform's Activity.RESULT_OK.
     */
    private val RESULT_OK = 161

    override fun initObserver() {
    }

    override fun initView() {
        // Sends taps on the QR button through the base class's debouncing click handling, which
        // then calls onDebouncingClick.
        applyDebouncingClickListener(bind.qrBtn)
    }

    override fun onDebouncingClick(v: View) {
        super.onDebouncingClick(v)

        when (v) {
            bind.qrBtn -> qrScan()
        }
    }

    override fun initData() {
    }

    private fun qrScan() {
        Log.e("linmei", "qr scan")
        if (CommonUtil.isCameraCanUse()) {
            val intent = Intent(this@SplashActivity, CaptureActivity::class.java)
            this@SplashActivity.startActivityForResult(intent, REQUEST_CODE)
        } else {
            // The scan is not started here, so after granting the user taps the button again.
            ActivityCompat.requestPermissions(
                this@SplashActivity,
                arrayOf<String>(Manifest.permission.CAMERA),
                REQUEST_CODE
            )
            Toast.makeText(this@SplashActivity, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, a cancelled scan included, is ignored and the user stays on this
        // screen.
        if(resultCode == RESULT_OK){

            val bundle = data?.extras

            val scanResult = bundle!!.getString("qr_scan_result")//得到二维码中的 IP 地址
            // The string is stored only when ipCheck accepts it; otherwise a long toast is shown
            // and nothing is saved.
            if (ToolUtil.ipCheck(scanResult)) {
                Toast.makeText(this@SplashActivity, scanResult, Toast.LENGTH_LONG).show()
                Repository.setIp(scanResult!!)
                next()
            } else {
                Toast.makeText(this@SplashActivity, "并非合法的 IPv4 地址", Toast.LENGTH_LONG)
                    .show()
            }
        }

    }

    private fun next(){
        val mainIntent = Intent(this, MainActivity::class.java)
        // The splash is not finished, so going back from the main screen returns here.
        startActivity(mainIntent)
    }

}
