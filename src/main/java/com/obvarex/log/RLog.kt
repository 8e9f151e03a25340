package com.obvarex.log

/**
 * The log for errors and warnings that matter after release. It writes to the same log as Log;
 * activateLogger keeps the token and context it is given, and no remote service is called.
 */
object RLog {
    var token: String? = null
        private set
    var context: Any? = null
        private set

    fun activateLogger(token: String, context: Any) {
        this.token = token
        this.context = context
    }

    fun e(tag: Tag, msg: String) = Log.e(tag, msg)

    fun w(tag: Tag, msg: String) = Log.w(tag, msg)
}
