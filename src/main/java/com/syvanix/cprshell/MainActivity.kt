/*
 * An empty activity, opened by the splash screen after a valid scan.
 */
package com.syvanix.cprshell

import android.app.Activity

class MainActivity : Activity()
