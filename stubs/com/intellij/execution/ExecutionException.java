// Stand-in for the IDE's ExecutionException: a process could not be run.
package com.intellij.execution;

public class ExecutionException extends Exception {
  public ExecutionException(final String message) {
    super(message);
  }

  public ExecutionException(final Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
