// Stand-in for the IDE's ScriptRunnerUtil: only the output of a finished process.
package com.intellij.execution.process;

public final class ScriptRunnerUtil {
  private ScriptRunnerUtil() {
  }

  public static final class ScriptOutput {
    private final String myOutput;

    public ScriptOutput(final String output) {
      myOutput = output;
    }

    /** What the process printed, its error output included. */
    public String getDescriptiveOutput() {
      return myOutput;
    }
  }
}
