// Stand-in for the IDE's FrameworkCompositePathDialog: a plain Swing dialog that locates a tool either as a
// script run by PHP or as an executable. Nothing of Swing but the two fields is made before showAndGet().
package com.jetbrains.php.framework.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.util.Objects;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.Nullable;

public abstract class FrameworkCompositePathDialog {
  @Nullable protected final Project myProject;
  private final TextsBuilder myTexts;
  private final TextFieldWithBrowseButton myScriptField;
  private final TextFieldWithBrowseButton myExecutableField;
  private boolean myExecutableChosen;

  /** The flag is the IDE's own and changes nothing here. */
  protected FrameworkCompositePathDialog(@Nullable final Project project, final TextsBuilder texts, final boolean ideFlag) {
    myProject = project;
    myTexts = texts;
    myScriptField = new TextFieldWithBrowseButton(texts.myScriptFileDescriptorTitle, texts.myScriptFileDescriptorDescription);
    myScriptField.setText(Objects.toString(getInitialScriptPath(), ""));
    myExecutableField = new TextFieldWithBrowseButton(texts.myExecutableFileDescriptorTitle, texts.myExecutableFileDescriptorDescription);
    myExecutableField.setText(Objects.toString(getInitialExecutablePath(), ""));
  }

  @Nullable
  protected abstract ValidationInfo createExecutableValidationInfo(TextFieldWithBrowseButton executablePathField);

  @Nullable
  protected abstract ValidationInfo createScriptValidationInfo(TextFieldWithBrowseButton scriptPathField);

  @Nullable
  protected abstract String getInitialExecutablePath();

  @Nullable
  protected abstract String getInitialScriptPath();

  @Nullable
  protected abstract String getScriptPath(String input);

  @Nullable
  protected abstract String getExecutablePath(String input);

  protected abstract String getDimensionServiceKey();

  @Nullable
  protected abstract String getHelpId();

  @Nullable
  protected String getScriptPath() {
    return getScriptPath(myScriptField.getText());
  }

  @Nullable
  protected String getExecutablePath() {
    return getExecutablePath(myExecutableField.getText());
  }

  /** {getExecutablePath()} for the executable, or PHP followed by getScriptPath() for the script. */
  public String[] getUserData() {
    return myExecutableChosen ? new String[]{getExecutablePath()} : new String[]{"php", getScriptPath()};
  }

  /**
   * Empty input is returned as it is, and a directory is resolved to its child fileName. A file that
   * does not exist, or is not named fileName when one is given, gives null.
   */
  @Nullable
  protected static String getPath(final String input, @Nullable final String fileName) {
    if (StringUtil.isEmpty(input)) return input;
    File file = new File(input);
    if (file.isDirectory() && fileName != null) {
      file = new File(file, fileName);
    }
    return file.exists() && (fileName == null || file.getName().equals(fileName)) ? file.getPath() : null;
  }

  @Nullable
  protected static ValidationInfo createValidationInfo(final TextFieldWithBrowseButton field, @Nullable final String path,
                                                       final String notProvidedMessage, final String notChosenMessage) {
    if (StringUtil.isEmpty(path)) return new ValidationInfo(path == null ? notChosenMessage : notProvidedMessage, field);
    return null;
  }

  @Nullable
  protected static ValidationInfo createStandardValidationInfo(final TextFieldWithBrowseButton field, @Nullable final String path,
                                                               final String executableName, final String toolName,
                                                               @Nullable final Project project) {
    return createValidationInfo(field, path, "Path to the " + toolName + " is not provided",
                                "Please choose the " + toolName + ", a file named " + executableName);
  }

  /** Shows the dialog modally: true on OK, once the chosen path is valid; false on Cancel or close. */
  public boolean showAndGet() {
    final JDialog dialog = new JDialog(null, myTexts.myTitle, JDialog.DEFAULT_MODALITY_TYPE);
    final JRadioButton script = new JRadioButton(myTexts.myScriptRadioButtonText, !myExecutableChosen);
    final JRadioButton executable = new JRadioButton(myTexts.myExecutableRadioButtonText, myExecutableChosen);
    final ButtonGroup group = new ButtonGroup();
    group.add(script);
    group.add(executable);
    final JLabel error = new JLabel(" ");
    error.setForeground(Color.RED);
    final JButton ok = new JButton("OK");
    final JButton cancel = new JButton("Cancel");
    final JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    final JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
    panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    panel.add(script);
    panel.add(new JLabel(myTexts.myScriptPathLabelText));
    panel.add(myScriptField);
    panel.add(executable);
    panel.add(new JLabel(myTexts.myExecutablePathLabelText));
    panel.add(myExecutableField);
    panel.add(error);
    panel.add(buttons);

    final boolean[] confirmed = {false};
    ok.addActionListener(e -> {
      myExecutableChosen = executable.isSelected();
      final ValidationInfo info = myExecutableChosen ? createExecutableValidationInfo(myExecutableField)
                                                     : createScriptValidationInfo(myScriptField);
      if (info != null) {
        error.setText(info.message);
        if (info.component != null) info.component.requestFocusInWindow();
        return;
      }
      confirmed[0] = true;
      dialog.dispose();
    });
    cancel.addActionListener(e -> dialog.dispose());
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.setContentPane(panel);
    dialog.getRootPane().setDefaultButton(ok);
    dialog.pack();

    // the dialog's size is kept between runs under getDimensionServiceKey()
    final Preferences sizes = Preferences.userNodeForPackage(FrameworkCompositePathDialog.class);
    // The IDE keeps a dialog's size in its DimensionService under this key, while this stub stores
    // the width and height in Java Preferences.
    final String key = getDimensionServiceKey();
    dialog.setSize(sizes.getInt(key + ".width", dialog.getWidth()), sizes.getInt(key + ".height", dialog.getHeight()));
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
    sizes.putInt(key + ".width", dialog.getWidth());
    sizes.putInt(key + ".height", dialog.getHeight());
    return confirmed[0];
  }

  /** The dialog's texts, which a subclass sets. */
  public static class TextsBuilder {
    protected String myTitle;
    protected String myScriptRadioButtonText;
    protected String myScriptPathLabelText;
    protected String myExecutableRadioButtonText;
    protected String myExecutablePathLabelText;
    protected String myScriptFileDescriptorTitle;
    protected String myScriptFileDescriptorDescription;
    protected String myExecutableFileDescriptorTitle;
    protected String myExecutableFileDescriptorDescription;
  }
}
