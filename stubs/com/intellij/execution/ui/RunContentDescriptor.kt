// Stand-in for the IDE's run tab: the session's process.
package com.intellij.execution.ui

import com.intellij.execution.process.ProcessHandler

class RunContentDescriptor(val processHandler: ProcessHandler)
