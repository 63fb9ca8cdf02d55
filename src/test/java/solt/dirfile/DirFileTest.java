/*
 * Drives the directory and file choosing parts. The modal chooser dialog is opened on the event
 * thread and answered by clicking its buttons. The sorter, the table model, the table-cell model
 * and the suffix filter are called directly on folders made under the scratch area. Each dialog
 * test hands selectFile's return value to a CompletableFuture, so the test thread can block on
 * get() until the dialog's call returns. tearDown disposes all remaining windows, so a dialog left
 * from one test is not found by title in the next.
 */
package solt.dirfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import solt.TestSupport;
import solt.view.table.SoltBasicTableModel;

public class DirFileTest {

	@After
	public void tearDown() throws Exception {
		TestSupport.disposeAll();
	}

	/** Opens selectFile on the event thread, as a program's button would, and returns its dialog. */
	private static Container open(CompletableFuture<File> result, boolean bDir, boolean bFile) throws Exception {
		// invokeLater is used because selectFile returns only once its dialog is answered, and the
		// test thread must stay free to click. The future completes with whatever selectFile
		// returns, null included.
		SwingUtilities.invokeLater(() -> result.complete(BasicDirFileChooserDialog.selectFile(null, "Pick", null, bDir, bFile)));
		// The dialog is found by the title Pick, as passed to selectFile, and the wait for it to
		// show is bounded at 20 seconds.
		assertTrue(TestSupport.waitFor(20, () -> TestSupport.window("Pick") != null));
		return (Container) TestSupport.window("Pick");
	}

	@Test
	public void selectFileReturnsTheChosenEntryOfAnAllowedKindAndNullOnCancel() throws Exception {
		CompletableFuture<File> chosen = new CompletableFuture<>();
		Container dialog = open(chosen, true, false);
		JButton ok = TestSupport.button(dialog, "OK");
		// Folders are allowed and files are not, and no row is chosen yet, so OK starts disabled.
		assertFalse(ok.isEnabled());
		DirFileTable table = TestSupport.findAll(dialog, DirFileTable.class).get(0);
		// Row 0 of a fresh chooser is the first file-system root, which is a folder, so selecting
		// it enables OK.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(ok.isEnabled());
		SwingUtilities.invokeAndWait(ok::doClick);
		// get() returns once the click has ended selectFile, which hands back the selected root.
		assertEquals(DirFileInfo.getRoots()[0], chosen.get());

		CompletableFuture<File> cancelled = new CompletableFuture<>();
		// The second dialog allows only files, so selecting the same root row, a folder, leaves OK
		// disabled.
		Container files = open(cancelled, false, true);
		DirFileTable filesTable = TestSupport.findAll(files, DirFileTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> filesTable.setRowSelectionInterval(0, 0));
		assertFalse(TestSupport.button(files, "OK").isEnabled());
		// CANCEL ends selectFile with null.
		SwingUtilities.invokeAndWait(TestSupport.button(files, "CANCEL")::doClick);
		assertNull(cancelled.get());
	}

	@Test
	public void sorterPutsFoldersFirstThenNamesInCaseSensitiveOrder() throws Exception {
		File dir = TestSupport.scratch("sort");
		String[] names = {"b.txt", "Zdir/", "a.txt", "adir/", "C.txt", "mdir/", "B.txt", "c.txt"};
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// A name ending in a slash becomes a folder. The other names are written as empty
			// files first, so the mkdir that follows fails on an existing file and the entry stays
			// a file.
			files[i] = names[i].endsWith("/") ? new File(dir, names[i]) : TestSupport.write(dir, names[i], "");
			files[i].mkdir();
		}
		File[] sorted = new BasicDirFileSorter().sort(files);
		String[] got = new String[sorted.length];
		for (int i = 0; i < sorted.length; i++) {
			got[i] = sorted[i].getName();
		}
		// All folders come before all files. Within each group, names follow case-sensitive order,
		// where ASCII capitals sort before lower-case letters: Zdir precedes adir, and B.txt and
		// C.txt precede a.txt.
		assertArrayEquals(new String[] {"Zdir", "adir", "mdir", "B.txt", "C.txt", "a.txt", "b.txt", "c.txt"}, got);
	}

	@Test
	public void tableModelListsTheFolderFirstGoesUpOnItAndRefusesFiles() throws Exception {
		File dir = TestSupport.scratch("model");
		File file = TestSupport.write(dir, "a.txt", "");
		new File(dir, "sub").mkdir();
		TestSupport.Collector console = new TestSupport.Collector();
		// The console argument collects the model's error messages. A new model lists the
		// file-system roots, one per row.
		DirFileTableModel model = new DirFileTableModel(null, null, console);
		assertEquals(DirFileInfo.getRoots().length, model.getRowCount());

		// After opening dir, row 0 is dir itself and row 1 is its one subfolder. a.txt is not
		// listed, so only folders appear.
		assertTrue(model.setDirectory(dir));
		assertEquals(2, model.getRowCount());
		assertEquals(dir, model.getFileAt(0));
		assertEquals("sub", model.getFileAt(1).getName());
		// Opening the row-0 entry, which is the current folder, moves up a level, and the parent
		// becomes row 0.
		assertTrue(model.setDirectory(model.getFileAt(0)));
		assertEquals(dir.getParentFile(), model.getFileAt(0));

		// A plain file is refused with false and one message, and the model stays on the parent:
		// opening row 0 again reaches the grandparent.
		assertFalse(model.setDirectory(file));
		assertEquals("Can't open file.\n", console.text());
		assertTrue(model.setDirectory(model.getFileAt(0)));
		assertEquals(dir.getParentFile().getParentFile(), model.getFileAt(0));
		// A path that does not exist is also refused, and a different message is appended to the
		// collected text.
		assertFalse(model.setDirectory(new File(dir, "missing")));
		assertTrue(console.text().endsWith("Can't open directory.\n"));
	}

	@Test
	public void namingAColumnPastTheEndGivesEveryRowItsCells() {
		SoltBasicTableModel model = new SoltBasicTableModel(2, 1);
		// Column index 2 lies past the model's existing columns. Naming it extends the model, so
		// that a cell in that column reads as null instead of failing.
		model.setColumnName(2, "third");
		assertEquals("third", model.getColumnName(2));
		assertNull(model.getValueAt(1, 2));
	}

	@Test
	public void fileFilterPassesFoldersAndListedSuffixesOnly() throws Exception {
		File dir = TestSupport.scratch("filter");
		SoltFileFilter filter = new SoltFileFilter();
		// With no suffix added yet, a folder passes and a .java file does not.
		assertTrue(filter.accept(dir));
		assertFalse(filter.accept(TestSupport.write(dir, "A.java", "")));
		filter.addExtension(".java");
		filter.addExtension(".jar");
		assertTrue(filter.accept(new File(dir, "A.java")));
		assertTrue(filter.accept(TestSupport.write(dir, "b.jar", "")));
		// Suffix matching is case-sensitive: C.JAVA is refused even though .java is listed.
		assertFalse(filter.accept(TestSupport.write(dir, "C.JAVA", "")));
	}
}
