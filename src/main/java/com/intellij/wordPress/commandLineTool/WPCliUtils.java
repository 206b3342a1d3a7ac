/*
 * Runs WP-CLI's cli cmd-dump command, parses the JSON command tree it prints into FrameworkCommand
 * objects, and builds the FrameworkDescription used to invoke the tool. getFrameworkCommands
 * builds the description first, runs the dump command, consults the progress indicator, then
 * parses; malformed JSON and an empty result both become FrameworkParseException carrying the
 * command and its raw output. getPrimitiveString is the field reader that WPCommand uses for every
 * command attribute.
 */
package com.intellij.wordPress.commandLineTool;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ScriptRunnerUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.php.framework.FrameworkUtils;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkDescription;
import com.jetbrains.php.framework.generators.FrameworkDescriptionProvider;
import com.jetbrains.php.wordpress.WPBundle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class WPCliUtils {
  private static final Logger LOG = Logger.getInstance(WPCliUtils.class);

  private WPCliUtils() {
  }

  /**
   * wpCliPath holds one element, or two when a .phar path follows; both are placed before the cli
   * arguments of the dump command.
   */
  static List<FrameworkCommand> getFrameworkCommands(final String[] wpCliPath,
                                                     @Nullable final Project project,
                                                     @NotNull final ProgressIndicator pi)
    throws ExecutionException, FrameworkDescriptionProvider.FrameworkParseException {
    final FrameworkDescription wpCliFramework = getWPCliFrameworkDescription(wpCliPath);
    final ScriptRunnerUtil.ScriptOutput commandsOutput = getCommandsDescription(wpCliPath, project);
    // The indicator is consulted only after the process has finished and before any parsing.
    FrameworkUtils.checkProgress(pi);

    final String descriptiveOutput = commandsOutput.getDescriptiveOutput();
    final List<FrameworkCommand> commands;
    try {
      commands = parseCommandsJson(descriptiveOutput, wpCliFramework);
    }
    catch (final JsonSyntaxException e) {
      // The whole raw output is logged with the exception so an unparsable dump can be inspected.
      LOG.warn(descriptiveOutput, e);
      throw new FrameworkDescriptionProvider.FrameworkParseException(getDescriptionCommand(wpCliPath), descriptiveOutput,
                                                                     WPBundle.message("wp.cli.failed.to.parse.output.0", e.getMessage()));
    }

    // A valid object without a subcommands array, such as "{}", parses to an empty list and is
    // reported here.
    if (commands.isEmpty()) {
      throw new FrameworkDescriptionProvider.FrameworkParseException(getDescriptionCommand(wpCliPath), descriptiveOutput,
                                                                     WPBundle.message("wp.cli.no.commands.found"));
    }

    return commands;
  }

  public static List<FrameworkCommand> parseCommandsJson(final String json, @NotNull FrameworkDescription framework) {
    // The root object is not itself a command; only its subcommands array is read, so full names
    // start at the first level, and each top-level tree is flattened into its leaf commands.
    final JsonElement element = JsonParser.parseString(json);
    // Input such as "[]" or a bare JSON string throws JsonSyntaxException, the same type as
    // malformed text, so the caller reports both the same way.
    if (!(element instanceof JsonObject object)) {
      throw new JsonSyntaxException("Parsed element is not an object.");
    }
    final List<WPCommand> commands = new ArrayList<>();
    final JsonElement subcommands = object.get(WPCommand.SUBCOMMANDS_ELEMENT);
    if (subcommands != null && subcommands.isJsonArray()) {
      for (final JsonElement commandElement : subcommands.getAsJsonArray()) {
        commands.add(WPCommand.parseCommand(commandElement, null));
      }
    }
    final List<FrameworkCommand> result = new ArrayList<>();
    for (final WPCommand command : commands) {
      result.addAll(command.transform(framework));
    }
    return result;
  }

  /**
   * For a primitive the value is returned as a string, so {"name": 5} yields "5". A JSON null is
   * not a primitive: with failFast it throws the not-primitive error, without failFast it becomes
   * "", like a missing field.
   */
  static String getPrimitiveString(final JsonObject source, final String name, boolean failFast) {
    final JsonElement element = source.get(name);
    if (element != null && element.isJsonPrimitive()) {
      return element.getAsString();
    }
    if (failFast) {
      if (element == null) {
        throw new JsonSyntaxException("Failed to find element " + name + " in " + source);
      }
      if (!element.isJsonPrimitive()) {
        throw new JsonSyntaxException("Failed element " + name + " is not primitive in " + source);
      }
    }
    return "";
  }

  private static ScriptRunnerUtil.ScriptOutput getCommandsDescription(final String[] wpCliPath,
                                                                      @Nullable final Project project)
    throws ExecutionException {
    return FrameworkUtils.executeCommandWithFullOutput(getDescriptionCommand(wpCliPath), null, project, true, false);
  }

  // builds "<wp-cli> [<phar>] cli cmd-dump", which prints all commands as JSON
  @NonNls
  private static String[] getDescriptionCommand(final String[] wpCliPath) {
    final String[] commandParts;
    // Elements beyond the second are ignored; {"A"} gives {"A", "cli", "cmd-dump"} and {"A", "B"}
    // gives {"A", "B", "cli", "cmd-dump"}.
    switch (wpCliPath.length) {
      case 0:
        commandParts = new String[]{"", "cli", "cmd-dump"};
        break;
      case 1:
        commandParts = new String[]{wpCliPath[0], "cli", "cmd-dump"};
        break;
      default:
        commandParts = new String[]{wpCliPath[0], wpCliPath[1], "cli", "cmd-dump"};
        break;
    }
    return commandParts;
  }

  @NonNls
  public static FrameworkDescription getWPCliFrameworkDescription(@NonNls final String[] wpCliPath) {
    // Parts containing spaces are wrapped in double quotes so the invoke text splits back into the
    // same parts; {"C:\my tools\wp.bat", "x.phar"} becomes "\"C:\my tools\wp.bat\" x.phar", which
    // WPDescriptionProvider.parseUserData turns back into the array.
    String invokeText = wpCliPath[0];

    if (invokeText != null && invokeText.contains(" ")) {
      invokeText = "\"" + invokeText + "\"";
    }

    if (wpCliPath.length > 1) {
      String pharPath = wpCliPath[1];
      if (pharPath.contains(" ")) {
        pharPath = "\"" + pharPath + "\"";
      }
      invokeText = invokeText + " " + pharPath;
    }

    // The description name is WP-CLI_ followed by the current formatted date, and the framework id
    // links it to WPDescriptionProvider.
    return new FrameworkDescription("WP-CLI_" + FrameworkUtils.getCurrentFormattedDate(), invokeText, "wp", true,
        WPDescriptionProvider.WP_CLI_FRAMEWORK_ID, null);
  }
}
