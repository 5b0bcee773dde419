/*
 * Checks the AppVoUtil grouping helpers on string-array rows and on BaseAppVo beans, plus list,
 * string and package-name helpers in AppListUtil, AppStringUtil and AppPathUtil. Row helpers take
 * column indexes and bean helpers take property names, given in camelCase or underscore form. An
 * optional final key picks a single value instead of the whole row. The expected results show that
 * grouping only merges adjacent rows: a key that reappears later starts a new group in list
 * results and replaces the earlier group in map results.
 */
package wenc.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import wenc.app.vo.BaseAppVo;

public class AppUtilTest {

	/**
	 * Bean with two properties. getToStringFields lists kind, the underscore name order_item_id,
	 * and a name with no field, which toString omits.
	 */
	public static class Item extends BaseAppVo {
		private String orderItemId;
		private String kind;

		public Item() {
		}

		public Item(String kind, String orderItemId) {
			this.kind = kind;
			this.orderItemId = orderItemId;
		}

		public String getOrderItemId() {
			return orderItemId;
		}

		public void setOrderItemId(String orderItemId) {
			this.orderItemId = orderItemId;
		}

		public String getKind() {
			return kind;
		}

		@Override
		protected String[] getToStringFields() {
			return new String[] { "kind", "order_item_id", "missing" };
		}
	}

	/**
	 * Rows of key, sub-key and value; the second A group starts again after B, at value 4.
	 */
	private static List<String[]> rows() {
		return Arrays.asList(new String[] { "A", "x", "1" }, new String[] { "A", "y", "2" },
				new String[] { "B", "x", "3" }, new String[] { "A", "z", "4" });
	}

	@Test
	public void arrayRowsGroupByAdjacentKeys() throws Exception {
		// The later A row replaces the first two, so A maps to the row holding 4.
		assertEquals("4", AppVoUtil.listToMap(rows(), 0).get("A")[2]);
		assertEquals("3", AppVoUtil.listToMap(rows(), 0, 2).get("B"));
		Map<String, List<String[]>> mapOfList = AppVoUtil.listToMapOfList(rows(), 0);
		assertEquals(1, mapOfList.get("A").size());
		// Two adjacent rows with an empty key still form one group of two.
		assertEquals(2, AppVoUtil.listToMapOfList(Arrays.asList(new String[] { "" }, new String[] { "" }), 0).get("").size());
		assertEquals("4", mapOfList.get("A").get(0)[2]);
		assertEquals(Arrays.asList("3"), AppVoUtil.listToMapOfList(rows(), 0, 2).get("B"));
		assertEquals(3, AppVoUtil.listToListOfList(rows(), 0).size());
		assertEquals("[[1, 2], [3], [4]]", AppVoUtil.listToListOfList(rows(), 0, 2).toString());
		// Reordered so the A rows are adjacent; the nested helpers group by column 0, then by
		// column 1 inside each group.
		List<String[]> sorted = Arrays.asList(rows().get(0), rows().get(1), rows().get(3), rows().get(2));
		assertEquals("4", AppVoUtil.listToMapOfMap(sorted, 0, 1).get("A").get("z")[2]);
		assertEquals("2", AppVoUtil.listToMapOfMap(sorted, 0, 1, 2).get("A").get("y"));
		assertEquals(1, AppVoUtil.listToMapOfMapOfList(sorted, 0, 1).get("B").get("x").size());
		assertEquals(Arrays.asList("1"), AppVoUtil.listToMapOfMapOfList(sorted, 0, 1, 2).get("A").get("x"));
		// The three distinct sub-keys x, y and z give A three inner lists.
		assertEquals(3, AppVoUtil.listToMapOfListOfList(sorted, 0, 1).get("A").size());
		assertEquals("[[1], [2], [4]]", AppVoUtil.listToMapOfListOfList(sorted, 0, 1, 2).get("A").toString());
		// Two outer groups, A and B, with column 2 values in the innermost lists.
		assertEquals(2, AppVoUtil.listToListOfListOfList(sorted, 0, 1).size());
		assertEquals("[[[1], [2], [4]], [[3]]]", AppVoUtil.listToListOfListOfList(sorted, 0, 1, 2).toString());
	}

	@Test
	public void voListsGroupByPropertyNames() throws Exception {
		// Items of the same kind are already adjacent, so A groups items 1 and 2, and B holds item
		// 3.
		List<Item> items = Arrays.asList(new Item("A", "1"), new Item("A", "2"), new Item("B", "3"));
		assertEquals("2", AppVoUtil.listToMap(items, "kind").get("A").getOrderItemId());
		assertEquals("3", AppVoUtil.listToMap(items, "kind", "order_item_id").get("B"));
		assertEquals(2, AppVoUtil.listToMapOfList(items, "kind").get("A").size());
		assertEquals(Arrays.asList("1", "2"), AppVoUtil.listToMapOfList(items, "kind", "orderItemId").get("A"));
		assertEquals(2, AppVoUtil.listToListOfList(items, "kind").size());
		assertEquals("[[1, 2], [3]]", AppVoUtil.listToListOfList(items, "kind", "orderItemId").toString());
		assertEquals("1", AppVoUtil.listToMapOfMap(items, "kind", "orderItemId").get("A").get("1").getOrderItemId());
		// With a value key, the inner map stores that property (here kind) instead of the item.
		assertEquals("A", AppVoUtil.listToMapOfMap(items, "kind", "orderItemId", "kind").get("A").get("2"));
		assertEquals(1, AppVoUtil.listToMapOfMapOfList(items, "kind", "orderItemId").get("A").get("2").size());
		assertEquals(Arrays.asList("B"), AppVoUtil.listToMapOfMapOfList(items, "kind", "orderItemId", "kind").get("B").get("3"));
		assertEquals(2, AppVoUtil.listToMapOfListOfList(items, "kind", "orderItemId").get("A").size());
		assertEquals("[[1], [2]]", AppVoUtil.listToMapOfListOfList(items, "kind", "orderItemId", "orderItemId").get("A").toString());
		assertEquals(2, AppVoUtil.listToListOfListOfList(items, "kind", "kind").size());
		assertEquals("[[[1, 2]], [[3]]]", AppVoUtil.listToListOfListOfList(items, "kind", "kind", "orderItemId").toString());

		Item item = new Item();
		// An upper-case underscore name sets the camelCase field orderItemId.
		AppVoUtil.setFieldValue(item, "ORDER_ITEM_ID", "9");
		assertEquals("9", AppVoUtil.getFieldValue(item, "orderItemId"));
		// A quote in a value is expected to appear escaped with a backslash in the JSON-style
		// output.
		item.kind = "k\"q";
		assertTrue(item.toString(), item.toString().endsWith(":{\"kind\":\"k\\\"q\",\"order_item_id\":\"9\"}"));
	}

	@Test
	public void listStringAndPathHelpers() {
		assertTrue(AppListUtil.isNullList(null) && AppListUtil.isNullList(new ArrayList<String>()));
		// Pads with empty strings, or truncates, to the requested size.
		assertEquals(Arrays.asList("a", ""), AppListUtil.getGivenSizeList(Arrays.asList("a"), 2));
		assertEquals(Arrays.asList("a"), AppListUtil.getGivenSizeList(Arrays.asList("a", "b"), 1));
		// Splits on commas and across separate lines, trims each piece and drops empty ones.
		assertEquals(Arrays.asList("Li Hua", "Zhang San", "c"),
				AppListUtil.parseInputSeperateByCommaOrAtDifferentLine(Arrays.asList("Li Hua, Zhang San,,", " c ")));
		// Only leading and trailing blank lines are removed, with the ideographic space counted as
		// blank; inner blank lines stay.
		assertEquals(Arrays.asList("a", "", " ", "b"),
				AppListUtil.dealInputTrimEmptyLine(Arrays.asList("", "  ", "a", "", " ", "b", "\u3000")));
		List<String> fields = new ArrayList<String>(Arrays.asList("a", "bcd"));
		AppListUtil.dealInputModifyLastItemAddStr(fields, ",");
		assertEquals("bcd,", fields.get(1));
		// Removes two characters from the end of the last item, turning "bcd," into "bc".
		AppListUtil.dealInputModifyLastItemRemoveChars(fields, 2);
		assertEquals("bc", fields.get(1));
		List<Integer> all = Arrays.asList(1, 2, 3, 4, 5);
		// Pages are numbered from 1: page 2 of size 2 is [3, 4], page 3 holds the leftover 5, and
		// page 3 of size 3 is empty. Page 0 with size 0 is expected to return [1].
		assertEquals(Arrays.asList(3, 4), AppListUtil.getPageList(all, 2, 2));
		assertEquals(Arrays.asList(5), AppListUtil.getPageList(all, 3, 2));
		assertEquals(Arrays.asList(), AppListUtil.getPageList(all, 3, 3));
		assertEquals(Arrays.asList(1), AppListUtil.getPageList(all, 0, 0));

		// Pads with zeros to the width and drops the sign, so -400 at width 6 gives 000400; a
		// number wider than the width is kept whole.
		assertEquals("000400", AppStringUtil.intToString(-400, 6));
		assertEquals("1234", AppStringUtil.intToString(1234, 2));
		assertTrue(AppStringUtil.isAllSame("a", "a") && !AppStringUtil.isAllSame("a", "b"));
		assertTrue(AppStringUtil.isAllDifference("a", "b") && !AppStringUtil.isAllDifference("a", "b", "a"));
		assertEquals("yes", AppStringUtil.getStrByYN("y", "yes", "no", "?"));
		// An unrecognised value returns the fourth argument.
		assertEquals("?", AppStringUtil.getStrByYN("x", "yes", "no", "?"));
		// "off" matches the third argument "OFF" regardless of case, giving N.
		assertEquals("N", AppStringUtil.getYNByStr("off", "on", "OFF", "?"));
		// Trims each piece and drops the empty piece after the trailing comma.
		assertEquals(Arrays.asList("abc", "bc.", "e"), AppStringUtil.splitAndTrimSpace(" abc, bc. ,e, ", ","));

		// Package name of an object's class, or of a class; true appends a dot, and a null object
		// gives an empty string.
		assertEquals("wenc.app.util", AppPathUtil.getPkgAbsName(new AppUtilTest(), false));
		assertEquals("wenc.app.util.", AppPathUtil.getPkgAbsName(AppUtilTest.class, true));
		assertEquals("", AppPathUtil.getPkgAbsName((Object) null, true));
		assertFalse(AppPathUtil.getPkgAbsName(String.class, false).endsWith("."));
	}
}
