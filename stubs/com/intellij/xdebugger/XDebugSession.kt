// Stand-in for the IDE's debug session.
package com.intellij.xdebugger

import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project

class XDebugSession(val project: Project) {
    lateinit var runContentDescriptor: RunContentDescriptor
}
