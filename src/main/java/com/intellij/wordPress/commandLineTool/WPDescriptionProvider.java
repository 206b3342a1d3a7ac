/*
 * Registers WP-CLI as a framework command-line tool whose user data is a String[] path.
 * getFrameworkUserData gets that path from WPCliPathDialog, parseUserData rebuilds it from a
 * stored invoke text, and description and command loading both delegate to WPCliUtils.
 */
package com.intellij.wordPress.commandLineTool;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.RunCanceledByUserException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkConfigurationDescription;
import com.jetbrains.php.framework.data.FrameworkDescription;
import com.jetbrains.php.framework.generators.AbstractFrameworkDescriptionProvider;
import com.jetbrains.php.framework.generators.FrameworkDescriptionProvider;

import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WPDescriptionProvider extends AbstractFrameworkDescriptionProvider<String[]> {
  @NonNls public static final String FRAMEWORK_NAME = "WP-CLI";

  @NonNls static final String WP_CLI_FRAMEWORK_ID = "org.wp-cli";

  @Override
  public FrameworkDescription getFrameworkDescription(final String[] path) {
    return WPCliUtils.getWPCliFrameworkDescription(path);
  }

  @Override
  public List<FrameworkCommand> getFrameworkCommands(final String[] path, @Nullable final Project project,
                                                     @NotNull final ProgressIndicator pi)
    throws FrameworkDescriptionProvider.FrameworkExecutionException,
           FrameworkDescriptionProvider.FrameworkParseException {
    try {
      return WPCliUtils.getFrameworkCommands(path, project, pi);
    }
    catch (ExecutionException e) {
      // Process failures are wrapped as FrameworkExecutionException, while parse failures from
      // WPCliUtils pass through unchanged.
      throw new FrameworkExecutionException(e);
    }
  }

  @NotNull
  @Override
  public String getFrameworkName() {
    return FRAMEWORK_NAME;
  }

  @Override
  public String[] getFrameworkUserData(@Nullable Project project) throws RunCanceledByUserException {
    final WPCliPathDialog dialog = WPCliPathDialog.getInstance(project);

    // Closing the dialog without confirming aborts with RunCanceledByUserException instead of
    // returning data.
    if (!dialog.showAndGet()) {
      throw new RunCanceledByUserException();
    }

    return dialog.getUserData();
  }

  @Override
  public String getFrameworkId() {
    return WP_CLI_FRAMEWORK_ID;
  }

  @Override
  public String[] parseUserData(final FrameworkConfigurationDescription framework) {
    final String invokeText = framework.getInvokeText();
    if (invokeText == null) {
      return new String[]{""};
    }
    // Reverses the quoting in WPCliUtils.getWPCliFrameworkDescription: "\"C:\my tools\wp.bat\"
    // x.phar" splits into two tokens that are unquoted into the array. A null or empty invoke text
    // gives {""}, and tokens past the second are dropped.
    final List<String> elements = StringUtil.splitHonorQuotes(invokeText, ' ');
    return switch (elements.size()) {
      case 0 -> new String[]{""};
      case 1 -> new String[]{StringUtil.unquoteString(elements.get(0))};
      default -> new String[]{StringUtil.unquoteString(elements.get(0)), StringUtil.unquoteString(elements.get(1))};
    };
  }
}
