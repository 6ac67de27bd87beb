// Stand-in for the IDE's native debug process.
package com.jetbrains.cidr.execution.debugger

import com.intellij.execution.process.ProcessHandler

class DebuggerDriverConfiguration(val binary: String, val isLldb: Boolean)

abstract class CidrDebugProcess(val processHandler: ProcessHandler) {
    val isDetachDefault = false
}
