/*
 * Builds the settings form for a remote debug run configuration and moves values between that form
 * and the configuration. createEditor creates the debugger combo box, the command field, the
 * symbol file and sysroot pickers and the path mapping table, and lays them out in rows. Changing
 * the combo box selection relabels the command row for the chosen debugger kind. resetEditorFrom
 * copies the configuration into the widgets, and applyEditorTo writes them back as one new
 * parameters object. Both read the lateinit fields, so they depend on createEditor having run
 * first.
 */
package com.intellij.rustrover.debugger.runners.remote

import com.intellij.ide.macro.MacrosDialog
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.rustrover.debugger.runners.RsDebuggerRunnersBundle
import com.intellij.ui.AddEditRemovePanel
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.cidr.cpp.execution.remote.createPathMappingsComponent
import com.jetbrains.cidr.execution.debugger.remote.CidrRemoteDebugParameters
import com.jetbrains.cidr.execution.debugger.remote.CidrRemotePathMapping
import org.rust.debugger.settings.RsDebuggerKindComboBox
import org.rust.debugger.settings.createRemoteDebuggerKindModel
import java.util.ArrayList
import javax.swing.JComponent

class RsRemoteRunConfigurationEditor : SettingsEditor<RsRemoteRunConfiguration>() {
    private val myCommandLabel = JBLabel()
    private val myCommandField = ExtendableTextField()
    private val mySymbolFileField = TextFieldWithBrowseButton()
    private val mySysrootField = TextFieldWithBrowseButton()
    /**
     * Assigned only in createEditor, so reading this or myDebuggers earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myPathMappingsTable: AddEditRemovePanel<CidrRemotePathMapping>
    private lateinit var myDebuggers: RsDebuggerKindComboBox

    override fun createEditor(): JComponent {
        myDebuggers = RsDebuggerKindComboBox(createRemoteDebuggerKindModel(), this)
        myDebuggers.addActionListener { updateFieldsForDebugger() }
        // The listener fires only on later selection changes, so this direct call fills in the
        // label and hint for the initial selection, since myCommandLabel starts with no text.
        updateFieldsForDebugger()

        myPathMappingsTable = createPathMappingsComponent()

        return panel {
            row(RsDebuggerKindComboBox.DEFAULT_LABEL.get()) {
                myDebuggers.buildUi(this) { it.align(AlignX.FILL) }
            }
            row(myCommandLabel) {
                MacrosDialog.addTextFieldExtension(myCommandField)
                cell(myCommandField)
                    .align(AlignX.FILL)
            }
            row(RsDebuggerRunnersBundle.message("gdbRemote.symbolFile")) {
                mySymbolFileField.addBrowseFolderListener(
                    null,
                    FileChooserDescriptorFactory.singleFile().withTitle(RsDebuggerRunnersBundle.message("gdbRemote.symbolFile.select")),
                )
                // The cast assumes the browse field's inner text field is an ExtendableTextField,
                // and MacrosDialog needs one to attach its macro extension; any other field type
                // throws ClassCastException here.
                MacrosDialog.addTextFieldExtension(mySymbolFileField.textField as ExtendableTextField)
                cell(mySymbolFileField).align(AlignX.FILL)
            }
            row(RsDebuggerRunnersBundle.message("gdbRemote.sysroot")) {
                mySysrootField.addBrowseFolderListener(
                    null,
                    FileChooserDescriptorFactory.singleFile().withTitle(RsDebuggerRunnersBundle.message("gdbRemote.sysroot.select")),
                )
                MacrosDialog.addTextFieldExtension(mySysrootField.textField as ExtendableTextField)
                cell(mySysrootField).align(AlignX.FILL)
            }
            group(RsDebuggerRunnersBundle.message("gdbRemote.pathMappings")) {
                row {
                    cell(myPathMappingsTable).align(AlignX.FILL)
                }
            }
        }
    }

    private fun updateFieldsForDebugger() {
        val debuggerKind = myDebuggers.selectedKind
        // LLDB selections get the LLDB label and hint, and every other debugger kind falls back to
        // the generic command texts.
        if (debuggerKind.isLldb) {
            myCommandField.emptyText.text = RsDebuggerRunnersBundle.message("gdbRemote.lldb.command.hint")
            myCommandLabel.text = RsDebuggerRunnersBundle.message("gdbRemote.lldb.command")
        } else {
            myCommandField.emptyText.text = RsDebuggerRunnersBundle.message("gdbRemote.command.hint")
            myCommandLabel.text = RsDebuggerRunnersBundle.message("gdbRemote.command")
        }
    }

    override fun applyEditorTo(s: RsRemoteRunConfiguration) {
        s.debuggerKind = myDebuggers.selectedKind
        // The four widget values go to the constructor in the order command, symbol file, sysroot,
        // path mappings, and the result replaces the configuration's whole parameters object.
        s.params = CidrRemoteDebugParameters(
            myCommandField.text,
            mySymbolFileField.text,
            mySysrootField.text,
            myPathMappingsTable.data,
        )
    }

    override fun resetEditorFrom(s: RsRemoteRunConfiguration) {
        myDebuggers.selectedKind = s.debuggerKind
        myCommandField.text = s.params.remoteCommand
        mySymbolFileField.text = s.params.symbolFile
        mySysrootField.text = s.params.sysroot
        // Copying into a new ArrayList gives the table a list separate from the configuration's,
        // so table edits reach the configuration only through applyEditorTo.
        myPathMappingsTable.data = ArrayList(s.params.pathMappings)
    }
}
