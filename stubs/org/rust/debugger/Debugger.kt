// Stand-in for the Rust support's debugger kinds.
package org.rust.debugger

import com.intellij.openapi.project.Project
import com.jetbrains.cidr.execution.debugger.DebuggerDriverConfiguration
import java.io.File

sealed class DebuggerKind(val isLldb: Boolean) {
    data object GDB : DebuggerKind(false)
    data object LLDB : DebuggerKind(true)
    data class UserGDB(val path: String) : DebuggerKind(false)
}

/** Null when the executable is not there. */
fun createDriverConfiguration(project: Project, kind: DebuggerKind, firstFlag: Boolean, secondFlag: Boolean): DebuggerDriverConfiguration? {
    val candidates = when (kind) {
        is DebuggerKind.UserGDB -> listOf(File(kind.path))
        else -> System.getenv("PATH").split(File.pathSeparator).map { File(it, if (kind.isLldb) "lldb" else "gdb") }
    }
    return candidates.firstOrNull { it.canExecute() }?.let { DebuggerDriverConfiguration(it.path, kind.isLldb) }
}
