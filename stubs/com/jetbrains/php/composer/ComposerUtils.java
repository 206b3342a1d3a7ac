// Stand-in for the IDE's ComposerUtils: finds a file by name under the project's directory.
package com.jetbrains.php.composer;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

public final class ComposerUtils {
  private ComposerUtils() {
  }

  @Nullable
  public static VirtualFile findFileInProject(@Nullable final Project project, final String name) {
    if (project == null) return null;
    try (Stream<Path> files = Files.find(Path.of(project.getBasePath()), Integer.MAX_VALUE,
                                         (path, attributes) -> attributes.isRegularFile() && path.endsWith(name))) {
      return files.findFirst().map(path -> new VirtualFile(path.toString())).orElse(null);
    }
    catch (IOException | UncheckedIOException e) {
      return null;
    }
  }
}
