/*
 * Runs three shell scripts through the batch panel in turn. The first prints two lines. The second
 * waits on its standard input for a byte sent by the kick button. The third runs a background
 * sleep until a break is confirmed. Completion is detected from the end messages in the status
 * console and from the panel's output console text.
 */
package solt.jc.batch;

import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcBatch;

public class BatchMainPanelTest {

	private final JcApplicationInfo info = new JcApplicationInfo();
	private final TestSupport.Collector status = new TestSupport.Collector();
	private File sleeper;

	@After
	public void tearDown() throws Exception {
		if (sleeper != null && sleeper.isFile()) {
			// long.bat records the pid of its background sleep in sleeper.pid. tearDown kills that
			// pid with the system kill command so the sleep does not outlive the test.
			new ProcessBuilder("kill", new String(Files.readAllBytes(sleeper.toPath())).trim()).start().waitFor();
		}
		TestSupport.disposeAll();
	}

	@Test
	public void batchRunsShowsItsOutputTakesAKickAndBreaks() throws Exception {
		File dir = TestSupport.scratch("batch");
		sleeper = new File(dir, "sleeper.pid");
		info.getProjectInfo().addBatchFile(new JcBatch(TestSupport.script(dir, "quick.bat", "echo one\necho two")));
		info.getProjectInfo().addBatchFile(new JcBatch(TestSupport.script(dir, "kick.bat", "head -c 1 | od -An -tx1")));
		// $! is the pid of the backgrounded sleep. wait keeps the script running until that sleep
		// ends or the script is broken.
		info.getProjectInfo().addBatchFile(new JcBatch(TestSupport.script(dir, "long.bat", "sleep 20 &\necho $! > " + sleeper + "\nwait")));
		BatchMainPanel panel = new BatchMainPanel(status, info);
		panel.onSelected();

		panel.btnExecBatch.doClick();
		assertTrue(TestSupport.waitFor(20, () -> status.text().contains("Batch<quick.bat> end.")));
		assertTrue(TestSupport.waitFor(10, () -> TestSupport.text(panel.batchConsole.getOutConsole()).equals("one\ntwo\n")));

		panel.cboBatch.setSelectedIndex(1);
		panel.btnExecBatch.doClick();
		// The kick button becomes usable only once the script is running.
		assertTrue(TestSupport.waitFor(20, panel.btnKickBatch::isEnabled));
		panel.btnKickBatch.doClick();
		assertTrue(TestSupport.waitFor(20, () -> status.text().contains("Batch<kick.bat> end.")));
		// od prints the byte in hex, so 00 shows that the first byte the kick sent was zero.
		assertTrue(TestSupport.waitFor(10, () -> TestSupport.text(panel.batchConsole.getOutConsole()).trim().equals("00")));

		panel.cboBatch.setSelectedIndex(2);
		panel.btnExecBatch.doClick();
		// The test requires both the break button and a non-empty pid file, so the kill in
		// tearDown has a pid to use.
		assertTrue(TestSupport.waitFor(20, () -> panel.btnBreakBatch.isEnabled() && sleeper.length() > 0));
		// invokeLater is used because clicking BREAK opens a confirmation that blocks until it is
		// answered.
		SwingUtilities.invokeLater(panel.btnBreakBatch::doClick);
		assertTrue(TestSupport.waitFor(20, () -> TestSupport.window("Message from Winona") != null));
		Container confirm = (Container) TestSupport.window("Message from Winona");
		SwingUtilities.invokeAndWait(() -> TestSupport.button(confirm, "YES").doClick());
		// After YES the run ends and the execute button is usable again.
		assertTrue(TestSupport.waitFor(5, () -> status.text().contains("Batch<long.bat> end.") && panel.btnExecBatch.isEnabled()));
	}
}
