// Stand-in for the IDE's AbstractFrameworkDescriptionProvider: what the IDE asks of a command-line tool's provider.
package com.jetbrains.php.framework.generators;

import com.intellij.execution.RunCanceledByUserException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkConfigurationDescription;
import com.jetbrains.php.framework.data.FrameworkDescription;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** T is the user data that locates the tool. */
public abstract class AbstractFrameworkDescriptionProvider<T> implements FrameworkDescriptionProvider {
  public abstract FrameworkDescription getFrameworkDescription(T userData);

  public abstract List<FrameworkCommand> getFrameworkCommands(T userData, @Nullable Project project, @NotNull ProgressIndicator pi)
    throws FrameworkExecutionException, FrameworkParseException;

  @NotNull
  public abstract String getFrameworkName();

  public abstract T getFrameworkUserData(@Nullable Project project) throws RunCanceledByUserException;

  public abstract String getFrameworkId();

  public abstract T parseUserData(FrameworkConfigurationDescription framework);
}
