// Stand-in for the IDE's Run and Debug executors.
package com.intellij.execution.executors

import com.intellij.execution.Executor

/**
 * Only holds the ID here; IntelliJ's DefaultRunExecutor is an Executor.
 */
object DefaultRunExecutor {
    const val EXECUTOR_ID = "Run"
}

class DefaultDebugExecutor : Executor(EXECUTOR_ID) {
    companion object {
        const val EXECUTOR_ID = "Debug"
    }
}
