// Stand-in for the IDE's icons: a blank placeholder.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
    object RunConfigurations {
        /**
         * A blank image, not IntelliJ's remote icon.
         */
        val Remote: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    }
}
