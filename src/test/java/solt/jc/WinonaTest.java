/*
 * Starts the main Winona window against the project file named by the winona.filename.prj
 * property. It checks startup, the handling of an unreadable project file and the close sequence.
 * Each test writes or removes that file before constructing Winona. tearDown disposes all windows
 * and deletes the file, so the next test starts without one. Dialogs are found by title and
 * answered by clicking their buttons on the event thread.
 */
package solt.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.io.DummyConsole;
import solt.io.ObjectFileStream;
import solt.jc.project.JcPath;
import solt.jc.project.JcProject;
import solt.process.ChildProcessManager;
import solt.process.DefaultExecCommand;

public class WinonaTest {

	private final File prj = new File(JcApplicationInfo.getProperty("winona.filename.prj"));
	private Winona winona;

	@After
	public void tearDown() throws Exception {
		TestSupport.disposeAll();
		prj.delete();
	}

	/** What COMPILE's SourcePath combo shows. */
	private static Object sourcePathShown(JTabbedPane tabs) {
		// Tab 0 is COMPILE, and its first combo box is taken as the SourcePath one.
		return TestSupport.findAll((java.awt.Container) tabs.getComponentAt(0), JComboBox.class).get(0).getSelectedItem();
	}

	@Test
	public void startShowsTabsAndLoadsTheProjectFile() throws Exception {
		File src = TestSupport.scratch("start");
		JcProject saved = new JcProject();
		saved.addSourcePath(new JcPath(src));
		// The project is written before Winona is built, so that it is found and loaded at
		// startup.
		new ObjectFileStream().write(prj, saved);

		winona = new Winona();
		winona.start();

		assertTrue(winona.isShowing());
		assertEquals("Winona ver β0.7", winona.getTitle());
		assertEquals(800, winona.getWidth());
		JTabbedPane tabs = TestSupport.findAll(winona.getContentPane(), JTabbedPane.class).get(0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTitleAt(i));
		}
		assertEquals(List.of("COMPILE", "EXECUTE", "BATCH", "CONFIG"), titles);
		// The combo shows the saved source folder as its path string.
		assertEquals(src.getPath(), sourcePathShown(tabs));
	}

	@Test
	public void anUnreadableProjectFileGivesAMessageAndTheDefaults() throws Exception {
		TestSupport.write(prj.getParentFile(), prj.getName(), "not a project");
		java.util.concurrent.CompletableFuture<Winona> made = new java.util.concurrent.CompletableFuture<>();
		// The constructor runs on its own thread so that the test thread stays free to find the
		// Message dialog and click OK. After the click the constructor finishes and completes the
		// future.
		new Thread(() -> made.complete(new Winona())).start();
		assertTrue(TestSupport.waitFor(20, () -> TestSupport.window("Message") != null));
		java.awt.Container message = (java.awt.Container) TestSupport.window("Message");
		javax.swing.SwingUtilities.invokeAndWait(() -> TestSupport.button(message, "OK").doClick());
		winona = made.get(20, java.util.concurrent.TimeUnit.SECONDS);
		// After the failed read the project falls back to its defaults, and no source path is
		// shown.
		assertEquals("", sourcePathShown(TestSupport.findAll(winona.getContentPane(), JTabbedPane.class).get(0)));
	}

	@Test
	public void closingWritesTheProjectThenAsksToExitAndCancelShowsTheWindowAgain() throws Exception {
		File dir = TestSupport.scratch("close");
		JcProject saved = new JcProject();
		saved.addClassPath(new JcPath(dir));
		new ObjectFileStream().write(prj, saved);
		winona = new Winona();
		winona.start();
		// Deleting the file after start means any project file found after closing was written by
		// the close handling.
		prj.delete();

		// The assertions follow dispatchEvent directly, so both the project write and the exit
		// dialog are in place by the time it returns.
		winona.dispatchEvent(new WindowEvent(winona, WindowEvent.WINDOW_CLOSING));

		JcProject written = (JcProject) new ObjectFileStream().read(prj);
		assertEquals(dir.getPath(), written.getClassPathes()[0].toString());
		Window dialog = TestSupport.window("Message from Winona");
		assertNotNull(dialog);
		assertEquals(" Exit Winona?", TestSupport.findAll((java.awt.Container) dialog, JLabel.class).get(0).getText());
		assertTrue(TestSupport.button((java.awt.Container) dialog, "EXIT").isEnabled());
		// The main window is hidden while the exit question is open. CANCEL shows the window again
		// and closes the dialog.
		assertFalse(winona.isVisible());
		javax.swing.SwingUtilities.invokeAndWait(() -> TestSupport.button((java.awt.Container) dialog, "CANCEL").doClick());
		assertTrue(winona.isVisible());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closingWhileAChildRunsInSafetyModeCautionsAndDisablesExit() throws Exception {
		winona = new Winona();
		winona.start();
		ChildProcessManager manager = new ChildProcessManager(new DummyConsole(), new DummyConsole(), new DummyConsole());
		// This is a real child process, started through ChildProcessManager, whose static
		// hasRunningProcess is what Winona's close handling sees.
		manager.exec(new DefaultExecCommand("sleep 20"));
		try {
			// The test waits until the manager reports sleep as running before it closes the
			// window.
			assertTrue(TestSupport.waitFor(10, ChildProcessManager::hasRunningProcess));
			winona.dispatchEvent(new WindowEvent(winona, WindowEvent.WINDOW_CLOSING));
			Window dialog = TestSupport.window("Message from Winona");
			// With a child running, the close prompt becomes a caution and EXIT is disabled.
			assertEquals(" Caution!", TestSupport.findAll((java.awt.Container) dialog, JLabel.class).get(0).getText());
			assertFalse(TestSupport.button((java.awt.Container) dialog, "EXIT").isEnabled());
		} finally {
			// The child is broken in finally, so a failed assertion does not leave sleep 20
			// running. The last wait confirms that no running process remains.
			manager.breakChildProcess();
		}
		assertTrue(TestSupport.waitFor(10, () -> !ChildProcessManager.hasRunningProcess()));
	}
}
