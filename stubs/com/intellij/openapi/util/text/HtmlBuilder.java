// Stand-in for the IDE's HtmlBuilder: joins HTML chunks, text escaped.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder myHtml = new StringBuilder();

  public HtmlBuilder append(final HtmlChunk chunk) {
    myHtml.append(chunk);
    return this;
  }

  public HtmlBuilder append(final String text) {
    return append(HtmlChunk.text(text));
  }

  public HtmlBuilder br() {
    myHtml.append("<br/>");
    return this;
  }

  @Override
  public String toString() {
    return myHtml.toString();
  }
}
