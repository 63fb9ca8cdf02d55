/*
 * Checks ChildProcessManager against real shell commands: exit codes and start/end messages,
 * replacing the child environment, launch failures, detecting a running process while it blocks a
 * second exec, and complete stdout capture. Each test sends manager messages, stdout and stderr to
 * separate collectors and polls with waitFor where output arrives asynchronously.
 */
package solt.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import solt.TestSupport;

public class ChildProcessManagerTest {

	/**
	 * JUnit builds a new instance for each test method, so these collectors are never shared
	 * between tests.
	 */
	private final TestSupport.Collector mng = new TestSupport.Collector();
	private final TestSupport.Collector out = new TestSupport.Collector();
	private final TestSupport.Collector err = new TestSupport.Collector();

	@Test
	public void exitValuesEnvironmentAndLaunchFailures() throws Exception {
		File dir = TestSupport.scratch("process");
		// With only WINONA_T=x supplied, the output ends "x..", so HOME is empty and the supplied
		// array is the child's whole environment.
		File three = TestSupport.script(dir, "three", "echo \"$WINONA_T.$HOME.\"\nexit 3");
		ChildProcessManager manager = new ChildProcessManager(new DefaultExecCommand(three.getPath(), "three"), null, mng, out, err);
		manager.run();
		// run() waits for the child here, since the exit value and the "start"/"end" lines with
		// the label are checked right away.
		assertEquals(3, manager.exitValue());
		assertEquals("three start.\nthree end.\n", mng.text());

		manager.setEnvVar(() -> new String[] {"WINONA_T=x"});
		manager.run();
		assertTrue(TestSupport.waitFor(5, () -> out.text().endsWith("x..\n")));

		mng.clear();
		manager.setCommand(new DefaultExecCommand(new File(dir, "missing").getPath(), "none"));
		manager.run();
		// A missing executable gives BREAK_BY_EXCEPTION, the IOException text on stderr and no
		// output stream.
		assertEquals(ChildProcessManager.BREAK_BY_EXCEPTION, manager.exitValue());
		assertTrue(mng.text().contains("none break by error."));
		assertTrue(err.text().contains("java.io.IOException"));
		assertNull(manager.getOutputStream());
	}

	@Test
	public void aRunningProcessIsSeenUntilItIsBrokenAndBlocksASecondExec() throws Exception {
		// exec(command) returns non-null once the child starts, and exec() gives null while
		// another is running.
		ChildProcessManager manager = new ChildProcessManager(mng, out, err);
		assertTrue(manager.exec(new DefaultExecCommand("sleep 20")) != null);
		assertTrue(TestSupport.waitFor(10, ChildProcessManager::hasRunningProcess));
		assertNull(manager.exec());
		manager.breakChildProcess();
		assertTrue(TestSupport.waitFor(10, () -> !ChildProcessManager.hasRunningProcess()));
		// exec() is polled because the broken child may not be cleared at once.
		assertTrue(TestSupport.waitFor(10, () -> manager.exec() != null));
		assertTrue(TestSupport.waitFor(10, ChildProcessManager::hasRunningProcess));
		manager.breakChildProcess();
		assertTrue(TestSupport.waitFor(10, () -> !ChildProcessManager.hasRunningProcess()));
	}

	@Test
	public void theOutputOfShortAndLongProcessesIsNeverLost() throws Exception {
		ChildProcessManager manager = new ChildProcessManager(new DefaultExecCommand("echo hello"), null, mng, out, err);
		for (int i = 0; i < 20; i++) {
			out.clear();
			manager.run();
			assertTrue("run " + i, TestSupport.waitFor(5, () -> out.text().equals("hello\n")));
		}
		out.clear();
		manager.setCommand(new DefaultExecCommand("seq 1 20000"));
		manager.run();
		assertTrue(TestSupport.waitFor(10, () -> out.text().endsWith("\n20000\n")));
		// split drops the trailing empty string, so 20000 pieces mean all 20000 lines arrived.
		assertEquals(20000, out.text().split("\n").length);
	}
}
