package solt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import solt.io.ConsoleInterface;

/**
 * Helpers shared by the tests: a scratch folder under target/, waiting, and finding components.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** A new empty folder under target/test-work (surefire's working directory). */
	public static File scratch(String name) throws IOException {
		File dir = new File(System.getProperty("user.dir"), "scratch-" + name).getCanonicalFile();
		delete(dir);
		dir.mkdirs();
		return dir;
	}

	public static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	public static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}

	/** An executable shell script. */
	public static File script(File dir, String name, String body) throws IOException {
		File f = write(dir, name, "#!/bin/sh\n" + body + "\n");
		f.setExecutable(true);
		return f;
	}

	/** Waits up to the given seconds for the condition, letting the event queue run. */
	public static boolean waitFor(int seconds, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> { });
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	public static JButton button(Container root, String text) {
		for (JButton b : findAll(root, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/** The showing window whose title is given, or null. */
	public static Window window(String title) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) {
				return w;
			}
			if (w.isShowing() && w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())) {
				return w;
			}
		}
		return null;
	}

	/** The text a console panel of the program shows. */
	public static String text(ConsoleInterface console) {
		return ((JTextArea) ((JScrollPane) console).getViewport().getView()).getText();
	}

	/** Compiles a source into the folder; true when javac succeeded. */
	public static boolean compile(File out, File source) {
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), source.getPath()) == 0;
	}

	/** Writes dir/lib.jar holding lib.Lib, whose static greet() returns "from jar". */
	public static File libJar(File dir) throws IOException {
		File classes = new File(dir, "lib-classes");
		classes.mkdirs();
		compile(classes, write(dir, "lib-src/lib/Lib.java",
				"package lib; public class Lib { public static String greet() { return \"from jar\"; } }"));
		File jar = new File(dir, "lib.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("lib/Lib.class"));
			out.write(Files.readAllBytes(new File(classes, "lib/Lib.class").toPath()));
		}
		return jar;
	}

	/** Disposes every window the test left open. */
	public static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** A console that keeps what it is given, for reading back. */
	public static class Collector implements ConsoleInterface {
		private final StringBuffer text = new StringBuffer();

		public void clear() {
			text.setLength(0);
		}

		public void print(Object s) {
			text.append(s);
		}

		public void println(Object s) {
			text.append(s).append('\n');
		}

		public String text() {
			return text.toString();
		}
	}
}
