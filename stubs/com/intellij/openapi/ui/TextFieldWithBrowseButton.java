// Stand-in for the IDE's TextFieldWithBrowseButton: a text field with a button that opens a file chooser.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JTextField myField = new JTextField(40);

  public TextFieldWithBrowseButton(final String chooserTitle, final String chooserDescription) {
    super(new BorderLayout());
    final JButton browse = new JButton("...");
    // This stub opens Swing's JFileChooser, accepting both files and folders, whereas the IDE's
    // field opens the IDE's own file chooser.
    browse.addActionListener(e -> {
      final JFileChooser chooser = new JFileChooser(getText());
      chooser.setDialogTitle(chooserTitle);
      chooser.setAccessory(new JLabel(chooserDescription));
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        setText(chooser.getSelectedFile().getPath());
      }
    });
    add(myField);
    add(browse, BorderLayout.EAST);
  }

  public String getText() {
    return myField.getText();
  }

  public void setText(final String text) {
    myField.setText(text);
  }
}
