/*
 * Runs and debugs Rust profiles through the CIDR runner. canRun admits a profile only if it
 * carries the RsCidrRunProfile marker. doExecute then dispatches on the executor id: plain runs go
 * to the base runner, debug starts a CIDR debug session.
 */
package com.intellij.rustrover.debugger.runners.core

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.cidr.execution.CidrCommandLineState
import com.jetbrains.cidr.execution.CidrRunner

class RsCidrRunner : CidrRunner() {
    override fun getRunnerId(): String = RUNNER_ID

    /**
     * Both the base runner's checks and the marker interface must pass, otherwise the answer is
     * false.
     */
    override fun canRun(executorId: String, profile: RunProfile): Boolean =
        super.canRun(executorId, profile) && profile is RsCidrRunProfile

    @RequiresEdt
    override fun doExecute(state: RunProfileState, env: ExecutionEnvironment): RunContentDescriptor? {
        return when (env.executor.id) {
            DefaultRunExecutor.EXECUTOR_ID       -> super.doExecute(state, env)
            // The cast requires the profile's state to be a CidrCommandLineState, which
            // RsRemoteRunConfiguration.getState returns. The two constants given mean not starting
            // in the background. Any executor other than run or debug gets a null descriptor.
            DefaultDebugExecutor.EXECUTOR_ID     -> startDebugSession(state as CidrCommandLineState, env, false).runContentDescriptor
            else                                 -> null
        }
    }

    companion object {
        const val RUNNER_ID: String = "RsCidrRunner"
    }
}
