// Stand-in for the IDE's VirtualFile: a file known by its path.
package com.intellij.openapi.vfs;

public class VirtualFile {
  private final String myPath;

  public VirtualFile(final String path) {
    myPath = path;
  }

  public String getPath() {
    return myPath;
  }
}
