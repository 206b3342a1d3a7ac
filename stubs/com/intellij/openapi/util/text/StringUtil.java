// Stand-in for the IDE's StringUtil: hands on to Apache Commons Lang and Text.
package com.intellij.openapi.util.text;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringTokenizer;
import org.jetbrains.annotations.Nullable;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(@Nullable final String s) {
    return StringUtils.isEmpty(s);
  }

  /** Splits on the separator, leaving out empty parts. */
  public static List<String> split(final String text, final String separator) {
    return List.of(StringUtils.splitByWholeSeparator(text, separator));
  }

  /** Splits on the separator outside double quotes, leaving out empty parts. */
  public static List<String> splitHonorQuotes(final String text, final char separator) {
    return new StringTokenizer(text, separator, '"').getTokenList();
  }

  public static String unquoteString(final String s) {
    return StringUtils.unwrap(s, '"');
  }
}
