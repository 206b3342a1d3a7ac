/*
 * Formats messages from the messages.WPBundle resource bundle, which is loaded once when the class
 * loads, filling MessageFormat placeholders such as {0} with the given parameters.
 */
package com.jetbrains.php.wordpress;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;

/**
 * The WordPress support's messages, from messages/WPBundle.properties.
 */
public final class WPBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.WPBundle");

  private WPBundle() {
  }

  public static String message(@NonNls final String key, final Object... params) {
    // A key missing from the bundle makes getString throw MissingResourceException.
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
