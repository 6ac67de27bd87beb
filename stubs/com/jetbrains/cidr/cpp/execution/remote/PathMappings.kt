// Stand-in for the IDE's path mapping storage and table.
package com.jetbrains.cidr.cpp.execution.remote

import com.intellij.ui.AddEditRemovePanel
import com.jetbrains.cidr.execution.debugger.remote.CidrRemotePathMapping
import org.jdom.Element

fun save(element: Element, mappings: List<CidrRemotePathMapping>) = mappings.forEach {
    element.addContent(Element("pathMapping").setAttribute("remote", it.remote).setAttribute("local", it.local))
}

fun load(element: Element): List<CidrRemotePathMapping> = element.getChildren("pathMapping").map {
    val mapping = it as Element
    CidrRemotePathMapping(mapping.getAttributeValue("remote", ""), mapping.getAttributeValue("local", ""))
}

fun createPathMappingsComponent() = AddEditRemovePanel(listOf("Remote", "Local"), CidrRemotePathMapping("", ""),
    { mapping, column -> if (column == 0) mapping.remote else mapping.local },
    { mapping, column, value -> if (column == 0) mapping.copy(remote = value) else mapping.copy(local = value) })
