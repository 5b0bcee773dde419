/*
 * Checks that StringUtil.split keeps empty pieces, including a trailing one, and returns the whole
 * string when the separator is empty.
 */
package wenc.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void splitKeepsEmptyPiecesAndTheTrailingOne() {
		assertEquals(Arrays.asList("a", "", "b", ""), StringUtil.split("a,,b,", ","));
		assertEquals(Arrays.asList("a,b"), StringUtil.split("a,b", ""));
	}
}
