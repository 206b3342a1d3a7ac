// Stand-in for the IDE maker's annotation holder of this name; it only marks code.
package org.jetbrains.annotations;

public final class ApiStatus {
  private ApiStatus() {
  }

  public @interface Internal {
  }
}
