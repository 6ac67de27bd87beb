// Stand-in for the IDE's project: the folder it stands for.
package com.intellij.openapi.project

/**
 * basePath is never null here, unlike IntelliJ's nullable getBasePath().
 */
class Project(val basePath: String)

interface DumbAware
