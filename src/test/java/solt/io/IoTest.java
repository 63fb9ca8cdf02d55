/*
 * Checks two I/O pieces. IOTest's main is run with System.out swapped for a buffer.
 * InputStreamMonitor is run on the test thread over a fixed byte stream, with a console that
 * records every call in order.
 */
package solt.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IoTest {

	private static String printedBy(String[] args) {
		// The old System.out is put back in finally, so a throwing main cannot leave later tests
		// printing into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			IOTest.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void printsTheObjectStoredInTestOfsAndNothingWithoutIt() throws Exception {
		// test.ofs is resolved against the working directory, where main finds it. The finally
		// deletes it even when an assertion fails.
		File ofs = new File("test.ofs");
		try {
			new ObjectFileStream().write(ofs, "stored text");
			assertEquals("stored text\n", printedBy(new String[0]));
			ofs.delete();
			assertEquals("", printedBy(new String[0]));
		} finally {
			ofs.delete();
		}
	}

	/** A console that records each call, so that what was printed whole can be seen. */
	static class Calls implements ConsoleInterface {
		final List<String> calls = new ArrayList<>();

		public void clear() {
		}

		public void print(Object s) {
			calls.add("print:" + s);
		}

		public void println(Object s) {
			calls.add("println:" + s);
		}
	}

	@Test
	public void monitorPrintsWholeLinesAcrossReadsAndEndsWithTheUnterminatedTail() {
		String longLine = "x".repeat(600);
		Calls console = new Calls();
		new InputStreamMonitor(new ByteArrayInputStream((longLine + "\na\nb").getBytes()), console).run();
		// Each complete line arrives as one print call carrying its newline, the 600-character
		// line included. The final b, which has no newline, comes through println.
		assertEquals(List.of("print:" + longLine + "\n", "print:a\n", "println:b"), console.calls);
	}

	@Test
	public void killedMonitorStillPrintsWhatIsAlreadyWaiting() {
		Calls console = new Calls();
		InputStreamMonitor monitor = new InputStreamMonitor(new ByteArrayInputStream("x".repeat(1000).concat("\nend\n").getBytes()), console);
		// kill is called before run, yet the monitor still drains the bytes already waiting in the
		// stream.
		monitor.kill();
		monitor.run();
		assertEquals(List.of("print:" + "x".repeat(1000) + "\n", "print:end\n"), console.calls);
	}
}
