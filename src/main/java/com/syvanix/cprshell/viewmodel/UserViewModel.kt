/*
 * A ViewModel with no state or methods of its own.
 */
package com.syvanix.cprshell.viewmodel

import androidx.lifecycle.ViewModel

class UserViewModel : ViewModel()
