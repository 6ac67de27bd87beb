// Stand-in for the IDE's native debugger runner and launcher.
package com.jetbrains.cidr.execution

import com.intellij.execution.configurations.CommandLineState
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess

interface CidrRunProfile : RunProfile

abstract class CidrLauncher {
    abstract fun getProject(): Project
    abstract fun createProcess(state: CommandLineState): ProcessHandler
    abstract fun createDebugProcess(state: CommandLineState, session: XDebugSession): CidrDebugProcess

    protected fun configProcessHandler(handler: ProcessHandler, detachDefault: Boolean, flag: Boolean, project: Project) {}
}

class CidrCommandLineState(environment: ExecutionEnvironment, val launcher: CidrLauncher) : CommandLineState(environment)

abstract class CidrRunner {
    abstract fun getRunnerId(): String

    open fun canRun(executorId: String, profile: RunProfile): Boolean =
        executorId in listOf(DefaultRunExecutor.EXECUTOR_ID, DefaultDebugExecutor.EXECUTOR_ID) && profile is CidrRunProfile

    fun execute(env: ExecutionEnvironment): RunContentDescriptor? =
        env.runProfile.getState(env.executor, env)?.let { doExecute(it, env) }

    protected open fun doExecute(state: RunProfileState, env: ExecutionEnvironment): RunContentDescriptor? =
        RunContentDescriptor((state as CidrCommandLineState).launcher.createProcess(state).apply { startNotify() })

    protected fun startDebugSession(state: CidrCommandLineState, env: ExecutionEnvironment, muteBreakpoints: Boolean): XDebugSession {
        val session = XDebugSession(state.launcher.getProject())
        val handler = state.launcher.createDebugProcess(state, session).processHandler.apply { startNotify() }
        return session.apply { runContentDescriptor = RunContentDescriptor(handler) }
    }
}
