// Stand-in for the IDE's executors and run failure.
package com.intellij.execution

class ExecutionException(message: String) : Exception(message)

abstract class Executor(val id: String)
