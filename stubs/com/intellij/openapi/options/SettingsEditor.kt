// Stand-in for the IDE's settings editor.
package com.intellij.openapi.options

import com.intellij.openapi.Disposable
import javax.swing.JComponent

abstract class SettingsEditor<T> : Disposable {
    val component: JComponent by lazy { createEditor() }

    protected abstract fun createEditor(): JComponent
    protected abstract fun resetEditorFrom(s: T)
    protected abstract fun applyEditorTo(s: T)

    fun resetFrom(s: T) {
        component
        resetEditorFrom(s)
    }

    fun applyTo(s: T) = applyEditorTo(s)
}
