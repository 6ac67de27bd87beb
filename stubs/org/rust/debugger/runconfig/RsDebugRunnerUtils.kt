// Stand-in for the Rust support's debug runner texts.
package org.rust.debugger.runconfig

object RsDebugRunnerUtils {
    const val ERROR_MESSAGE_TITLE: String = "Unable to run debugger"
}
