/*
 * Checks a spread of static helpers with fixed inputs and exact expected results. The helpers
 * cover SQL clause builders, conversions, decimal-string arithmetic, dates, a map difference, row
 * sorting, bounded random longs, Levenshtein distance and reflection. The expected strings record
 * the exact spacing, quoting and rounding each helper produces.
 */
package wenc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

import wenc.core.algorithm.text.Levenshtein;

public class UtilTest {

	@Test
	public void inClausesAreGroupedByMaxNumAndQuoted() {
		// Values are trimmed and their single quotes doubled, then split into groups of at most
		// maxNum joined by "or". With a maximum of 2, a and b share one in-list, and c'd starts
		// another.
		assertEquals("( id in ('a', 'b')\n or id in ('c''d') )",
				SqlUtil.getInClause("id", new String[] { "a", " b ", "c'd" }, 2));
		assertEquals("( id in ('a', 'b')\n or id in ('c''d') )",
				SqlUtil.getInClause("id", Arrays.asList("a", " b ", "c'd"), 2));
		// An empty value array gives an empty string instead of an empty clause.
		assertEquals("", SqlUtil.getInClause("id", new String[0], 2));
		// The pair form zips the two arrays by index; the third x value, which has no partner, is
		// dropped.
		assertEquals("( (x,y) in (('1','a'), ('2','b')) )",
				SqlUtil.getInClause("x", "y", new String[] { "1", "2", "3" }, new String[] { "a", "b" }, 5));
		assertEquals("( (x,y) in (('1','a'))\n or (x,y) in (('2','b')) )",
				SqlUtil.getInClause("x", "y", Arrays.asList("1", "2"), Arrays.asList("a", "b"), 1));
		// Pairs can arrive joined by a separator and are split on "|" before quoting, so b'
		// becomes 'b'''.
		assertEquals("( (x,y) in (('1','a'), ('2','b''')) )",
				SqlUtil.getInClause("x", "y", new String[] { "1|a", "2|b'" }, "|", 9));
		assertEquals("( (x,y) in (('1','a'))\n or (x,y) in (('2','b')) )",
				SqlUtil.getInClause("x", "y", Arrays.asList("1|a", "2|b"), "|", 1));
	}

	@Test
	public void sqlTextHelpers() {
		// Each column gets its type and a bracketed length, a scale after a comma when one is
		// given, and "not null" when its flag is false.
		assertEquals("create table t (  a varchar2 (10)  not null  ,  b number (8 , 2)  ,  c date )",
				SqlUtil.getCreateSql("t", Arrays.asList("a", "b", "c"), Arrays.asList("varchar2", "number", "date"),
						Arrays.asList("10", "8", ""), Arrays.asList("", "2", ""), Arrays.asList(false, true, true)));
		assertEquals("insert into t (a,b) values(?,?)", SqlUtil.getInsertSql("t", Arrays.asList("a", "b")));
		assertEquals(Arrays.asList("a", "b"), SqlUtil.dealFields(" a , ,b,"));
		// The clause is built on "where 1=1". A leading WHERE or AND becomes "and", OR stays as
		// "or", and a bare condition gets "and".
		assertEquals(" where 1=1 and x=1", SqlUtil.dealWhereClause("WHERE x=1"));
		assertEquals(" where 1=1 and x=1", SqlUtil.dealWhereClause("and x=1"));
		assertEquals(" where 1=1 or x=1", SqlUtil.dealWhereClause("OR x=1"));
		assertEquals(" where 1=1 and x=1", SqlUtil.dealWhereClause("x=1"));
		assertEquals(" where 1=1 ", SqlUtil.dealWhereClause(""));
		// A leading "Order By" is lower-cased, and a bare field gets "order by"; empty input gives
		// a single space.
		assertEquals(" order by a", SqlUtil.dealOrderClause("Order By a"));
		assertEquals(" order by a", SqlUtil.dealOrderClause("a"));
		assertEquals(" ", SqlUtil.dealOrderClause(""));
	}

	@Test
	public void conversions() {
		assertEquals(2, ConvertUtil.arrToSet(new String[] { "a", "b", "a" }).size());
		assertTrue(ConvertUtil.arrToSet(null).isEmpty());
		// The byte is read as unsigned, so -1 becomes 255.
		assertEquals(255, ConvertUtil.byteToInt((byte) -1));
		assertEquals(127, ConvertUtil.byteToInt((byte) 127));
		// The text starts with the message line and then includes the stack trace, which names
		// this test method.
		String text = ConvertUtil.exceptionToString(new IllegalStateException("boom"));
		assertTrue(text.startsWith("Exception message:boom\n"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: boom") && text.contains("UtilTest.conversions"));
	}

	@Test
	public void mathRules() {
		// The default tolerance accepts a 0.0005 difference; an explicit 0.001 rejects a
		// difference of 0.01.
		assertTrue(MathUtil.isFloatEqual(1.0, 1.0005));
		assertFalse(MathUtil.isFloatEqual(1.0, 1.01, 0.001));
		assertTrue(MathUtil.isFloatZero(-0.0001) && !MathUtil.isFloatZero(0.1, 0.01));
		// trunc cuts digits without rounding and does not pad, so 3.1 to 4 places stays 3.1.
		assertEquals("3.14", MathUtil.trunc("3.149", 2));
		assertEquals("3.1", MathUtil.trunc("3.1", 4));
		// round takes halves up and away from zero and pads to the requested places: -9.995 to 2
		// places gives -10.00, and 9.96 to 1 place gives 10.0.
		assertEquals("1.24", MathUtil.round("1.235", 2));
		assertEquals("1.045", MathUtil.round("1.0449", 3));
		assertEquals("10.0", MathUtil.round("9.96", 1));
		assertEquals("1.23", MathUtil.round("1.234", 2));
		assertEquals("-10.00", MathUtil.round("-9.995", 2));
		assertEquals("-1.00", MathUtil.round("-0.996", 2));
		assertEquals("3", MathUtil.round("2.5", 0));
		assertEquals("2", MathUtil.round("2.4", 0));
		assertEquals("3", MathUtil.trunc("3.7", 0));
		// Malformed numbers throw IllegalArgumentException with the bad input in the message.
		for (String bad : new String[] { "1.2.3", "1.x9" }) {
			try {
				MathUtil.round(bad, 1);
				fail(bad);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().contains(bad));
			}
		}
		try {
			MathUtil.trunc("1.2.3", 1);
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
		assertEquals(8, MathUtil.pow(2, 3));
		assertEquals(1, MathUtil.pow(5, 0));
		// Decimal strings avoid binary floating-point error, so 0.1 + 0.2 is exactly 0.3; 2/3
		// rounded to 2 places gives 0.67.
		assertEquals("0.3", MathUtil.preciseAdd("0.1", "0.2"));
		assertEquals("0.1", MathUtil.preciseSub("0.3", "0.2"));
		assertEquals("0.02", MathUtil.preciseMul("0.1", "0.2"));
		assertEquals("0.67", MathUtil.preciseDiv("2", "3", 2));
	}

	@Test
	public void datesCollectionsSortingRandomAndDistance() {
		// A century year is a leap year only when divisible by 400, so February has 28 days in
		// 1900 and 29 in 2000.
		assertEquals(29, DatetimeUtil.getMaxDate(2024, 2));
		assertEquals(28, DatetimeUtil.getMaxDate(1900, 2));
		assertEquals(31, DatetimeUtil.getMaxDate(2023, 12));
		assertTrue(DatetimeUtil.isLeapyear(2000) && !DatetimeUtil.isLeapyear(2100));
		assertTrue(DatetimeUtil.getSystemDateString().matches("\\d{4}/\\d{2}/\\d{2}"));
		assertTrue(DatetimeUtil.getSystemTimeString().matches("\\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DatetimeUtil.getSystemDateTimeString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));

		Map<String, String> one = new HashMap<String, String>();
		one.put("same", "1");
		one.put("diff", "1");
		one.put("only", "1");
		one.put("nul", null);
		Map<String, String> two = new HashMap<String, String>();
		two.put("same", "1");
		two.put("diff", "2");
		two.put("nul", null);
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("diff", "1");
		expected.put("only", "1");
		// Keeps each entry of one whose key is absent from two or whose value differs; equal
		// values, including two nulls, drop out.
		assertEquals(expected, CollectionUtil.mapMinues(one, two));

		List<List<String>> rows = new ArrayList<List<String>>();
		rows.add(Arrays.asList("b", "2"));
		rows.add(Arrays.asList("a", "10"));
		rows.add(Arrays.asList("c", "1"));
		// Sorts the rows in place by a column, ascending when the flag is true.
		SortUtil.sort(rows, 0, true);
		assertEquals("abc", rows.get(0).get(0) + rows.get(1).get(0) + rows.get(2).get(0));
		// With the comparator, column 1 compares as numbers, so 1, 2, 10 orders the rows c, b, a
		// instead of the text order c, a, b.
		SortUtil.sort(rows, 1, true, Comparator.comparing(Integer::valueOf));
		assertEquals("cba", rows.get(0).get(0) + rows.get(1).get(0) + rows.get(2).get(0));
		SortUtil.sort(rows, 1, false, Comparator.comparing(Integer::valueOf));
		assertEquals("abc", rows.get(0).get(0) + rows.get(1).get(0) + rows.get(2).get(0));
		SortUtil.sort(rows, 0, false);
		assertEquals("cba", rows.get(0).get(0) + rows.get(1).get(0) + rows.get(2).get(0));

		// A fixed seed makes the 1000 draws repeatable; each must fall between 0 and 6.
		Random random = new Random(1);
		for (int i = 0; i < 1000; i++) {
			long v = RandomUtil.nextLong(random, 7);
			assertTrue(v >= 0 && v < 7);
		}

		// kitten to sitting needs three edits; the empty string to abcd needs four insertions.
		assertEquals(3, Levenshtein.run("kitten", "sitting"));
		assertEquals(4, Levenshtein.run("", "abcd"));
		assertEquals(0, Levenshtein.run("同样", "同样"));
	}

	/**
	 * Bean for the reflection test: the no-argument constructor leaves name as "none", and a
	 * String constructor sets it.
	 */
	public static class Bean {
		private String name = "none";

		public Bean() {
		}

		public Bean(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String greet(String who, Integer times) {
			return name + ">" + who + times;
		}
	}

	@Test
	public void reflection() throws Exception {
		// Null arguments select the no-argument constructor, and an Object array selects a
		// constructor matching the argument types.
		assertEquals("none", ReflectUtil.getInstance(Bean.class, null).getName());
		assertEquals("x", ReflectUtil.getInstance(Bean.class, new Object[] { "x" }).getName());
		assertEquals("y", ((Bean) ReflectUtil.getInstanceObj(Bean.class.getName(), new Object[] { "y" })).getName());
		Bean bean = ReflectUtil.getInstance(Bean.class.getName(), new Object[] { "z" }, new Class[] { String.class });
		assertEquals("z", ReflectUtil.runMethod(bean, "getName"));
		// The Object array is passed as the method arguments; Integer 2 fits greet's Integer
		// parameter.
		assertEquals("z>w2", ReflectUtil.runMethod(bean, "greet", new Object[] { "w", 2 }));
		try {
			// No constructor takes an Integer, so NoSuchMethodException is expected.
			ReflectUtil.getInstance(Bean.class, new Object[] { 1 });
			fail();
		} catch (NoSuchMethodException e) {
			// expected
		}
	}
}
