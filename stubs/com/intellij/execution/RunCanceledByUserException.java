// Stand-in for the IDE's RunCanceledByUserException: the user cancelled.
package com.intellij.execution;

public class RunCanceledByUserException extends ExecutionException {
  public RunCanceledByUserException() {
    super("Canceled by user");
  }
}
