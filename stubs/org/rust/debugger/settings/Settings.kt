// Stand-in for the Rust support's debugger settings and combo box.
package org.rust.debugger.settings

import com.intellij.openapi.Disposable
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import org.rust.debugger.DebuggerKind
import java.util.function.Supplier
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox

class RsDebuggerSettings {
    enum class SettingsDebuggerKind {
        GDB, LLDB, USER_GDB;

        fun toDebuggerKind(path: String?): DebuggerKind? = when (this) {
            GDB -> DebuggerKind.GDB
            LLDB -> DebuggerKind.LLDB
            USER_GDB -> path?.let { DebuggerKind.UserGDB(it) }
        }

        companion object {
            fun fromDebuggerKind(kind: DebuggerKind): Pair<SettingsDebuggerKind, String?> = when (kind) {
                DebuggerKind.GDB -> GDB to null
                DebuggerKind.LLDB -> LLDB to null
                is DebuggerKind.UserGDB -> USER_GDB to kind.path
            }
        }
    }
}

fun createRemoteDebuggerKindModel() = DefaultComboBoxModel<DebuggerKind>(arrayOf(DebuggerKind.GDB, DebuggerKind.LLDB))

class RsDebuggerKindComboBox(private val kinds: DefaultComboBoxModel<DebuggerKind>, parentDisposable: Disposable) :
    JComboBox<DebuggerKind>(kinds) {
    /** Adds the user's GDB to the model to keep it. */
    var selectedKind: DebuggerKind
        get() = selectedItem as DebuggerKind
        set(kind) {
            if (kinds.getIndexOf(kind) < 0) kinds.addElement(kind)
            selectedItem = kind
        }

    fun buildUi(row: Row, configure: (Cell<JComboBox<DebuggerKind>>) -> Unit) = configure(row.cell(this))

    companion object {
        val DEFAULT_LABEL = Supplier { "Debugger:" }
    }
}
