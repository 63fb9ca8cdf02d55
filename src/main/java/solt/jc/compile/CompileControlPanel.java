/*
 * Swing panel that lets the user pick a source path, a source file and an output path, keeps those
 * choices in the project's shared JcCompileInfo, and starts either a compile or the project's
 * editor. onSelected rebuilds the three combo boxes from the project's SOURCEPATH and CLASSPATH
 * entries and the .java files found in the chosen source path. Each rebuild detaches the shared
 * ComboListener, so filling a box does not write half-built selections back into the compile info.
 * COMPILE runs a CompileExecCommand through one CompileManager, and the child-process callbacks
 * disable that button while the compile runs.
 */
package solt.jc.compile;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import solt.io.ConsoleInterface;
import solt.io.DummyConsole;
import solt.jc.JcApplicationInfo;
import solt.jc.edit.EditExecCommand;
import solt.jc.project.JcCompileInfo;
import solt.process.ChildProcessListener;
import solt.process.ChildProcessManager;
import solt.process.CompileManager;
import solt.view.event.SelectableInterface;

public class CompileControlPanel extends JPanel
    implements SelectableInterface, ChildProcessListener {

    protected JcApplicationInfo info;
    /**
     * Receives error text: listing failures and the editor process's error stream.
     */
    protected ConsoleInterface console;
    /**
     * Cleared before each compile and given to the CompileManager.
     */
    protected ConsoleInterface compileConsole;

    protected JComboBox cboSourcePath;
    protected JComboBox cboFile;
    protected JComboBox cboOutputPath;
    protected JButton btnCompile, btnEdit;

    /**
     * One manager serves every compile; this panel registers on it for start and end callbacks.
     */
    protected CompileManager compiler;
    /**
     * A single instance is shared by all three combos so each rebuild method can remove it and add
     * it back.
     */
    protected ComboListener comboListener;

    /**
     * ci is only passed on to the CompileManager. Components fill the 4x2 grid row by row: the two
     * labels, the source and file combos, the output label with a blank cell, then the output
     * combo with the button panel.
     */
    public CompileControlPanel(ConsoleInterface console, JcApplicationInfo info, ConsoleInterface ci,
                               ConsoleInterface compileConsole) {
        super(new GridLayout(4, 2));
        this.console = console;
        this.info = info;
        this.compileConsole = compileConsole;
        this.setBorder(new EtchedBorder());

        compiler = new CompileManager(console, ci, compileConsole);
        compiler.addChildProcessListener(this);

        cboSourcePath = new JComboBox();
        cboFile = new JComboBox();
        cboOutputPath = new JComboBox();
        btnCompile = new JButton("COMPILE");
        btnEdit = new JButton("EDIT");

        JLabel jLabel1 = new JLabel("SourcePath");
        JLabel jLabel2 = new JLabel("FileName");
        JLabel jLabel3 = new JLabel("OutputPath");
        JLabel jLabel4 = new JLabel("");
        add(jLabel1);
        add(jLabel2);
        add(cboSourcePath);
        add(cboFile);
        add(jLabel3);
        add(jLabel4);
        add(cboOutputPath);

        Container pnlButton = new JPanel(new GridLayout(1, 3));
        pnlButton.add(btnCompile);
        pnlButton.add(btnEdit);
        pnlButton.add(new JLabel(""));
        add(pnlButton);

        comboListener = new ComboListener();
        cboSourcePath.addItemListener(comboListener);
        cboOutputPath.addItemListener(comboListener);
        cboFile.addItemListener(comboListener);

        ButtonListener buttonListener = new ButtonListener();
        btnCompile.addActionListener(buttonListener);
        btnEdit.addActionListener(buttonListener);
        // The rebuild methods detach and reattach comboListener, so they may only run after it has
        // been created above.
        onSelected();
    }

    /**
     * The file path is the selected source path with a trailing separator ensured, plus the
     * selected file name. With no source path, the working directory is used instead. For example,
     * "src" and "A.java" give "src/A.java" on Linux.
     */
    public void callEditor() {
        EditExecCommand commander = new EditExecCommand();
        commander.setEditor(info.getProjectInfo().getEditorFileName());
        String sourcePath = null;
        if (cboSourcePath.getSelectedItem() != null) {
            sourcePath = (String) cboSourcePath.getSelectedItem();
        }
        if (sourcePath == null || sourcePath.length() == 0) {
            sourcePath = System.getProperties().getProperty("user.dir");
        }
        if (sourcePath.endsWith(File.separator) == false) {
            sourcePath += File.separator;
        }
        String file = (String) cboFile.getSelectedItem();
        commander.setFile(sourcePath + file);

        // Only the error stream is shown to the user, in console; management and standard output
        // go to DummyConsole instances.
        ChildProcessManager manager = new ChildProcessManager();
        manager.setMngConsole(new DummyConsole());
        manager.setOutConsole(new DummyConsole());
        manager.setErrorConsole(console);

        manager.exec(commander);
    }

    /**
     * The combo selections are copied into the compile info first, because CompileExecCommand
     * reads every value from there.
     */
    public void doCompile() {
        JcCompileInfo compileInfo = info.getProjectInfo().getCompileInfo();

        compileInfo.setOutputPath((String) cboOutputPath.getSelectedItem());
        compileInfo.setSourcePath((String) cboSourcePath.getSelectedItem());
        compileInfo.setFile((String) cboFile.getSelectedItem());

        compileConsole.clear();
        compiler.exec(new CompileExecCommand(info));
    }

    /**
     * Rebuilds the file combo for the current source path. "*.java" is always the first entry, so
     * index 0 exists even when nothing is listed.
     */
    protected void onChangeSourcePath() {
        JcCompileInfo compileInfo = info.getProjectInfo().getCompileInfo();
        // Without detaching, each addItem could fire a SELECTED event that overwrites the saved
        // file in the compile info.
        cboFile.removeItemListener(comboListener);
        cboFile.removeAllItems();
        cboFile.addItem("*.java");
        if (compileInfo.getSourcePath() == null ||
            compileInfo.getSourcePath().length() == 0) {
            //no operation
        } else {
            // If listing fails, the exception text goes to console and the box keeps only the
            // entries already added.
            try {
                File current = new File(compileInfo.getSourcePath());
                String[] files = current.list(new SourceFileFilter());
                for (int i = 0; i < files.length; i++) {
                    cboFile.addItem(files[i]);
                }
            } catch (Exception er) {
                console.println(er.toString());
            }
        }
        if (compileInfo.getFile() == null) {
            cboFile.setSelectedIndex(0);
        } else {
            // On a non-editable JComboBox, selecting a name not in the list leaves the current
            // selection unchanged.
            cboFile.setSelectedItem(compileInfo.getFile());
        }
        // Stores what the box actually shows. For example, a saved "Old.java" that is no longer in
        // the directory falls back to "*.java".
        compileInfo.setFile((String) cboFile.getSelectedItem());
        cboFile.addItemListener(comboListener);
    }

    public void onEndChildProcess() {
        btnCompile.setEnabled(true);
    }

    /**
     * Order matters: the source path is fixed first because onChangeSourcePath lists files from
     * the source path stored in the compile info. Edit is usable only when the project names an
     * editor.
     */
    public void onSelected() {
        setSoursePathComboBox();
        onChangeSourcePath();
        setOutputPathComboBox();
        btnEdit.setEnabled(info.getProjectInfo().getEditorFileName() != null);
    }

    public void onStartChildProcess() {
        btnCompile.setEnabled(false);
    }

    /**
     * Output choices are the project's CLASSPATH entries. With none, a single "" entry keeps the
     * selection non-null, and CompileExecCommand then falls back to the working directory.
     */
    protected void setOutputPathComboBox() {
        JcCompileInfo compileInfo = info.getProjectInfo().getCompileInfo();
        cboOutputPath.removeItemListener(comboListener);
        cboOutputPath.removeAllItems();
        Object[] entries = info.getProjectInfo().get("CLASSPATH");
        if (entries == null || entries.length == 0) {
            cboOutputPath.addItem("");
        } else {
            for (int i = 0; i < entries.length; i++) {
                cboOutputPath.addItem(entries[i].toString());
            }
        }
        if (compileInfo.getOutputPath() == null) {
            cboOutputPath.setSelectedIndex(0);
        } else {
            cboOutputPath.setSelectedItem(compileInfo.getOutputPath());
        }
        // Writes back the real selection, so a stored output path missing from the entries is
        // replaced by the selected entry.
        compileInfo.setOutputPath((String) cboOutputPath.getSelectedItem());
        cboOutputPath.addItemListener(comboListener);
    }

    /**
     * Same pattern as the output box, fed from SOURCEPATH. A "" entry stands for the working
     * directory in both callEditor and CompileExecCommand.
     */
    protected void setSoursePathComboBox() {
        JcCompileInfo compileInfo = info.getProjectInfo().getCompileInfo();
        cboSourcePath.removeItemListener(comboListener);
        cboSourcePath.removeAllItems();
        Object[] entries = info.getProjectInfo().get("SOURCEPATH");
        if (entries == null || entries.length == 0) {
            cboSourcePath.addItem("");
        } else {
            for (int i = 0; i < entries.length; i++) {
                cboSourcePath.addItem(entries[i].toString());
            }
        }
        if (compileInfo.getSourcePath() == null) {
            cboSourcePath.setSelectedIndex(0);
        } else {
            cboSourcePath.setSelectedItem(compileInfo.getSourcePath());
        }
        compileInfo.setSourcePath((String) cboSourcePath.getSelectedItem());
        cboSourcePath.addItemListener(comboListener);
    }

    /**
     * The match is case-sensitive on the ".java" suffix. The class is package-visible and static
     * so CompileExecCommand can reuse it.
     */
    static class SourceFileFilter
        implements FilenameFilter {

        public boolean accept(File dir, String name) {
            if (name.endsWith(".java")) {
                return true;
            }
            return false;
        }
    }

    class ComboListener
        implements ItemListener {

        public ComboListener() {
        }

        public void itemStateChanged(ItemEvent e) {
            // A selection change also fires DESELECTED for the old item; only the new selection is
            // acted on.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                JcCompileInfo compileInfo = info.getProjectInfo().getCompileInfo();
                if (e.getSource() == cboSourcePath) {
                    compileInfo.setSourcePath((String) cboSourcePath.getSelectedItem());
                    // A new source path relists the file box, which may reset the chosen file to
                    // "*.java".
                    onChangeSourcePath();
                } else if (e.getSource() == cboOutputPath) {
                    compileInfo.setOutputPath((String) cboOutputPath.getSelectedItem());
                } else if (e.getSource() == cboFile) {
                    compileInfo.setFile((String) cboFile.getSelectedItem());
                }
            }
        }
    }

    class ButtonListener
        implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnCompile) {
                doCompile();
            } else if (e.getSource() == btnEdit) {
                callEditor();
            }
        }
    }
}
