// Stand-in for the IDE's threading annotation.
package com.intellij.util.concurrency.annotations

annotation class RequiresEdt
