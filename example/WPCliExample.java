// Plays the IDE's part, which can't be had here, and no more: makes the real WPDescriptionProvider, asks it
// for WP-CLI's path (the dialog), loads the commands through it, prints them, then reads the path back
// through parseUserData as the IDE does when it reloads a saved tool.
import com.intellij.execution.RunCanceledByUserException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.wordPress.commandLineTool.WPDescriptionProvider;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkConfigurationDescription;
import com.jetbrains.php.framework.data.FrameworkDescription;
import com.jetbrains.php.framework.generators.FrameworkDescriptionProvider;

import java.nio.file.Path;
import java.util.Arrays;

public final class WPCliExample {
  private WPCliExample() {
  }

  /** The one argument is the project's directory, the current one by default. */
  public static void main(final String[] args) {
    final String directory = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize().toString();
    System.exit(run(new WPDescriptionProvider(), new Project(directory)));
  }

  private static int run(final WPDescriptionProvider provider, final Project project) {
    try {
      final String[] path = provider.getFrameworkUserData(project);
      final var commands = provider.getFrameworkCommands(path, project, new ProgressIndicator());
      final FrameworkDescription description = provider.getFrameworkDescription(path);
      System.out.println(provider.getFrameworkName() + " (" + provider.getFrameworkId() + "): " + description.getName()
                         + ", invoked as " + description.getInvokeText() + ", alias " + description.getAlias()
                         + ", id " + description.getId());
      for (FrameworkCommand command : commands) {
        final StringBuilder line = new StringBuilder(command.getName());
        for (FrameworkCommand.Parameter parameter : command.getParameters()) {
          line.append(parameter.hasDefaultValue() ? " [" + parameter.getName() + "=" + parameter.getDefaultValue() + "]"
                                                  : " <" + parameter.getName() + ">");
        }
        System.out.println(line + (command.isInfiniteParameters() ? " ... (endless)" : ""));
        System.out.println("    " + command.getHelp());
      }
      final String[] reloaded = provider.parseUserData(new FrameworkConfigurationDescription(description.getInvokeText()));
      System.out.println("Reloaded path: " + Arrays.toString(reloaded));
      return 0;
    }
    catch (RunCanceledByUserException e) {
      System.err.println("Cancelled: WP-CLI was not located.");
    }
    catch (FrameworkDescriptionProvider.FrameworkParseException e) {
      System.err.println(e.getMessage() + "\nRaw output of " + String.join(" ", e.getCommand()) + ":\n" + e.getOutput());
    }
    catch (FrameworkDescriptionProvider.FrameworkExecutionException e) {
      System.err.println("WP-CLI could not be run: " + e.getMessage());
    }
    return 1;
  }
}
