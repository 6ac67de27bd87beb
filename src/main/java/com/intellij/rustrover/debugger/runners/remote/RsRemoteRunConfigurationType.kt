/*
 * Registers the remote debug run configuration type with its id, localized title, remote icon and
 * help topic, and creates its configurations. Templates come from createTemplateConfiguration.
 * Other configurations come from createConfiguration, which copies a template's settings by
 * writing them to an XML element and reading them back. Being DumbAware and returning true from
 * isEditableInDumbMode makes the type usable and editable while indexing runs.
 */
package com.intellij.rustrover.debugger.runners.remote

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.icons.AllIcons
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.rustrover.debugger.runners.RsDebuggerRunnersBundle
import org.jdom.Element

class RsRemoteRunConfigurationType : SimpleConfigurationType(
    "RsRemoteRunConfiguration",
    RsDebuggerRunnersBundle.message("gdbRemote.title"),
    null,
    NotNullLazyValue.createValue { AllIcons.RunConfigurations.Remote }
), DumbAware {

    override fun isEditableInDumbMode(): Boolean = true

    override fun createTemplateConfiguration(project: Project): RunConfiguration =
        RsRemoteRunConfiguration(project, name, this)

    // A null name is passed straight through to the new configuration.
    override fun createConfiguration(name: String?, template: RunConfiguration): RunConfiguration {
        val result = RsRemoteRunConfiguration(template.project, name, this)
        // A template of any other class contributes only its project, and the result keeps its
        // default settings.
        if (template is RsRemoteRunConfiguration) {
            // Copy the template's settings by serializing them into a temporary element
            val copy = Element("copy")
            // The template must be written before result reads the element, or there would be
            // nothing to copy.
            template.writeExternal(copy)
            result.readExternal(copy)
        }
        return result
    }

    override fun getHelpTopic(): String = "rust.configurationeditor.remote"
}
