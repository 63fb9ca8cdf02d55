package solt.jc.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.Test;

import solt.TestSupport;

public class JcProjectTest {

	@Test
	public void listsKeepTheirSelectionAsItemsComeAndGo() throws Exception {
		JcProject project = new JcProject();
		JcPath first = new JcPath(TestSupport.scratch("p1"));
		JcPath second = new JcPath(TestSupport.scratch("p2"));
		project.add(JcProject.JDKPATH, first);
		project.add(JcProject.JDKPATH, second);
		assertEquals(first, project.getSelectedJdkPath());
		project.setSelectedJdkPath(second);
		assertEquals(second, project.getSelectedJdkPath());
		project.remove(JcProject.JDKPATH, second);
		project.remove(JcProject.JDKPATH, first);
		assertNull(project.getSelectedJdkPath());
		project.add(JcProject.JDKPATH, first);
		project.add(JcProject.JDKPATH, second);
		project.setSelectedJdkPath(second);
		project.remove(JcProject.JDKPATH, first);
		assertEquals(second, project.getSelectedJdkPath());
		project.add(JcProject.JDKPATH, first);
		project.setSelectedJdkPath(first);
		project.remove(JcProject.JDKPATH, first);
		assertEquals(second, project.getSelectedJdkPath());

		project.add(JcProject.BATCH, first);
		project.setSelectedBatch(second);
		assertNull(project.getSelectedBatch());
		assertNull(project.get("UNKNOWN"));
		project.add(JcProject.BATCH, second);
		project.setSelectedBatch(second);
		project.remove(JcProject.BATCH, first);
		assertEquals(second, project.getSelectedBatch());

		JcExec one = new JcExec();
		JcExec two = new JcExec();
		project.replaceExec(0, one);
		assertEquals(one, project.getSelectedExec());
		project.replaceExec(0, two);
		assertEquals(1, project.get(JcProject.EXEC).length);
		project.replaceExec(5, one);
		assertEquals(2, project.getExecs().length);
		project.setSelectedExec(one);
		project.remove(JcProject.EXEC, two);
		assertEquals(one, project.getSelectedExec());
	}

	/** An older project: it has only the class paths, under the same stream version. */
	static class V1 implements Serializable {
		public static final long serialVersionUID = 1L;
		protected Vector vecClassPathes = new Vector();
	}

	@Test
	public void aStreamWithoutTheNewerFieldsLoadsWithDefaults() throws Exception {
		V1 old = new V1();
		old.vecClassPathes.add("lib");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(old);
		}
		String stream = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1)
				.replace("\u0000\u0020solt.jc.project.JcProjectTest$V1", "\u0000\u0019solt.jc.project.JcProject");
		JcProject project = (JcProject) new ObjectInputStream(
				new ByteArrayInputStream(stream.getBytes(StandardCharsets.ISO_8859_1))).readObject();
		assertEquals("lib", project.getClassPathes()[0]);
		assertEquals(0, project.getExecs().length);
		assertNull(project.getSelectedJdkPath());
		assertFalse(project.useMonitor());
		assertNull(project.getEditorFileName());
		assertEquals("SJIS", project.getCompileInfo().getEncoding());
	}

	@Test
	public void factoryPicksTheKindByFolderThenSuffix() throws Exception {
		File dir = TestSupport.scratch("kinds");
		File jarDir = new File(dir, "x.jar");
		jarDir.mkdir();
		assertTrue(JcFileFactory.create(jarDir) instanceof JcPath);
		assertTrue(JcFileFactory.create(new File(dir, "a.jar")) instanceof JcJar);
		assertTrue(JcFileFactory.create(new File(dir, "A.java")) instanceof JcSource);
		assertTrue(JcFileFactory.create(new File(dir, "A.class")) instanceof JcClass);
		assertTrue(JcFileFactory.create(new File(dir, "run.bat")) instanceof JcBatch);
		assertNull(JcFileFactory.create(new File(dir, "A.JAVA")));
		assertEquals(new JcPath(new File(dir, "sub/../a.jar")), JcFileFactory.create(new File(dir, "a.jar")));
	}
}
