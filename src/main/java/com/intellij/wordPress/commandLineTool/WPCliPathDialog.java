/*
 * Provides the dialog where the user tells the IDE how to run WP-CLI: either a .phar script or an
 * executable named wp.bat on Windows and wp elsewhere. getInstance fills a TextsBuilder with
 * localized texts that embed that executable name, and picks a constructor depending on whether a
 * project is present. The base dialog then calls the overridden hooks to prefill both paths from
 * files found in the project, to turn typed input into a path and to validate each field.
 */
package com.intellij.wordPress.commandLineTool;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.php.composer.ComposerUtils;
import com.jetbrains.php.framework.ui.FrameworkCompositePathDialog;
import com.jetbrains.php.util.PhpOsUtil;
import com.jetbrains.php.wordpress.WPBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

final class WPCliPathDialog extends FrameworkCompositePathDialog {
  private WPCliPathDialog(final TextsBuilder textsBuilder) {
    super(null, textsBuilder, false);
  }

  private WPCliPathDialog(final Project project, final TextsBuilder builder) {
    super(project, builder, false);
  }

  /**
   * The anonymous TextsBuilder subclass sets its protected text fields in an instance initializer;
   * the executable name is computed once and reused in three of them.
   */
  static WPCliPathDialog getInstance(@Nullable final Project project) {
    final String wpCliExecutableName = getWpCliExecutableName(project);
    final var textsBuilder = new TextsBuilder() {
      {
        myTitle = WPBundle.message("wp.cli.title");
        myScriptRadioButtonText = WPBundle.message("wp.cli.path.dlg.script.radio.button.installed.via.phar");
        myScriptPathLabelText = WPBundle.message("wp.cli.path.dlg.script.descriptor.title.path.to.phar");
        myExecutableRadioButtonText =
          WPBundle.message("wp.cli.path.dlg.radio.button.executable.available.installed.via.composer.etc");
        myExecutablePathLabelText = WPBundle.message("wp.cli.path.dlg.executable.path.path.to.0.colon", wpCliExecutableName);
        myScriptFileDescriptorTitle = WPBundle.message("wp.cli.path.dlg.script.descriptor.title.path.to.phar");
        myScriptFileDescriptorDescription = WPBundle.message("wp.cli.path.dlg.script.descriptor.description.specify.path.to.phar");
        myExecutableFileDescriptorTitle = WPBundle.message("wp.cli.path.dlg.executable.descriptor.title.path.to.0", wpCliExecutableName);
        myExecutableFileDescriptorDescription = WPBundle.message("wp.cli.path.dlg.executable.descriptor.description.specify.wp.cli.executable.0",
                                                                 wpCliExecutableName);
      }
    };

    // Without a project the base dialog receives null as its project.
    return project == null ? new WPCliPathDialog(textsBuilder) : new WPCliPathDialog(project, textsBuilder);
  }

  @Nullable
  @Override
  protected ValidationInfo createExecutableValidationInfo(TextFieldWithBrowseButton executablePathField) {
    // The base helper is given the expected executable name for this OS and a display label, so
    // the executable field is checked against wp or wp.bat.
    return createStandardValidationInfo(executablePathField, getExecutablePath(), getWpCliExecutableName(myProject),
                                        WPBundle.message("wp.cli.wp.cli.executable"), myProject);
  }

  @Nullable
  @Override
  protected ValidationInfo createScriptValidationInfo(TextFieldWithBrowseButton scriptPathField) {
    // The script field is checked with one message for a path that is not given and another for a
    // file that is not chosen.
    return createValidationInfo(scriptPathField, getScriptPath(),
                                WPBundle.message("wp.cli.path.to.phar.file.is.not.provided"),
                                WPBundle.message("wp.cli.phar.file.is.not.chosen"));
  }

  @Nullable
  @Override
  protected String getInitialExecutablePath() {
    // Prefill looks for the wp or wp.bat file in the project through ComposerUtils; null leaves
    // the field without a suggestion.
    final VirtualFile file = ComposerUtils.findFileInProject(myProject, getWpCliExecutableName(myProject));
    return file != null ? file.getPath() : null;
  }

  @Nullable
  @Override
  protected String getInitialScriptPath() {
    // The phar prefill looks for a file named exactly wp-cli.phar in the project.
    final VirtualFile file = ComposerUtils.findFileInProject(myProject, "wp-cli.phar");
    return file != null ? file.getPath() : null;
  }

  @Nullable
  @Override
  protected String getScriptPath(final String input) {
    // No expected file name is passed here, unlike the executable path. A null or empty path is
    // returned unchanged, so "/tools/wp-cli.phar" passes and "/tools/wp" becomes null.
    final String pharPath = getPath(input, null);
    if (StringUtil.isEmpty(pharPath)) return pharPath;
    // only .phar archives are accepted as the script
    return pharPath.endsWith(".phar") ? pharPath : null;
  }

  @Nullable
  @Override
  protected String getExecutablePath(String input) {
    // The expected name wp or wp.bat is passed on to the base getPath.
    return getPath(input, getWpCliExecutableName(myProject));
  }

  @Override
  protected String getDimensionServiceKey() {
    // Key under which the IDE remembers this dialog's size and position.
    return "WPCliPathDialog";
  }

  @Override
  @NonNls
  @Nullable
  protected String getHelpId() {
    return null;
  }

  @NonNls
  private static String getWpCliExecutableName(@Nullable final Project project) {
    // Shared by the label texts, validation and both path lookups, so all of them agree on the
    // same name for the project's OS.
    return PhpOsUtil.isWindows(project) ? "wp.bat" : "wp";
  }
}
