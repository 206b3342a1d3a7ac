// Stand-in for the IDE's FrameworkDescription: a command-line tool as the IDE saves it.
package com.jetbrains.php.framework.data;

import org.jetbrains.annotations.Nullable;

public class FrameworkDescription {
  private final String myName;
  private final String myInvokeText;
  private final String myAlias;
  private final String myId;

  /** The flag and the last argument are the IDE's own and not read here. */
  public FrameworkDescription(final String name, final String invokeText, final String alias, final boolean ideFlag, final String id,
                              @Nullable final Object ideData) {
    myName = name;
    myInvokeText = invokeText;
    myAlias = alias;
    myId = id;
  }

  public String getName() {
    return myName;
  }

  public String getInvokeText() {
    return myInvokeText;
  }

  public String getAlias() {
    return myAlias;
  }

  public String getId() {
    return myId;
  }
}
