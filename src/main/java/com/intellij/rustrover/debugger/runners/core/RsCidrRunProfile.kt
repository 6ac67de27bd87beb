/*
 * Marker interface: RsCidrRunner only accepts run profiles implementing it.
 */
package com.intellij.rustrover.debugger.runners.core

import com.jetbrains.cidr.execution.CidrRunProfile

interface RsCidrRunProfile : CidrRunProfile
