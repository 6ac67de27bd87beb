// Stand-in for the IDE's Disposable.
package com.intellij.openapi

/**
 * Declares no dispose(), unlike IntelliJ's Disposable.
 */
interface Disposable
