// Stand-in for the IDE's run configuration API.
package com.intellij.execution.configurations

import com.intellij.execution.Executor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import org.jdom.Element
import java.io.PrintStream
import javax.swing.Icon

interface RunProfile {
    fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState?
}

interface RunProfileState

open class CommandLineState(environment: ExecutionEnvironment) : RunProfileState {
    /**
     * Standard output here; in IntelliJ, consoleBuilder is a TextConsoleBuilder for a console
     * view.
     */
    val consoleBuilder: PrintStream = System.out
}

interface RunConfiguration : RunProfile {
    val project: Project
    fun getConfigurationEditor(): SettingsEditor<out RunConfiguration>
    fun checkConfiguration() {}
    fun writeExternal(element: Element) {}
    fun readExternal(element: Element) {}
}

abstract class ConfigurationFactory {
    abstract fun createTemplateConfiguration(project: Project): RunConfiguration
    abstract fun createConfiguration(name: String?, template: RunConfiguration): RunConfiguration
}

abstract class SimpleConfigurationType(id: String, val name: String, description: String?, private val iconValue: NotNullLazyValue<Icon>) :
    ConfigurationFactory() {
    val icon: Icon get() = iconValue.value
    open fun isEditableInDumbMode(): Boolean = false
    open fun getHelpTopic(): String? = null
}

object ConfigurationTypeUtil {
    fun <T : Any> findConfigurationType(type: Class<T>): T =
        ExtensionPointName<Any>("configurationType").extensionList.filterIsInstance(type).single()
}

/**
 * Drops factory and name, which IntelliJ's RunConfigurationBase keeps for getFactory and getName.
 */
abstract class RunConfigurationBase<T>(override val project: Project, factory: ConfigurationFactory, name: String?) : RunConfiguration

open class RuntimeConfigurationException(message: String) : Exception(message)

class RuntimeConfigurationWarning(message: String) : RuntimeConfigurationException(message)
