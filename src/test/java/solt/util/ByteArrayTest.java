/*
 * Capacity 2 grows to hold 3 and then 2 more bytes (5 total); cut(1, 2) removes "bc" and returns
 * the new length 3.
 */
package solt.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteArrayTest {

	@Test
	public void appendGrowsPastTheCapacityAndCutClosesTheGap() {
		ByteArray bytes = new ByteArray(2);
		bytes.append("abc".getBytes(), 3);
		assertEquals(5, bytes.append("defgh".getBytes(), 2));
		assertEquals("abcde", new String(bytes.getBytes(), 0, bytes.length()));
		assertEquals(3, bytes.cut(1, 2));
		assertEquals("ade", new String(bytes.getBytes(), 0, bytes.length()));
	}
}
