/*
 * Tests the Rust remote run configuration with the one registered program runner: a real gdbserver
 * session, accepted profiles and executors, saving and loading, template copying, checks and the
 * settings form. configuration() builds a user-GDB configuration whose debugger path and mapped
 * local folders do not exist, so runs and checks fail in known ways. settings() lists the fields
 * that two configurations are compared by.
 */
package com.intellij.rustrover.debugger.runners.remote

import com.intellij.execution.ExecutionException
import com.intellij.execution.Executor
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.configurations.RuntimeConfigurationWarning
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.cidr.execution.CidrRunProfile
import com.jetbrains.cidr.execution.CidrRunner
import com.jetbrains.cidr.execution.debugger.remote.CidrRemoteDebugParameters
import com.jetbrains.cidr.execution.debugger.remote.CidrRemotePathMapping
import org.jdom.Element
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.rust.debugger.DebuggerKind
import org.rust.debugger.settings.RsDebuggerKindComboBox
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import javax.swing.JLabel

class RsRemoteRunConfigurationTest {
    private val runner = ExtensionPointName<CidrRunner>("programRunner").extensionList.single()
    private val mappings = listOf(CidrRemotePathMapping("/remote/a", "/no/a"), CidrRemotePathMapping("/remote/b", "/no/b"))

    private fun configuration(symbolFile: String = "/bin", mappings: List<CidrRemotePathMapping> = this.mappings) =
        RsRemoteRunConfiguration(Project("/tmp"), "remote").apply {
            debuggerKind = DebuggerKind.UserGDB("/no/gdb")
            params = CidrRemoteDebugParameters("host:1", symbolFile, "/", mappings)
        }

    private fun settings(c: RsRemoteRunConfiguration) = c.params.run { listOf(c.debuggerKind, remoteCommand, symbolFile, sysroot, pathMappings) }

    private fun debug(configuration: RsRemoteRunConfiguration, executor: Executor = DefaultDebugExecutor()) =
        runner.execute(ExecutionEnvironment(executor, configuration))

    @Test
    fun `debug session runs the gdbserver's target to its exit`() {
        // Port 0 lets the system pick a free port; the socket is closed at once so that gdbserver
        // can listen there.
        val port = ServerSocket(0).use { it.localPort }
        val gdbserver = ProcessBuilder("gdbserver", "127.0.0.1:$port", "/bin/true").redirectErrorStream(true).start()
        // Waiting for both lines keeps the debugger from connecting before gdbserver listens.
        val output = gdbserver.inputStream.bufferedReader().apply { readLine(); readLine() } // created, listening
        val configuration = RsRemoteRunConfiguration(Project("/"), "remote")
        configuration.params = CidrRemoteDebugParameters("127.0.0.1:$port", "/bin/true", "/", emptyList())
        debug(configuration)!!.processHandler.waitFor()
        // Bounded, so a stuck session fails the test instead of hanging it.
        assertTrue(gdbserver.waitFor(20, TimeUnit.SECONDS))
        // readText reads until gdbserver exits and closes its output; this line shows that
        // /bin/true ran and exited with status 0.
        assertTrue("Child exited with status 0" in output.readText())
    }

    @Test
    fun `runner takes only Rust profiles with the run or debug executor, and fails without a debugger`() {
        // A CIDR profile that is not a Rust remote configuration must be refused, even with the
        // Debug executor.
        val otherProfile = object : CidrRunProfile {
            override fun getState(executor: Executor, environment: ExecutionEnvironment) = null
        }
        assertFalse(runner.canRun(DefaultDebugExecutor.EXECUTOR_ID, otherProfile))
        // An executor other than Run or Debug yields no descriptor rather than an error.
        assertNull(debug(configuration(), object : Executor("Coverage") {}))
        // The default /no/gdb is not executable, so starting the debugger fails with this message.
        assertEquals("Unable to run debugger", assertThrows<ExecutionException> { debug(configuration()) }.message)
    }

    @Test
    fun `saved configuration loads back, and a missing kind or user path as GDB`() {
        val element = Element("configuration")
        // Written with a backslash and expected back as C:/bin, so the symbol file returns in
        // forward-slash form.
        configuration("C:\\bin").writeExternal(element)
        val loaded = RsRemoteRunConfiguration(Project("/tmp"), "loaded")
        loaded.readExternal(element)
        assertEquals(settings(configuration("C:/bin")), settings(loaded))
        loaded.readExternal(Element("configuration").setAttribute("debuggerKind", "USER_GDB"))
        assertEquals(DebuggerKind.GDB, loaded.debuggerKind)
        // Set to LLDB first, so the next check shows that an element with no kind resets it to GDB
        // instead of keeping the old kind.
        loaded.debuggerKind = DebuggerKind.LLDB
        loaded.readExternal(Element("configuration"))
        assertEquals(DebuggerKind.GDB, loaded.debuggerKind)
    }

    @Test
    fun `created configuration copies the template`() {
        val created = RsRemoteRunConfigurationType().createConfiguration("new", configuration())
        assertEquals(settings(configuration()), settings(created as RsRemoteRunConfiguration))
    }

    @Test
    fun `check warns of missing files and rejects a mapping without a remote path`() {
        // A missing symbol file is only a warning, and its message shows the path with the macro
        // unexpanded.
        assertEquals("Symbol file \$ProjectFileDir\$/no does not exist",
            assertThrows<RuntimeConfigurationWarning> { configuration("\$ProjectFileDir\$/no").checkConfiguration() }.message)
        val blank = assertThrows<RuntimeConfigurationException> {
            // With the symbol file at the project folder and /tmp as the local path, only the
            // blank remote path is left to reject.
            configuration("\$ProjectFileDir\$", listOf(CidrRemotePathMapping(" ", "/tmp"))).checkConfiguration()
        }
        // assertThrows would also pass for a warning, its subclass, so the error is checked not to
        // be one.
        assertFalse(blank is RuntimeConfigurationWarning)
        // With /bin present, the one warning lists every missing local path in mapping order,
        // joined by <br>.
        assertEquals("Local paths do not exist:<br>/no/a<br>/no/b",
            assertThrows<RuntimeConfigurationWarning> { configuration().checkConfiguration() }.message)
    }

    @Test
    fun `form applies what it was reset from, and LLDB changes the command label and hint`() {
        val configuration = configuration()
        val editor = configuration.getConfigurationEditor()
        editor.resetFrom(configuration)
        editor.applyTo(configuration)
        assertEquals(settings(configuration()), settings(configuration))
        // The form must hand back its own copy of the mappings, not the list it was given.
        assertNotSame(mappings, configuration.params.pathMappings)

        // components holds only the form panel's direct children, where the combo box, label and
        // field are expected.
        val all = editor.component.components
        all.filterIsInstance<RsDebuggerKindComboBox>().single().selectedKind = DebuggerKind.LLDB
        assertTrue(all.any { it is JLabel && it.text == "LLDB \"gdb-remote\" argument:" })
        assertTrue(all.any { it is ExtendableTextField && "gdb-remote" in it.emptyText.text })
    }
}
