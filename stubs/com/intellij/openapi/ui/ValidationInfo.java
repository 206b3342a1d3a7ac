// Stand-in for the IDE's ValidationInfo: a dialog's error message and the field it is about.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

public final class ValidationInfo {
  public final String message;
  @Nullable public final JComponent component;

  public ValidationInfo(final String message, @Nullable final JComponent component) {
    this.message = message;
    this.component = component;
  }
}
