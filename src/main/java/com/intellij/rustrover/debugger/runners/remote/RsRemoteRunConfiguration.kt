/*
 * Holds, validates and persists the settings of a remote debug run for Rust. The state is a
 * CidrRemoteDebugParameters object plus a debugger kind. checkConfiguration reports a missing
 * symbol file, sysroot or local mapping path as a warning, and a blank remote mapping path as an
 * error. getState passes both values to a RemoteLauncher. writeExternal and readExternal store
 * them as XML attributes plus saved path mappings.
 */
package com.intellij.rustrover.debugger.runners.remote

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.configurations.RuntimeConfigurationWarning
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.RunConfigurationWithSuppressedDefaultRunAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.rustrover.debugger.runners.RsDebuggerRunnersBundle
import com.intellij.rustrover.debugger.runners.core.RsCidrRunProfile
import com.jetbrains.cidr.cpp.execution.remote.load
import com.jetbrains.cidr.cpp.execution.remote.save
import com.jetbrains.cidr.execution.CidrCommandLineState
import com.jetbrains.cidr.execution.debugger.remote.CidrRemoteDebugParameters
import org.jdom.Element
import org.rust.debugger.DebuggerKind
import org.rust.debugger.settings.RsDebuggerSettings
import java.nio.file.Files
import java.nio.file.Paths

/**
 * By default the factory is the instance found for RsRemoteRunConfigurationType, so callers may
 * pass only project and name.
 */
class RsRemoteRunConfiguration(
    project: Project,
    name: String?,
    factory: ConfigurationFactory = ConfigurationTypeUtil.findConfigurationType(RsRemoteRunConfigurationType::class.java)
) : RunConfigurationBase<Element?>(project, factory, name), RsCidrRunProfile, RunConfigurationWithSuppressedDefaultRunAction {
    /**
     * readExternal replaces this object rather than mutating it. getState reads whichever object
     * is current when a launch is prepared.
     */
    var params: CidrRemoteDebugParameters = CidrRemoteDebugParameters()
    /**
     * GDB is also the fallback whenever persisted state lacks a kind or the stored kind maps to
     * none.
     */
    var debuggerKind: DebuggerKind = DebuggerKind.GDB

    override fun getConfigurationEditor(): RsRemoteRunConfigurationEditor = RsRemoteRunConfigurationEditor()

    @Throws(RuntimeConfigurationException::class)
    override fun checkConfiguration() {
        // A blank symbol file or sysroot counts as unset and is skipped. Only a non-blank value
        // whose expanded path does not exist raises a warning, not an error.
        if (params.symbolFile.isNotBlank() && !Files.exists(Paths.get(params.expandSymbolFile(project)))) {
            throw RuntimeConfigurationWarning(RsDebuggerRunnersBundle.message("gdbRemote.symbolFile.invalid", params.symbolFile))
        }
        if (params.sysroot.isNotBlank() && !Files.exists(Paths.get(params.expandSysroot(project)))) {
            throw RuntimeConfigurationWarning(RsDebuggerRunnersBundle.message("gdbRemote.sysroot.invalid", params.sysroot))
        }
        // Every mapping needs a remote path
        if (params.driverPathMapping().any { it.from.isBlank() }) {
            throw RuntimeConfigurationException(RsDebuggerRunnersBundle.message("gdbRemote.pathMappings.invalid"))
        }
        // Every mapping with a missing local path is collected, so a single warning lists all of
        // them joined by HTML line breaks.
        val missingLocalMappings = params.driverPathMapping().asSequence().filter {
            !Files.exists(Paths.get(it.to))
        }.map { it.to }.toList()
        if (missingLocalMappings.isNotEmpty()) {
            throw RuntimeConfigurationWarning(RsDebuggerRunnersBundle.message("gdbRemote.pathMappings.localDoesNotExist",
                                                                              missingLocalMappings.joinToString("<br>")))
        }
    }

    /**
     * No process starts here. The launcher receives the project, the debugger kind and the params
     * object current at this call.
     */
    override fun getState(executor: Executor, environment: ExecutionEnvironment): CidrCommandLineState {
        return CidrCommandLineState(environment, RemoteLauncher(project, debuggerKind, params))
    }

    override fun writeExternal(element: Element) {
        super.writeExternal(element)
        // The kind is split into a settings enum and an optional user debugger path. The path
        // attribute is written only when one exists.
        val (kind, path) = RsDebuggerSettings.SettingsDebuggerKind.fromDebuggerKind(debuggerKind)
        element.setAttribute("debuggerKind", kind.toString())
        if (path != null) {
            element.setAttribute("userDebuggerPath", path)
        }
        element.setAttribute("remoteCommand", params.remoteCommand)
        // Converting to system-independent form stores paths with forward slashes, so saved files
        // read the same on every operating system.
        element.setAttribute("symbolFile", FileUtil.toSystemIndependentName(params.symbolFile))
        element.setAttribute("sysroot", FileUtil.toSystemIndependentName(params.sysroot))
        // The CIDR remote helper writes the path mappings, and readExternal reads them back with
        // its load counterpart.
        save(element, params.pathMappings)
    }

    override fun readExternal(element: Element) {
        super.readExternal(element)
        // A fresh parameters object ensures that fields absent from the element start at defaults
        // instead of keeping earlier values.
        params = CidrRemoteDebugParameters()
        val kindStr = element.getAttributeValue("debuggerKind")
        val userDebuggerPath = element.getAttributeValue("userDebuggerPath")
        debuggerKind = if (kindStr != null) {
            // A stored kind is converted together with the saved user path. If that conversion
            // yields null, or no kind was stored, GDB is used.
            RsDebuggerSettings.SettingsDebuggerKind.valueOf(kindStr).toDebuggerKind(userDebuggerPath) ?: DebuggerKind.GDB
        } else DebuggerKind.GDB
        // Missing attributes become empty strings, which checkConfiguration treats as unset for
        // the symbol file and sysroot.
        params.remoteCommand = element.getAttributeValue("remoteCommand") ?: ""
        params.symbolFile = element.getAttributeValue("symbolFile") ?: ""
        params.sysroot = element.getAttributeValue("sysroot") ?: ""
        params.pathMappings = load(element)
    }
}
