/*
 * Runs a compiled Hello class through the exec panel three ways: as a real child JVM, under jdb,
 * and inside the execution monitor. It also checks the java and jdb command lines built from the
 * project. setUp compiles Hello with the system compiler and builds lib.jar. It then registers the
 * running JVM's bin folder, the classes folder, the jar and one run setting with parameter world
 * and option -Dk=v. tearDown breaks any child and waits until no process runs before disposing
 * windows.
 */
package solt.jc.exec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import solt.TestSupport;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcExec;
import solt.jc.project.JcJar;
import solt.jc.project.JcPath;

public class ExecTest {

	/**
	 * Hello reaches lib.Lib through reflection, so it compiles without the jar and needs it only
	 * on the run's class path. Its output line joins a[0], property k and greet().
	 */
	private static final String HELLO = "public class Hello { public static void main(String[] a) throws Exception {\n"
			+ " System.out.println(\"hello \" + a[0] + \" \" + System.getProperty(\"k\") + \" \"\n"
			+ "  + Class.forName(\"lib.Lib\").getMethod(\"greet\").invoke(null));\n"
			+ " System.err.println(\"to err\"); } }\n";

	private final JcApplicationInfo info = new JcApplicationInfo();
	private final TestSupport.Collector status = new TestSupport.Collector();
	private ExecMainPanel panel;

	@Before
	public void setUp() throws Exception {
		File dir = TestSupport.scratch("exec");
		File classes = new File(dir, "classes");
		classes.mkdirs();
		assertTrue(TestSupport.compile(classes, TestSupport.write(dir, "Hello.java", HELLO)));
		info.getProjectInfo().addJdkPath(new JcPath(new File(System.getProperty("java.home"), "bin")));
		info.getProjectInfo().addClassPath(new JcPath(classes));
		info.getProjectInfo().addJarFile(new JcJar(TestSupport.libJar(dir)));
		JcExec exec = new JcExec();
		exec.setName("hello");
		exec.setClassName("Hello");
		exec.setParams(new String[] {"world"});
		exec.setOptions(new String[] {"-Dk=v"});
		info.getProjectInfo().addExec(exec);
		panel = new ExecMainPanel(status, info);
		panel.onSelected();
	}

	@After
	public void tearDown() throws Exception {
		panel.processManager.breakChildProcess();
		assertTrue(TestSupport.waitFor(10, () -> !solt.process.ChildProcessManager.hasRunningProcess()));
		TestSupport.disposeAll();
	}

	private static File classesOf(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	@Test
	public void executeRunsThePickedClassWithClassPathOptionsAndArgumentsAlsoInsideTheMonitor() throws Exception {
		panel.btnExecJavaClass.doClick();
		// The line hello world v from jar shows that the parameter, the -Dk=v option and the jar
		// all reached the child.
		assertTrue(TestSupport.waitFor(60, () -> TestSupport.text(panel.execConsole.getOutConsole()).contains("hello world v from jar")));
		// Standard error goes to its own console.
		assertTrue(TestSupport.waitFor(10, () -> TestSupport.text(panel.execConsole.getErrConsole()).contains("to err")));
		assertTrue(TestSupport.waitFor(10, panel.btnExecJavaClass::isEnabled));

		info.getProjectInfo().setMonitor(true);
		// The monitor and target classes come from the test's own class folders, which are added
		// so the child JVM can load them.
		info.getProjectInfo().addClassPath(new JcPath(classesOf(ExecutionMonitorDialog.class)));
		info.getProjectInfo().addClassPath(new JcPath(classesOf(MonitorTarget.class)));
		((JcExec) info.getProjectInfo().getExecs()[0]).setClassName("solt.jc.exec.MonitorTarget");
		panel.btnExecJavaClass.doClick();
		// target world shows that the monitor started the named class with the saved parameter.
		assertTrue(TestSupport.waitFor(60, () -> TestSupport.text(panel.execConsole.getOutConsole()).contains("target world")));
		assertTrue(TestSupport.waitFor(60, panel.btnExecJavaClass::isEnabled));
	}

	/**
	 * Sets the text, then calls each key listener with an Enter press, as typing the command and
	 * pressing Enter would.
	 */
	private static void type(DebugDialog dialog, String command) {
		dialog.txtCommand.setText(command);
		for (KeyListener l : dialog.txtCommand.getKeyListeners()) {
			l.keyPressed(new KeyEvent(dialog.txtCommand, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		}
	}

	@Test
	public void debugOpensTheDialogWhoseCommandsReachJdbUntilItEnds() throws Exception {
		panel.btnDebugJavaClass.doClick();
		// Debug opens a dialog titled Winona Debug Dialog, and panel.debugger holds it.
		assertTrue(TestSupport.waitFor(30, () -> TestSupport.window("Winona Debug Dialog") != null));
		DebugDialog dialog = panel.debugger;
		assertTrue(dialog.btnHelp.isEnabled());
		dialog.btnHelp.doClick();
		assertTrue(TestSupport.waitFor(30, () -> TestSupport.text(panel.execConsole.getOutConsole()).contains("** command list **")));
		// A breakpoint is set on Hello.main before run, so the output must report the breakpoint
		// being hit.
		type(dialog, "stop in Hello.main");
		type(dialog, "run");
		assertTrue(TestSupport.waitFor(60, () -> TestSupport.text(panel.execConsole.getOutConsole()).contains("Breakpoint hit")));

		// Exit closes the dialog and ends the session, after which Debug is usable again.
		dialog.btnExit.doClick();
		assertTrue(TestSupport.waitFor(30, () -> !dialog.isShowing()));
		assertTrue(TestSupport.waitFor(10, panel.btnDebugJavaClass::isEnabled));
	}

	@Test
	public void debugHistoryKeepsTheLastTwentyCommandsAndWalksThem() {
		DebugDialog dialog = new DebugDialog();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// begin gives the dialog the stream its commands are written to, here a byte buffer that
		// is read back below.
		dialog.begin(new DataOutputStream(sent));
		type(dialog, "a");
		type(dialog, "");
		type(dialog, "b");
		// Every entered command, including the empty one, is written followed by a newline.
		assertEquals("a\n\nb\n", sent.toString());
		// history_up starts from the newest command, b.
		dialog.history_up();
		assertEquals("b", dialog.txtCommand.getText());
		dialog.history_up();
		dialog.history_up();
		assertEquals("", dialog.txtCommand.getText());
		dialog.history_down();
		assertEquals("a", dialog.txtCommand.getText());

		// HISTORY_SIZE more commands fill the history.
		for (int i = 0; i < DebugDialog.HISTORY_SIZE; i++) {
			type(dialog, "c" + i);
		}
		// The size stays at HISTORY_SIZE and the oldest entry left is c0, so every earlier entry
		// was dropped from the front.
		assertEquals(DebugDialog.HISTORY_SIZE, dialog.vecHistory.size());
		assertEquals("c0", dialog.vecHistory.firstElement());
		dialog.end();
		// end hides the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void javaAndJdbArgumentsPutOptionsAndTheMonitorBeforeTheClass() {
		JcExec exec = info.getProjectInfo().getSelectedExec();
		// Removing the class path, the jar and the JDK path leaves bare java and jdb with no
		// -classpath.
		info.getProjectInfo().removeClassPath(info.getProjectInfo().getClassPathes()[0]);
		info.getProjectInfo().removeJarFile(info.getProjectInfo().getJarFiles()[0]);
		info.getProjectInfo().removeJdkPath(info.getProjectInfo().getJdkPathes()[0]);
		info.getProjectInfo().setMonitor(true);
		exec.setParams(new String[] {"p1", "p2"});
		// java gets the options first, then the monitor class, then the exec's class and params.
		// jdb gets the same without the monitor.
		assertArrayEquals(new String[] {"java", "-Dk=v", JavaExecCommand.MONITOR, "Hello", "p1", "p2"},
				new JavaExecCommand(info).getCommands());
		assertArrayEquals(new String[] {"jdb", "-Dk=v", "Hello", "p1", "p2"}, new JavaDebugCommand(info).getCommands());
	}

	/** Runs MonitorTarget inside the monitor with the arguments first and b; gives the exit value, then the output. */
	private static String monitor(String first) throws Exception {
		// The class path is the two folders holding the monitor and target classes, joined with
		// the platform separator.
		String cp = classesOf(ExecutionMonitorDialog.class) + File.pathSeparator + classesOf(MonitorTarget.class);
		// Error output is merged into standard output, so exceptions appear in the text that is
		// read back.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
				"solt.jc.exec.ExecutionMonitorDialog", "solt.jc.exec.MonitorTarget", first, "b").redirectErrorStream(true).start();
		try {
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			try (InputStream in = p.getInputStream()) {
				// Returns the exit value, then a newline and the combined output, so callers can
				// check both with startsWith.
				return p.exitValue() + "\n" + new String(in.readAllBytes());
			}
		} finally {
			// destroyForcibly in finally ends the child if the wait timed out.
			p.destroyForcibly();
		}
	}

	@Test
	public void monitorRunsTheNamedClassAndItsButtonsWork() throws Exception {
		String out = monitor("a");
		// Expected: exit 0, the target's line with both arguments, a garbage-collection control,
		// and Total and Free memory figures.
		assertTrue(out, out.startsWith("0\n"));
		assertTrue(out, out.contains("target a b"));
		assertTrue(out, out.contains("Call Garbage Collection"));
		assertTrue(out, out.matches("(?s).*Total: +\\d+\\nFree : +\\d+\\n.*"));

		out = monitor("fail");
		// With fail as the first argument the target throws, so the monitor exits with 1 and the
		// exception text is its first output.
		assertTrue(out, out.startsWith("1\njava.lang.IllegalStateException: target failed"));
	}
}
