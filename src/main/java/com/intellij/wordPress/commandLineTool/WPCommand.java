/*
 * Models one node of WP-CLI's command tree read from cmd-dump JSON and turns its leaves into
 * FrameworkCommand entries. parseCommand builds the nodes recursively, handing each new node to
 * its children as parent so getFullName can join names from the top down. transform walks the
 * tree; only nodes without subcommands produce commands, whose positional parameters are read from
 * the synopsis text.
 */
package com.intellij.wordPress.commandLineTool;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.php.framework.data.FrameworkCommand;
import com.jetbrains.php.framework.data.FrameworkDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WPCommand {
  @NonNls public static final String NAME_ELEMENT = "name";
  @NonNls public static final String DESCRIPTION_ELEMENT = "description";
  @NonNls public static final String LONG_DESCRIPTION_ELEMENT = "longdesc";
  @NonNls private static final String SYNOPSIS_ELEMENT = "synopsis";
  @NonNls public static final String SUBCOMMANDS_ELEMENT = "subcommands";

  private final String name;
  @NlsSafe private final String description;
  @NlsSafe private final String longdesc;
  @NlsSafe private final String synopsis;
  /**
   * Not final because children need a reference to the finished parent; parseCommand always sets
   * it, to an empty list for leaves, before returning, and transform relies on it being non-null.
   */
  private List<WPCommand> subcommands;

  /**
   * Null for top-level commands, which ends the name chain in getFullName.
   */
  @Nullable private final WPCommand parent;

  private WPCommand(final String name, final String description, final String longdesc, final String synopsis, @Nullable final WPCommand parent) {
    this.name = name;
    this.description = description;
    this.longdesc = longdesc;
    this.synopsis = synopsis;
    this.parent = parent;
  }

  public void setSubcommands(final List<WPCommand> subcommands) {
    this.subcommands = subcommands;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  static WPCommand parseCommand(final JsonElement commandElement, @Nullable final WPCommand parent) {
    if (!commandElement.isJsonObject()) {
      throw new JsonSyntaxException("Command is not an object: " + commandElement);
    }

    final JsonObject command = commandElement.getAsJsonObject();
    // Only the name is required; description and longdesc fall back to "" when absent.
    final String name = WPCliUtils.getPrimitiveString(command, NAME_ELEMENT, true);
    final String description = WPCliUtils.getPrimitiveString(command, DESCRIPTION_ELEMENT, false);
    final String longdesc = WPCliUtils.getPrimitiveString(command, LONG_DESCRIPTION_ELEMENT, false);
    final JsonElement subcommandsElement = command.get(SUBCOMMANDS_ELEMENT);
    // a synopsis is required only for leaf commands
    final String synopsis = WPCliUtils.getPrimitiveString(command, SYNOPSIS_ELEMENT, subcommandsElement == null);

    // The node is built before its children so each child can hold it as parent.
    final WPCommand result = new WPCommand(name, description, longdesc, synopsis, parent);

    final List<WPCommand> subCommands;
    if (subcommandsElement != null) {
      if (!subcommandsElement.isJsonArray()) {
        throw new JsonSyntaxException("subcommands is not an array in: " + commandElement);
      }

      subCommands = new ArrayList<>();
      for (JsonElement element : subcommandsElement.getAsJsonArray()) {
        subCommands.add(parseCommand(element, result));
      }
    }
    else {
      subCommands = Collections.emptyList();
    }
    result.setSubcommands(subCommands);
    return result;
  }

  @NotNull
  public List<FrameworkCommand> transform(final FrameworkDescription framework) {
    // A node with an empty subcommands array counts as a leaf here even though its synopsis was
    // optional, so {"name":"x","subcommands":[]} gives a command with synopsis "" and no
    // parameters.
    if (subcommands.isEmpty()) {
      return transformLeafCommand(framework);
    }

    final List<FrameworkCommand> result = new ArrayList<>(subcommands.size());
    for (final WPCommand subcommand : subcommands) {
      result.addAll(subcommand.transform(framework));
    }

    return result;
  }

  @NlsSafe
  private String getFullName() {
    // For "post" containing "meta" containing "add", the leaf's full name is "post meta add".
    if (parent == null) {
      return name;
    }
    else {
      return parent.getFullName() + " " + name;
    }
  }

  @NotNull
  private List<FrameworkCommand> transformLeafCommand(final FrameworkDescription frameworkDescription) {
    final String commandName = getFullName();
    boolean infiniteParams = false;
    String patchedSynopsis = synopsis;
    if (patchedSynopsis.endsWith("...")) {
      patchedSynopsis = patchedSynopsis.substring(0, patchedSynopsis.length() - "...".length());
      infiniteParams = true;
    }
    patchedSynopsis = patchedSynopsis.trim();
    final List<FrameworkCommand.Parameter> parameters = parseLeafParameters(patchedSynopsis);

    // Each leaf yields exactly one command, carrying the framework description it belongs to.
    return Collections.singletonList(
        new FrameworkCommand(commandName, parameters, infiniteParams, createLeafHelp(), Collections.emptyList(), frameworkDescription));
  }

  private String createLeafHelp() {
    // The help shows the full name in bold followed by the unmodified synopsis, a blank line, then
    // the short and long descriptions.
    return new HtmlBuilder()
      .append(HtmlChunk.text(getFullName()).bold()).append(" ").append(synopsis).br()
      .br()
      .append(description).br()
      .append(longdesc).br()
      .toString();
  }

  @NotNull
  private static List<FrameworkCommand.Parameter> parseLeafParameters(final String synopsis) {
    // For "<id> [<key>] --format=<f> [--porcelain]": "<id>" becomes required "id", "[<key>]"
    // becomes optional "key", and both option parts are dropped once brackets are stripped,
    // leaving id, key.
    final List<String> parts = StringUtil.split(synopsis, " ");
    final List<FrameworkCommand.Parameter> params = new ArrayList<>(parts.size());
    final List<FrameworkCommand.Parameter> optionalParams = new ArrayList<>(parts.size());
    for (String part : parts) {
      // Splitting on single spaces yields empty pieces where the synopsis has consecutive spaces.
      if (part.isEmpty()) continue;
      boolean optional = false;
      if (part.startsWith("[") && part.endsWith("]")) {
        optional = true;
        part = part.substring(1, part.length() - 1);
      }
      if (part.startsWith("<") && part.endsWith(">")) {
        part = part.substring(1, part.length() - 1);
      }
      // named options are not positional parameters
      if (part.startsWith("--")) {
        continue;
      }

      // Optional parts get the string "null" as default and required ones none; hasDefaultValue
      // then sorts them into the two lists.
      final FrameworkCommand.Parameter parameter = new FrameworkCommand.Parameter(part, optional ? "null" : null);
      if (parameter.hasDefaultValue()) {
        optionalParams.add(parameter);
      }
      else {
        params.add(parameter);
      }
    }
    // optional parameters go after the required ones
    params.addAll(optionalParams);
    return params;
  }
}
