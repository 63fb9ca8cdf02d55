package solt.jc.exec;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import solt.TestSupport;

/**
 * Run inside the execution monitor by the tests: prints its arguments, presses GC and MEMORY,
 * prints what the monitor shows, then presses EXIT.
 */
public class MonitorTarget {

	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("fail")) {
			throw new IllegalStateException("target failed");
		}
		System.out.println("target " + String.join(" ", args));
		Container monitor = null;
		for (int i = 0; i < 100 && monitor == null; i++) {
			Window w = TestSupport.window("Winona Execution Monitor");
			monitor = w == null ? null : (Container) w;
			Thread.sleep(100);
		}
		Container dialog = monitor;
		SwingUtilities.invokeAndWait(() -> {
			TestSupport.button(dialog, "GC").doClick();
			TestSupport.button(dialog, "MEMORY").doClick();
		});
		System.out.println(TestSupport.findAll(dialog, JTextArea.class).get(0).getText());
		System.out.flush();
		SwingUtilities.invokeLater(() -> TestSupport.button(dialog, "EXIT").doClick());
	}
}
