// Stand-in for the IDE's EDT dispatcher: the Swing event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

val Dispatchers.EDT get() = Executor(SwingUtilities::invokeLater).asCoroutineDispatcher()
