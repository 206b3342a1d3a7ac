// Stand-in for the IDE's Project: the open project, known by its base directory.
package com.intellij.openapi.project;

public class Project {
  private final String myBasePath;

  public Project(final String basePath) {
    myBasePath = basePath;
  }

  public String getBasePath() {
    return myBasePath;
  }
}
