/*
 * Exercises the compile tab using the running JVM's bin folder as the JDK path. It covers a real
 * javac run over a source folder that needs a jar, a failing run, the editor launch, and the
 * command line CompileExecCommand builds from the project's compile settings. Results are read
 * from the status console, the compile console text and the files left on disk.
 */
package solt.jc.compile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcCompileInfo;
import solt.jc.project.JcJar;
import solt.jc.project.JcPath;

public class CompileTest {

	private final JcApplicationInfo info = new JcApplicationInfo();
	private final TestSupport.Collector status = new TestSupport.Collector();

	@After
	public void tearDown() throws Exception {
		TestSupport.disposeAll();
	}

	@Test
	public void compileAllSourcesAgainstTheJarThenReportAFailure() throws Exception {
		File dir = TestSupport.scratch("compile");
		File src = new File(dir, "src");
		File out = new File(dir, "out");
		out.mkdirs();
		// Hello compiles only when lib.jar is on the class path.
		TestSupport.write(src, "Hello.java", "public class Hello { String s = lib.Lib.greet(); }");
		TestSupport.write(src, "Other.java", "public class Other { }");
		File bad = new File(dir, "bad");
		TestSupport.write(bad, "Bad.java", "public class Bad { int }");
		info.getProjectInfo().addJdkPath(new JcPath(new File(System.getProperty("java.home"), "bin")));
		info.getProjectInfo().addSourcePath(new JcPath(src));
		info.getProjectInfo().addSourcePath(new JcPath(bad));
		info.getProjectInfo().addClassPath(new JcPath(out));
		info.getProjectInfo().addJarFile(new JcJar(TestSupport.libJar(dir)));
		// The control panel is reached through a field of a freshly built main panel. Its file
		// combo defaults to *.java, meaning every source in the folder.
		CompileControlPanel control = new CompileMainPanel(status, info).pnlCompileControl;
		assertEquals("*.java", control.cboFile.getSelectedItem());

		control.btnCompile.doClick();
		assertTrue(TestSupport.waitFor(60, () -> status.text().contains("Compile succeed.")));
		// Both class files in out show that the wildcard compiled every source.
		assertTrue(new File(out, "Hello.class").isFile());
		assertTrue(new File(out, "Other.class").isFile());

		// Choosing the bad folder switches the source path. The wait lets the button come back on
		// before it is clicked.
		control.cboSourcePath.setSelectedItem(bad.getPath());
		assertTrue(TestSupport.waitFor(10, control.btnCompile::isEnabled));
		control.btnCompile.doClick();
		assertTrue(TestSupport.waitFor(60, () -> status.text().contains("Compile failed.")));
		// javac's error for Bad.java reaches the compile console in javac's file:line: error form.
		assertTrue(TestSupport.waitFor(10, () -> TestSupport.text(control.compileConsole).contains("Bad.java:1: error")));
	}

	@Test
	public void editStartsTheEditorOnTheChosenSourceAndIsOffWithoutOne() throws Exception {
		File dir = TestSupport.scratch("edit");
		File src = new File(dir, "src");
		TestSupport.write(src, "Hello.java", "");
		File edited = new File(dir, "edited");
		// The editor script writes its first argument to edited, so that file records which path
		// the panel passed.
		File editor = TestSupport.script(dir, "editor", "echo \"$1\" > " + edited);
		info.getProjectInfo().addSourcePath(new JcPath(src));
		CompileControlPanel control = new CompileMainPanel(status, info).pnlCompileControl;
		// With no editor set, Edit starts disabled.
		assertFalse(control.btnEdit.isEnabled());

		info.getProjectInfo().setEditorFileName(editor.getPath());
		// onSelected is called again after the editor is set, so the panel picks up the new
		// setting.
		control.onSelected();
		control.cboFile.setSelectedItem("Hello.java");
		control.btnEdit.doClick();
		assertTrue(TestSupport.waitFor(20, edited::isFile));
		// edited can exist before echo has written to it, so the test also waits for content.
		assertTrue(TestSupport.waitFor(5, () -> !read(edited).isEmpty()));
		// The editor receives the full path: the source folder plus the chosen file name.
		assertEquals(new File(src, "Hello.java").getPath(), read(edited).trim());
	}

	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()));
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void javacArgumentsFollowTheProject() throws Exception {
		String cwd = System.getProperty("user.dir");
		// With no JDK path, class path or file set, the command is bare javac with -d pointing at
		// the working directory.
		assertArrayEquals(new String[] {"javac", "-d", cwd}, new CompileExecCommand(info).getCommands());

		JcCompileInfo compile = info.getProjectInfo().getCompileInfo();
		compile.setDebug(true);
		compile.setOptimize(true);
		compile.setNowarn(true);
		compile.setVerbose(true);
		compile.setDeprecation(true);
		compile.setEncoding(true);
		// setEncoding(true) turns the -encoding flag on, and this overload supplies its value.
		compile.setEncoding("EUCJIS");
		compile.setOutputPath("/no/out");
		compile.setSourcePath("/no/src/");
		compile.setFile("A.java");
		File dir = TestSupport.scratch("javac-args");
		info.getProjectInfo().addClassPath(new JcPath(dir));
		info.getProjectInfo().addJdkPath(new JcPath(dir));
		// The order is: javac under the JDK folder, -classpath, -d with the output path, then -g,
		// -O, -nowarn, -verbose, -deprecation, and -encoding with its name. The source path comes
		// last, joined directly to the file name, so /no/src/ plus A.java gives /no/src/A.java.
		assertArrayEquals(new String[] {dir + "/javac", "-classpath", dir.getPath(), "-d", "/no/out", "-g", "-O",
				"-nowarn", "-verbose", "-deprecation", "-encoding", "EUCJIS", "/no/src/A.java"},
				new CompileExecCommand(info).getCommands());

		compile.setFile("*.java");
		String[] commands = new CompileExecCommand(info).getCommands();
		// The wildcard is passed as a literal last argument.
		assertEquals("/no/src/*.java", commands[commands.length - 1]);
	}
}
