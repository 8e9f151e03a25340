package com.obvarex

/**
 * Starts stubs/server/server.py on a free port for a test class, and points the app's URL
 * settings at it.
 */
class ServerStandIn : AutoCloseable {
    private val process: Process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
        .redirectError(java.io.File("target/server-stand-in.log"))
        .start()
    val port: Int = process.inputStream.bufferedReader().readLine()!!.removePrefix("listening on ").trim().toInt()
    val base = "http://127.0.0.1:$port"
    val restUrl = "$base/v1"
    val syncUrl = "ws://127.0.0.1:$port/sync"

    init {
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        System.setProperty("obvarex.restApiUrl", restUrl)
        System.setProperty("obvarex.syncUrl", syncUrl)
        System.setProperty("galsavia.imagesUrl", "$base/images")
        System.setProperty("galsavia.registerUrl", "$base/register")
        System.setProperty("galsavia.privacyUrl", "$base/privacy")
    }

    override fun close() {
        process.destroy()
    }
}
