// Stand-in for the IDE's macros: a field's menu inserts $ProjectFileDir$.
package com.intellij.ide.macro

import com.intellij.ui.components.fields.ExtendableTextField
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object MacrosDialog {
    fun addTextFieldExtension(field: ExtendableTextField) {
        val insert = JMenuItem("Insert \$ProjectFileDir\$")
        insert.addActionListener { field.replaceSelection("\$ProjectFileDir\$") }
        // IntelliJ instead adds an in-field button that opens a dialog of all macros.
        field.componentPopupMenu = JPopupMenu().apply { add(insert) }
    }
}
