// Stand-in for the IDE's extension points: what plugin.xml files register.
package com.intellij.openapi.extensions

import org.jdom.Element
import org.jdom.input.SAXBuilder

class ExtensionPointName<T : Any>(private val name: String) {
    @Suppress("UNCHECKED_CAST")
    val extensionList: List<T> get() = extensions.filter { it.first == name }.map { it.second as T }

    private companion object {
        val extensions by lazy {
            ExtensionPointName::class.java.classLoader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
                SAXBuilder().build(url).rootElement.getChild("extensions").children.map {
                    it as Element
                    // Keys by bare tag name; IntelliJ uses qualified names such as
                    // com.intellij.programRunner.
                    it.name to Class.forName(it.getAttributeValue("implementation")).getDeclaredConstructor().newInstance()
                }
            }
        }
    }
}
