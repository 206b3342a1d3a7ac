/*
 * JUnit 5 tests for WPDescriptionProvider and WPCliPathDialog, each test with a fresh temporary
 * directory that also serves as the project's base path. The helper wp writes an executable shell
 * script there that prints fixed output, so load can run getFrameworkCommands end to end on canned
 * WP-CLI JSON, and parseError wraps load for failures. The tests cover locating WP-CLI, parsing
 * commands, reporting failures, and the description's round trip through parseUserData.
 */
package com.intellij.wordPress.commandLineTool;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkConfigurationDescription;
import com.jetbrains.php.framework.data.FrameworkDescription;
import com.jetbrains.php.framework.generators.FrameworkDescriptionProvider.FrameworkExecutionException;
import com.jetbrains.php.framework.generators.FrameworkDescriptionProvider.FrameworkParseException;
import com.jetbrains.php.util.PhpOsUtil;
import com.jetbrains.php.wordpress.WPBundle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class WPDescriptionProviderTest {
  private final WPDescriptionProvider provider = new WPDescriptionProvider();
  @TempDir Path dir;

  /** A stand-in for wp that prints the given output, whatever it is asked. */
  private String[] wp(final String output) throws Exception {
    // The quoted 'EOF' delimiter stops the shell from expanding $ and backslashes, so JSON comes
    // out verbatim; the newline before EOF adds one at the end of the output.
    final Path script = Files.writeString(dir.resolve("wp"), "#!/bin/sh\ncat <<'EOF'\n" + output + "\nEOF\n");
    script.toFile().setExecutable(true);
    return new String[]{script.toString()};
  }

  private List<FrameworkCommand> load(final String output) throws Exception {
    return provider.getFrameworkCommands(wp(output), new Project(dir.toString()), new ProgressIndicator());
  }

  private String parseError(final String output) {
    return assertThrows(FrameworkParseException.class, () -> load(output)).getMessage();
  }

  @Test
  void locatesWpCli() throws Exception {
    // The phar sits in vendor, so the initial script path must be found below the project's top
    // directory.
    final String phar = Files.createDirectories(dir.resolve("vendor")).resolve("wp-cli.phar").toString();
    Files.writeString(Path.of(phar), "<?php");
    // notes.txt exists but has the wrong name, so getScriptPath must reject it with null.
    final Path notes = Files.writeString(dir.resolve("notes.txt"), "");
    // The executable's name follows the OS (wp.bat on Windows, wp elsewhere); given only the
    // directory, getExecutablePath is expected to resolve that child.
    final String executable = Files.writeString(dir.resolve(PhpOsUtil.isWindows(null) ? "wp.bat" : "wp"), "").toString();
    final WPCliPathDialog dialog = WPCliPathDialog.getInstance(new Project(dir.toString()));

    assertEquals(phar, dialog.getInitialScriptPath());
    assertNull(dialog.getScriptPath(notes.toString()));
    assertEquals(executable, dialog.getExecutablePath(dir.toString()));
    assertEquals(WPBundle.message("wp.cli.path.to.phar.file.is.not.provided"),
                 WPCliPathDialog.getInstance(null).createScriptValidationInfo(null).message);
  }

  @Test
  void loadsCommands() throws Exception {
    final List<FrameworkCommand> commands = load(
      "{\"subcommands\":[{\"name\":\"plugin\",\"subcommands\":[{\"name\":\"install\",\"description\":\"Installs.\","
      + "\"synopsis\":\"[<version>] <plugin> [--force] --as=<user> <zip>...\"}]},{\"name\":\"eval\",\"synopsis\":\"<code>\"}]}");

    assertEquals(List.of("plugin install", "eval"), commands.stream().map(FrameworkCommand::getName).toList());
    final FrameworkCommand install = commands.get(0);
    // Required positionals come first in order (plugin, then zip), then optional ones (version);
    // --force and --as=<user> give no parameter.
    assertEquals(List.of("plugin", "zip", "version"), install.getParameters().stream().map(FrameworkCommand.Parameter::getName).toList());
    assertEquals("null", install.getParameters().get(2).getDefaultValue());
    // The trailing ... on <zip> makes the command take endless parameters; eval's lone <code> does
    // not.
    assertTrue(install.isInfiniteParameters());
    assertFalse(commands.get(1).isInfiniteParameters());
    // The full name is bold and the synopsis HTML-escaped; the help is passed as the failure
    // message.
    assertTrue(install.getHelp().contains("<b>plugin install</b> [&lt;version&gt;] &lt;plugin&gt;"), install.getHelp());
  }

  @Test
  void reportsFailuresToLoad() throws Exception {
    final FrameworkParseException notJson = assertThrows(FrameworkParseException.class, () -> load("PHP Fatal error"));
    // Only a prefix is compared, because the template is formatted here with an empty argument and
    // the thrown message carries detail after it.
    assertTrue(notJson.getMessage().startsWith(WPBundle.message("wp.cli.failed.to.parse.output.0", "")));
    // The trailing newline comes from the script's heredoc.
    assertEquals("PHP Fatal error\n", notJson.getOutput());
    assertEquals(WPBundle.message("wp.cli.no.commands.found"), parseError("{\"subcommands\":[]}"));
    // A command lacking synopsis or name is rejected, and the message names the missing key.
    assertTrue(parseError("{\"subcommands\":[{\"name\":\"eval\"}]}").contains("synopsis"));
    assertTrue(parseError("{\"subcommands\":[{\"synopsis\":\"\"}]}").contains("name"));

    // A path that does not exist cannot be started, which surfaces as FrameworkExecutionException;
    // a null project is accepted.
    assertThrows(FrameworkExecutionException.class,
                 () -> provider.getFrameworkCommands(new String[]{dir.resolve("missing").toString()}, null, new ProgressIndicator()));
    final ProgressIndicator cancelled = new ProgressIndicator();
    cancelled.cancel();
    // Cancelling before the call gives CancellationException, not one of the provider's checked
    // exceptions.
    assertThrows(CancellationException.class, () -> provider.getFrameworkCommands(wp("{}"), null, cancelled));
  }

  @Test
  void describesAndReloadsTool() {
    // Both paths contain spaces, so the round trip only works if the invoke text quotes them.
    final String[] path = {"/opt/my tools/php", "/srv/wp cli/wp-cli.phar"};
    final FrameworkDescription description = provider.getFrameworkDescription(path);

    assertTrue(description.getName().startsWith("WP-CLI_"));
    assertEquals("\"/opt/my tools/php\" \"/srv/wp cli/wp-cli.phar\"", description.getInvokeText());
    assertEquals("wp", description.getAlias());
    assertEquals(provider.getFrameworkId(), description.getId());
    assertArrayEquals(path, provider.parseUserData(new FrameworkConfigurationDescription(description.getInvokeText())));
    // With no saved invoke text, parseUserData gives a one-element array holding an empty string.
    assertArrayEquals(new String[]{""}, provider.parseUserData(new FrameworkConfigurationDescription(null)));
  }
}
