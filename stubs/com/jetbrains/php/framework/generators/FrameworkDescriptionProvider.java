// Stand-in for the IDE's FrameworkDescriptionProvider: the failures a command-line tool's provider reports.
package com.jetbrains.php.framework.generators;

import com.intellij.execution.ExecutionException;

public interface FrameworkDescriptionProvider {
  class FrameworkParseException extends Exception {
    private final String[] myCommand;
    private final String myOutput;

    public FrameworkParseException(final String[] command, final String output, final String message) {
      super(message);
      myCommand = command;
      myOutput = output;
    }

    public String[] getCommand() {
      return myCommand;
    }

    /** The raw output that could not be parsed. */
    public String getOutput() {
      return myOutput;
    }
  }

  class FrameworkExecutionException extends Exception {
    public FrameworkExecutionException(final ExecutionException cause) {
      super(cause.getMessage(), cause);
    }
  }
}
