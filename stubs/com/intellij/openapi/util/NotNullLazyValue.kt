// Stand-in for the IDE's lazy value.
package com.intellij.openapi.util

class NotNullLazyValue<T : Any>(compute: () -> T) : Lazy<T> by lazy(compute) {
    companion object {
        fun <T : Any> createValue(compute: () -> T): NotNullLazyValue<T> = NotNullLazyValue(compute)
    }
}
