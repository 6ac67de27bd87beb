// Stand-in for the IDE's label.
package com.intellij.ui.components

import javax.swing.JLabel

class JBLabel : JLabel()
