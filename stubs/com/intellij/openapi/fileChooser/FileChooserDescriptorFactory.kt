// Stand-in for the IDE's file chooser descriptors.
package com.intellij.openapi.fileChooser

class FileChooserDescriptor(val title: String = "") {
    fun withTitle(title: String) = FileChooserDescriptor(title)
}

object FileChooserDescriptorFactory {
    fun singleFile(): FileChooserDescriptor = FileChooserDescriptor()
}
