// Stand-in for the IDE's run environment.
package com.intellij.execution.runners

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile

class ExecutionEnvironment(val executor: Executor, val runProfile: RunProfile)

interface RunConfigurationWithSuppressedDefaultRunAction
