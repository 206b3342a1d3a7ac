// Stand-in for the IDE's FrameworkCommand: one command of a command-line tool.
package com.jetbrains.php.framework.data;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FrameworkCommand {
  private final String myName;
  private final List<Parameter> myParameters;
  private final boolean myInfiniteParameters;
  private final String myHelp;

  /** The options and the framework are the IDE's own and not read here. */
  public FrameworkCommand(final String name, final List<Parameter> parameters, final boolean infiniteParameters, final String help,
                          final List<?> options, final FrameworkDescription framework) {
    myName = name;
    myParameters = parameters;
    myInfiniteParameters = infiniteParameters;
    myHelp = help;
  }

  public String getName() {
    return myName;
  }

  public List<Parameter> getParameters() {
    return myParameters;
  }

  public boolean isInfiniteParameters() {
    return myInfiniteParameters;
  }

  public String getHelp() {
    return myHelp;
  }

  public static class Parameter {
    private final String myName;
    @Nullable private final String myDefaultValue;

    public Parameter(final String name, @Nullable final String defaultValue) {
      myName = name;
      myDefaultValue = defaultValue;
    }

    public String getName() {
      return myName;
    }

    @Nullable
    public String getDefaultValue() {
      return myDefaultValue;
    }

    public boolean hasDefaultValue() {
      return myDefaultValue != null;
    }
  }
}
