// Stand-in for the IDE's process handler: runs a command, output to the console.
package com.intellij.execution.process

import java.io.PrintStream
import kotlin.concurrent.thread

class ProcessHandler(private val commandLine: List<String>, private val console: PrintStream) {
    private lateinit var copier: Thread

    fun startNotify() {
        // Starts the command itself; IntelliJ's startNotify only begins notifying listeners.
        val process = ProcessBuilder(commandLine).redirectErrorStream(true).start()
        copier = thread { process.inputStream.copyTo(console) }
    }

    /** Until all the output is on the console. */
    fun waitFor() = copier.join()
}
