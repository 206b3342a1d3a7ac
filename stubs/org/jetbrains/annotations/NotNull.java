// Stand-in for the IDE maker's annotation of this name; it only marks code.
package org.jetbrains.annotations;

public @interface NotNull {
}
