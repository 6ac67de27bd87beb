// The IDE's part: loads the plug-in from plugin.xml and debugs a configuration file. Arguments: FILE [--edit]
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.configurations.RuntimeConfigurationWarning
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.execution.CidrRunner
import org.jdom.Document
import org.jdom.Element
import org.jdom.input.SAXBuilder
import org.jdom.output.Format
import org.jdom.output.XMLOutputter
import java.io.File
import javax.swing.JOptionPane
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    // Absolute so that parent is never null: a bare name still gives the current folder as the
    // project path.
    val file = File(args[0]).absoluteFile
    // single() throws unless the plugin.xml files register exactly one configurationType.
    val type = ExtensionPointName<SimpleConfigurationType>("configurationType").extensionList.single()
    val configuration = type.createConfiguration(type.name, type.createTemplateConfiguration(Project(file.parent)))
    // Without the file, the template settings stay, and only --edit followed by OK writes it.
    if (file.exists()) configuration.readExternal(SAXBuilder().build(file).rootElement)
    if ("--edit" in args) {
        // The cast lets resetFrom and applyTo accept the configuration, which the out-projected
        // editor type forbids.
        @Suppress("UNCHECKED_CAST")
        val editor = configuration.getConfigurationEditor() as SettingsEditor<RunConfiguration>
        editor.resetFrom(configuration)
        val answer = JOptionPane.showConfirmDialog(null, editor.component, type.name, JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE, type.icon)
        // Cancel or closing the dialog exits with status 0, without saving or debugging.
        if (answer != JOptionPane.OK_OPTION) exitProcess(0)
        editor.applyTo(configuration)
        val element = Element("configuration").also { configuration.writeExternal(it) }
        file.writeText(XMLOutputter(Format.getPrettyFormat()).outputString(Document(element)))
    }
    try {
        // Warnings are a subclass, so they are caught first and only printed; any other
        // configuration error exits with status 1.
        configuration.checkConfiguration()
    } catch (e: RuntimeConfigurationWarning) {
        println("Warning: ${e.message}")
    } catch (e: RuntimeConfigurationException) {
        println("Error: ${e.message}")
        exitProcess(1)
    }
    val runner = ExtensionPointName<CidrRunner>("programRunner").extensionList
        .first { it.canRun(DefaultDebugExecutor.EXECUTOR_ID, configuration) }
    try {
        // A null descriptor skips the wait; otherwise this blocks until the session's handler
        // finishes.
        runner.execute(ExecutionEnvironment(DefaultDebugExecutor(), configuration))?.processHandler?.waitFor()
    } catch (e: ExecutionException) {
        println("Error: ${e.message}")
    }
    // Also exits with status 0 after a failed launch, and ends the JVM even if the dialog left
    // Swing's event thread running.
    exitProcess(0)
}
