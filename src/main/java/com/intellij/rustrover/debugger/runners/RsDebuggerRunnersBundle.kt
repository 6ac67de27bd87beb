/*
 * Formats a message from the messages.RsDebuggerRunnersBundle resource bundle, filling its
 * placeholders with params; an unknown key throws MissingResourceException.
 */
package com.intellij.rustrover.debugger.runners

import java.text.MessageFormat
import java.util.ResourceBundle

object RsDebuggerRunnersBundle {
    private val bundle = ResourceBundle.getBundle("messages.RsDebuggerRunnersBundle")

    fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}
