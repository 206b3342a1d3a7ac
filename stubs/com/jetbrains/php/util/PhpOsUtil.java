// Stand-in for the IDE's PhpOsUtil: the OS that the project runs PHP on, here this machine's.
package com.jetbrains.php.util;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.Nullable;

public final class PhpOsUtil {
  private PhpOsUtil() {
  }

  public static boolean isWindows(@Nullable final Project project) {
    return System.getProperty("os.name").startsWith("Windows");
  }
}
