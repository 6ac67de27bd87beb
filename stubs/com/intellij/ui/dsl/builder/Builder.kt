// Stand-in for the IDE's form builder: a row is a label and a cell, over GridBagLayout.
package com.intellij.ui.dsl.builder

import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

enum class AlignX { FILL }

class Cell<T : JComponent>(val component: T) {
    var fill = false

    fun align(align: AlignX): Cell<T> = apply { fill = align == AlignX.FILL }
}

class Row {
    var cell: Cell<*>? = null

    /**
     * A row keeps only its last cell; in IntelliJ, each cell call adds one.
     */
    fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { cell = it }
}

class Panel {
    val component = JPanel(GridBagLayout())
    private var y = 0

    fun row(label: String, init: Row.() -> Unit) = row(JLabel(label), init)

    fun row(label: JLabel? = null, init: Row.() -> Unit) {
        label?.let { add(it, 0, 1, false) }
        Row().apply(init).cell?.let { add(it.component, 1, 1, it.fill) }
        y++
    }

    fun group(title: String, init: Panel.() -> Unit) {
        val group = Panel().apply(init).component
        group.border = BorderFactory.createTitledBorder(title)
        add(group, 0, 2, true)
        y++
    }

    private fun add(component: JComponent, x: Int, width: Int, fill: Boolean) = this.component.add(component,
        GridBagConstraints(x, y, width, 1, if (fill) 1.0 else 0.0, 0.0, GridBagConstraints.WEST,
            if (fill) GridBagConstraints.HORIZONTAL else GridBagConstraints.NONE, Insets(2, 4, 2, 4), 0, 0))
}

/**
 * Returns a plain JPanel; IntelliJ's panel returns a DialogPanel.
 */
fun panel(init: Panel.() -> Unit): JPanel = Panel().apply(init).component
