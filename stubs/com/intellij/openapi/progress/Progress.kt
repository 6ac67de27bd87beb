// Stand-in for the IDE's cancellable blocking call.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Plain runBlocking, not cancelled with the caller's job or progress as in IntelliJ.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
