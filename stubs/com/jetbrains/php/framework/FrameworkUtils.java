// Stand-in for the IDE's FrameworkUtils: runs a command-line tool's process and checks for a cancel.
package com.jetbrains.php.framework;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ScriptRunnerUtil;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.Nullable;

public final class FrameworkUtils {
  private FrameworkUtils() {
  }

  /**
   * Runs the command, waits for it and returns all it printed, error output included. The two
   * flags are the IDE's own and change nothing here.
   */
  public static ScriptRunnerUtil.ScriptOutput executeCommandWithFullOutput(final String[] command, @Nullable final String workDir,
                                                                           @Nullable final Project project, final boolean ideFlag,
                                                                           final boolean otherIdeFlag) throws ExecutionException {
    final ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
    if (workDir != null) {
      builder.directory(new File(workDir));
    }
    try {
      final Process process = builder.start();
      final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      process.waitFor();
      return new ScriptRunnerUtil.ScriptOutput(output);
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new ExecutionException(e);
    }
  }

  public static void checkProgress(final ProgressIndicator indicator) {
    if (indicator.isCanceled()) {
      throw new CancellationException();
    }
  }

  public static String getCurrentFormattedDate() {
    return LocalDate.now().toString();
  }
}
