// Stand-in for the IDE's list editor: a table with add and remove.
package com.intellij.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.table.AbstractTableModel

/** Edits replace items, as data's items are not edited in place. */
class AddEditRemovePanel<T>(
    private val columns: List<String>,
    private val newItem: T,
    private val getField: (T, Int) -> String,
    private val withField: (T, Int, String) -> T
) : JPanel(BorderLayout()) {
    private val tableModel = object : AbstractTableModel() {
        override fun getRowCount() = data.size
        override fun getColumnCount() = columns.size
        override fun getColumnName(column: Int) = columns[column]
        override fun isCellEditable(row: Int, column: Int) = true
        override fun getValueAt(row: Int, column: Int) = getField(data[row], column)
        override fun setValueAt(value: Any, row: Int, column: Int) {
            data[row] = withField(data[row], column, value.toString())
        }
    }
    private val table = JTable(tableModel)

    var data: MutableList<T> = ArrayList()
        set(value) {
            field = value
            tableModel.fireTableDataChanged()
        }

    init {
        add(JScrollPane(table))
        val buttons = JPanel()
        // Add appends the shared newItem and Remove drops the row directly, unlike IntelliJ, where
        // the subclass's addItem and removeItem decide.
        buttons.add(JButton("Add").apply { addActionListener { data.add(newItem); tableModel.fireTableDataChanged() } })
        buttons.add(JButton("Remove").apply {
            addActionListener { table.selectedRow.takeIf { it >= 0 }?.let { data.removeAt(it) }; tableModel.fireTableDataChanged() }
        })
        add(buttons, BorderLayout.SOUTH)
    }
}
