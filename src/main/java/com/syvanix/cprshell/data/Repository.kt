/*
 * getIp gives null until setIp is first called; each later call replaces the value.
 */
package com.syvanix.cprshell.data

/**
 * Holds the server's address for the rest of the app, in memory.
 */
object Repository {
    private var ip: String? = null

    fun setIp(ip: String) {
        this.ip = ip
    }

    fun getIp(): String? = ip
}
