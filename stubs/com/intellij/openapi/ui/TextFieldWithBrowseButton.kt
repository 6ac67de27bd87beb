// Stand-in for the IDE's text field with a file chooser button.
package com.intellij.openapi.ui

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.components.fields.ExtendableTextField
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel

class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
    val textField = ExtendableTextField()
    private val button = JButton("...")
    var text: String by textField::text

    init {
        add(textField)
        add(button, BorderLayout.EAST)
    }

    /**
     * Ignores project and all of the descriptor but its title, unlike IntelliJ's file chooser.
     */
    fun addBrowseFolderListener(project: Project?, descriptor: FileChooserDescriptor) {
        button.addActionListener {
            val chooser = JFileChooser(text).apply { dialogTitle = descriptor.title }
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
        }
    }
}
