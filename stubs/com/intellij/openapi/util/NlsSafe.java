// Stand-in for the IDE's annotation of this name; it only marks code.
package com.intellij.openapi.util;

public @interface NlsSafe {
}
