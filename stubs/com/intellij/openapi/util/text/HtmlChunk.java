// Stand-in for the IDE's HtmlChunk: a piece of HTML, text escaped.
package com.intellij.openapi.util.text;

import org.apache.commons.text.StringEscapeUtils;

public final class HtmlChunk {
  private final String myHtml;

  private HtmlChunk(final String html) {
    myHtml = html;
  }

  public static HtmlChunk text(final String text) {
    return new HtmlChunk(StringEscapeUtils.escapeHtml4(text));
  }

  public HtmlChunk bold() {
    return new HtmlChunk("<b>" + myHtml + "</b>");
  }

  @Override
  public String toString() {
    return myHtml;
  }
}
