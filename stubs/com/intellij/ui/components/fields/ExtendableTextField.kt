// Stand-in for the IDE's text field with a hint while empty.
package com.intellij.ui.components.fields

import java.awt.Color
import java.awt.Graphics
import javax.swing.JTextField

class StatusText {
    var text: String = ""
}

/**
 * Takes no extension icons, unlike IntelliJ's ExtendableTextField.
 */
class ExtendableTextField : JTextField() {
    val emptyText = StatusText()

    override fun paintComponent(g: Graphics) {
        super.paintComponent(g)
        if (text.isEmpty()) {
            g.color = Color.GRAY
            g.drawString(emptyText.text, insets.left + 2, getBaseline(width, height))
        }
    }
}
