package com.obvarex

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File

/**
 * Starts stubs/server/server.py on a free port for a test class, and points the app's URL
 * settings at it. The stand-in's data holds no purchase: [withPurchase] starts it on a copy
 * under target/ in which the photographer has bought one pack.
 */
class ServerStandIn(withPurchase: Boolean = false) : AutoCloseable {
    private val process: Process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--data", dataFile(withPurchase))
        .redirectError(File("target/server-stand-in.log"))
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

    private companion object {
        const val PURCHASE = """{"id": "purchase-demo-wedding", "title": "Wedding Pack", "unusedQuantity": 3, "photos": 500,
            "validity": 12, "userId": "demo-photographer", "createdAt": "2026-01-02T09:00:00.000Z", "isOpen": false}"""

        fun dataFile(withPurchase: Boolean): String {
            if (!withPurchase) return "stubs/server/data.json"
            val data = Json.parseToJsonElement(File("stubs/server/data.json").readText()).jsonObject
            val file = File("target/server-data-purchase.json")
            file.writeText(JsonObject(data + ("purchases" to JsonArray(listOf(Json.parseToJsonElement(PURCHASE))))).toString())
            return file.path
        }
    }
}
