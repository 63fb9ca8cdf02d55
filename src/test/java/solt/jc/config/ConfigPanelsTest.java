/*
 * Drives the CONFIG panels by setting their package-visible components and firing the events a
 * user's mouse or focus would. The results are read back from the project held in a fresh
 * JcApplicationInfo. It covers adding and removing class-path folders through the chooser tab, the
 * compile option boxes and their hover help, saving and removing run settings, splitting argument
 * strings, and the system panel's JDK, safety and editor settings.
 */
package solt.jc.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.dirfile.DirFileChooser;
import solt.dirfile.DirFileInfo;
import solt.dirfile.DirFileTable;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcExec;
import solt.jc.project.JcPath;

public class ConfigPanelsTest {

	private final JcApplicationInfo info = new JcApplicationInfo();
	private final TestSupport.Collector status = new TestSupport.Collector();

	@After
	public void tearDown() throws Exception {
		TestSupport.disposeAll();
	}

	private static void doubleClick(DirFileTable table) {
		// Sends the pair of MOUSE_CLICKED events a real double click produces, with click count 1
		// and then 2, at point 0,0.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
	}

	private static void loseFocus(ConfigSystemPanel panel) {
		// Calls each focus listener directly, so the panel's focus-lost handling runs without a
		// real focus change.
		for (FocusListener l : panel.txtEditor.getFocusListeners()) {
			l.focusLost(new FocusEvent(panel.txtEditor, FocusEvent.FOCUS_LOST));
		}
	}

	@Test
	public void choosingFoldersAddsThemOnceAndAPickedRowIsRemoved() throws Exception {
		File dir = TestSupport.scratch("choose");
		File lib = new File(dir, "lib");
		lib.mkdir();
		TestSupport.write(dir, "A.class", "");
		// This tab handles CLASSPATH entries filtered on .class. Its flags allow folders and
		// refuse files, as the refused A.class row below shows.
		ConfigDirFileTabPanel tab = new ConfigDirFileTabPanel(status, info, "CLASSPATH", ".class", true, false);
		ConfigSelectPanel select = tab.pnlSelect;
		DirFileChooser chooser = (DirFileChooser) tab.getLeftComponent();
		DirFileTable table = (DirFileTable) chooser.getViewport().getView();
		// A new chooser lists the file-system roots first.
		assertEquals(DirFileInfo.getRoots()[0], table.getValueAt(0, 0));

		chooser.setDirectory(dir);
		table.setRowSelectionInterval(1, 1);
		// After setDirectory, row 0 is dir itself and row 1 is lib. Selecting a row shows its name
		// in the label.
		assertEquals("lib", select.lblFile.getText());
		doubleClick(table);
		// The first double click opens the selected lib folder, and the second one goes back up to
		// dir.
		assertEquals(lib, table.getValueAt(0, 0));
		doubleClick(table);
		assertEquals(dir, table.getValueAt(0, 0));

		table.setRowSelectionInterval(1, 1);
		assertTrue(select.btnAdd.isEnabled());
		select.btnAdd.doClick();
		// btnAdd stores lib under the CLASSPATH key and lists it once in the selection table.
		assertEquals(lib.getPath(), info.getProjectInfo().get("CLASSPATH")[0].toString());
		assertEquals(1, select.tblSelection.getRowCount());
		table.setRowSelectionInterval(2, 2);
		// Row 2 is A.class, a file. Files are refused, so the label clears and Add turns off.
		assertEquals("", select.lblFile.getText());
		assertFalse(select.btnAdd.isEnabled());
		table.setRowSelectionInterval(1, 1);
		// lib is already in the list, so Add stays off for it: a folder is added only once.
		assertFalse(select.btnAdd.isEnabled());

		select.tblSelection.setRowSelectionInterval(0, 0);
		// After its row is chosen, the test fires a mouse release on the selection table to enable
		// Remove.
		select.tblSelection.dispatchEvent(new MouseEvent(select.tblSelection, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		assertTrue(select.btnRemove.isEnabled());
		select.btnRemove.doClick();
		assertEquals(0, info.getProjectInfo().get("CLASSPATH").length);
		assertEquals(0, select.tblSelection.getRowCount());
	}

	@Test
	public void compileOptionsAreKeptAndHoverShowsTheirDescription() {
		ConfigCompileOptionPanel panel = new ConfigCompileOptionPanel(status, info);
		// Each box click turns its option on in the project's compile settings.
		panel.cbxDebug.doClick();
		panel.cbxOptimize.doClick();
		panel.cbxNowarn.doClick();
		panel.cbxVerbose.doClick();
		panel.cbxDeprecation.doClick();
		panel.cbxEncoding.doClick();
		// Choosing an encoding in the combo stores its name.
		panel.cboEncoding.setSelectedItem("EUCJIS");

		solt.jc.project.JcCompileInfo compile = info.getProjectInfo().getCompileInfo();
		assertTrue(compile.isDebug() && compile.isOptimize() && compile.isNowarn() && compile.isVerbose()
				&& compile.isDeprecation() && compile.isEncoding());
		assertEquals("EUCJIS", compile.getEncoding());

		panel.cbxNowarn.dispatchEvent(new MouseEvent(panel.cbxNowarn, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		// Entering the box shows its description constant, and leaving it clears the message area.
		assertEquals(ConfigCompileOptionPanel.NOWARN, panel.txaMessage.getText());
		panel.cbxNowarn.dispatchEvent(new MouseEvent(panel.cbxNowarn, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
		assertEquals("", panel.txaMessage.getText());
	}

	@Test
	public void runSettingsAreSavedUnderThePickedRowRefusedWhenIncompleteAndRemoved() {
		ConfigExecPanel panel = new ConfigExecPanel(status, info);
		panel.onSelected();
		// With no run settings yet, the table holds only the NEW row.
		assertEquals(ConfigExecPanel.NEW, panel.table.getValueAt(0, 0));
		panel.table.setRowSelectionInterval(0, 0);
		panel.txtExecName.setText("hello");
		panel.txtExecClass.setText("Hello");
		// Two spaces separate a and a quoted run. The split keeps the quotes around b c and drops
		// the empty piece between the spaces.
		panel.txtParamString1.setText("a  \"b c\"");
		panel.txtParamString2.setText("-Xmx64m");
		panel.btnOk.doClick();

		JcExec exec = (JcExec) info.getProjectInfo().getExecs()[0];
		assertEquals("Hello", exec.getClassName());
		assertArrayEquals(new String[] {"a", "\"b c\""}, exec.getParams());
		assertArrayEquals(new String[] {"-Xmx64m"}, exec.getOptions());
		// Saving from the NEW row appends a setting and a fresh NEW row after it.
		assertEquals(ConfigExecPanel.NEW, panel.table.getValueAt(1, 0));

		panel.table.setRowSelectionInterval(0, 0);
		panel.txtExecClass.setText("Other");
		panel.btnOk.doClick();
		// Saving from an existing row replaces that row, so there is still one setting, now named
		// Other.
		assertEquals(1, info.getProjectInfo().getExecs().length);
		assertEquals("Other", ((JcExec) info.getProjectInfo().getExecs()[0]).getClassName());

		panel.table.setRowSelectionInterval(1, 1);
		panel.txtExecClass.setText("X");
		panel.btnOk.doClick();
		// Row 1 is NEW again, with an empty title, so saving is refused. The status holds exactly
		// one message, so it is cleared before each message.
		assertEquals("Input something Title.\n", status.text());
		panel.txtExecName.setText("x");
		// A blank class name counts as missing.
		panel.txtExecClass.setText(" ");
		panel.btnOk.doClick();
		assertEquals("Input something ClassName.\n", status.text());
		// Neither refused attempt added a setting.
		assertEquals(1, info.getProjectInfo().getExecs().length);

		panel.chkMonitor.doClick();
		// The monitor box writes straight to the project.
		assertTrue(info.getProjectInfo().useMonitor());
		panel.table.setRowSelectionInterval(0, 0);
		panel.btnRemove.doClick();
		assertEquals(0, info.getProjectInfo().getExecs().length);
		// Removing the only setting leaves none selected and OK disabled.
		assertNull(info.getProjectInfo().getSelectedExec());
		assertFalse(panel.btnOk.isEnabled());
	}

	@Test
	public void argumentsSplitOnSpacesKeepQuotedRunsAndRoundTrip() {
		ConfigExecPanel panel = new ConfigExecPanel(status, info);
		String[] params = panel.getParams("x   \"a  b\" -Dk=v \"\" y");
		// Runs of spaces separate pieces. Quoted text stays one piece, keeping its quotes and
		// inner spaces, and an empty pair of quotes is a piece of its own.
		assertArrayEquals(new String[] {"x", "\"a  b\"", "-Dk=v", "\"\"", "y"}, params);
		// Joining and splitting again gives the same array. trim drops any padding
		// getStringFromArray adds at the ends.
		assertArrayEquals(params, panel.getParams(panel.getStringFromArray(params).trim()));
		// null joins to an empty string.
		assertEquals("", panel.getStringFromArray(null));
	}

	@Test
	public void systemSettingsPickTheJdkToggleSafetyAndKeepTheEditorOnFocusLoss() throws Exception {
		JcPath first = new JcPath(TestSupport.scratch("jdk1"));
		JcPath second = new JcPath(TestSupport.scratch("jdk2"));
		info.getProjectInfo().addJdkPath(first);
		info.getProjectInfo().addJdkPath(second);
		ConfigSystemPanel panel = new ConfigSystemPanel(status, info);
		panel.onSelected();
		// The combo starts on the first JDK path added.
		assertEquals(first, panel.cboJdk.getSelectedItem());
		panel.cboJdk.setSelectedIndex(1);
		// Picking index 1 makes the second path the project's selected JDK.
		assertEquals(second, info.getProjectInfo().getSelectedJdkPath());

		panel.chkSafety.doClick();
		// Safety mode starts on, so one click turns it off.
		assertFalse(info.isSafetyMode());

		panel.txtEditor.setText("my-editor");
		// Typing alone stores nothing. The name is saved when the field loses focus, and blank
		// text clears it back to null.
		assertNull(info.getProjectInfo().getEditorFileName());
		loseFocus(panel);
		assertEquals("my-editor", info.getProjectInfo().getEditorFileName());
		panel.txtEditor.setText("  ");
		loseFocus(panel);
		assertNull(info.getProjectInfo().getEditorFileName());

		boolean shown = false;
		for (JLabel label : TestSupport.findAll(panel, JLabel.class)) {
			// Some label shows the working directory, compared after trimming.
			shown |= label.getText().trim().equals(System.getProperty("user.dir"));
		}
		assertTrue(shown);
	}
}
