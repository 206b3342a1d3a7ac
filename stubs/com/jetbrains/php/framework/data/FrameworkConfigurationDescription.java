// Stand-in for the IDE's FrameworkConfigurationDescription: a saved tool's invoke text.
package com.jetbrains.php.framework.data;

import org.jetbrains.annotations.Nullable;

public class FrameworkConfigurationDescription {
  @Nullable private final String myInvokeText;

  public FrameworkConfigurationDescription(@Nullable final String invokeText) {
    myInvokeText = invokeText;
  }

  @Nullable
  public String getInvokeText() {
    return myInvokeText;
  }
}
