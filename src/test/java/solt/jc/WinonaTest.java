package solt.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.io.ObjectFileStream;
import solt.jc.project.JcPath;
import solt.jc.project.JcProject;

public class WinonaTest {

	private final File prj = new File(JcApplicationInfo.getProperty("winona.filename.prj"));
	private Winona winona;

	@After
	public void tearDown() {
		if (winona != null) {
			winona.dispose();
		}
		prj.delete();
	}

	@Test
	public void startShowsTabsAndLoadsTheProjectFile() throws Exception {
		File src = TestSupport.scratch("start");
		JcProject saved = new JcProject();
		saved.addSourcePath(new JcPath(src));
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
		JComboBox<?> sourcePath = TestSupport.findAll((java.awt.Container) tabs.getComponentAt(0), JComboBox.class).get(0);
		assertEquals(src.getPath(), sourcePath.getSelectedItem());
	}
}
