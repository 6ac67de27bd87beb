/*
 * Launches a remote debug session for a Rust configuration and supports only the debug path.
 * createDebugProcess first builds a driver configuration for the chosen debugger kind. It then
 * constructs a remote GDB debug process on the EDT from the stored parameters and the state's
 * console builder. Finally it configures that process's handler before returning the process.
 */
package com.intellij.rustrover.debugger.runners.remote

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.CommandLineState
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.application.EDT
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.cidr.execution.CidrLauncher
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.remote.CidrRemoteDebugParameters
import com.jetbrains.cidr.execution.debugger.remote.CidrRemoteGDBDebugProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.rust.debugger.DebuggerKind
import org.rust.debugger.createDriverConfiguration
import org.rust.debugger.runconfig.RsDebugRunnerUtils

class RemoteLauncher(
    private val myProject: Project,
    private val myDebuggerKind: DebuggerKind,
    private val myParameters: CidrRemoteDebugParameters
) : CidrLauncher() {
    override fun getProject(): Project = myProject

    /**
     * A plain process is never created; this launcher serves debug sessions only.
     */
    override fun createProcess(state: CommandLineState): ProcessHandler {
        throw UnsupportedOperationException()
    }

    @Throws(ExecutionException::class)
    override fun createDebugProcess(state: CommandLineState, session: XDebugSession): CidrDebugProcess {
        // When no driver configuration can be built, launching fails with an ExecutionException
        // titled with the runner utilities' error message.
        val configuration = createDriverConfiguration(myProject, myDebuggerKind, false, false)
            ?: throw ExecutionException(RsDebugRunnerUtils.ERROR_MESSAGE_TITLE)
        // The debug process is constructed on the EDT
        val process = runBlockingCancellable {
            withContext(Dispatchers.EDT) {
                CidrRemoteGDBDebugProcess(configuration, myParameters, session, state.consoleBuilder)
            }
        }
        // Handler setup uses the process's own detach default and passes the project from
        // getProject.
        configProcessHandler(process.processHandler, process.isDetachDefault, false, getProject())
        return process
    }
}
