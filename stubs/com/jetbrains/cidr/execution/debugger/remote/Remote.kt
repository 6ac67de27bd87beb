// Stand-in for the IDE's remote debugging: gdb or lldb against a gdbserver.
package com.jetbrains.cidr.execution.debugger.remote

import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.DebuggerDriverConfiguration
import java.io.PrintStream

data class CidrRemotePathMapping(val remote: String, val local: String)

class PathMapping(val from: String, val to: String)

class CidrRemoteDebugParameters(
    var remoteCommand: String = "",
    var symbolFile: String = "",
    var sysroot: String = "",
    var pathMappings: List<CidrRemotePathMapping> = emptyList()
) {
    fun expandSymbolFile(project: Project) = symbolFile.replace("\$ProjectFileDir\$", project.basePath)
    fun expandSysroot(project: Project) = sysroot.replace("\$ProjectFileDir\$", project.basePath)
    fun driverPathMapping() = pathMappings.map { PathMapping(it.remote, it.local) }
}

class CidrRemoteGDBDebugProcess(
    configuration: DebuggerDriverConfiguration,
    parameters: CidrRemoteDebugParameters,
    session: XDebugSession,
    console: PrintStream
) : CidrDebugProcess(ProcessHandler(commandLine(configuration, parameters, session.project), console))

/**
 * The debugger runs a fixed batch of commands ending in continue, with quit added for gdb, so this
 * stub sets no breakpoints and takes no commands, unlike IntelliJ's interactive debugger driver.
 */
private fun commandLine(configuration: DebuggerDriverConfiguration, parameters: CidrRemoteDebugParameters, project: Project): List<String> {
    fun pick(gdb: String, lldb: String) = if (configuration.isLldb) lldb else gdb
    val commands = with(parameters) {
        listOfNotNull(
            expandSysroot(project).takeIf { sysroot.isNotBlank() }?.let { pick("set sysroot ", "platform select remote-linux --sysroot ") + it },
            expandSymbolFile(project).takeIf { symbolFile.isNotBlank() }?.let { pick("file ", "target create ") + it },
        ) + driverPathMapping().map { pick("set substitute-path ", "settings append target.source-map ") + "${it.from} ${it.to}" } +
            (pick("target remote ", "gdb-remote ") + remoteCommand) + pick("continue", "process continue")
    }
    // gdb's --batch would hide "Remote debugging using" and the like.
    return if (configuration.isLldb) listOf(configuration.binary, "--batch") + commands.flatMap { listOf("-o", it) }
    else listOf(configuration.binary, "-q", "-nx") + (commands + "quit").flatMap { listOf("-ex", it) }
}
