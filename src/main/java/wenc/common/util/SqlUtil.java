/*
 * Builds SQL text by string concatenation: IN clauses that split long value lists into OR-joined
 * chunks of at most maxNum entries, CREATE TABLE and parameterized INSERT statements from parallel
 * field lists, and normalized WHERE and ORDER BY suffixes. Every getInClause overload follows one
 * pattern: open with "( ", emit the first chunk, emit each further chunk after a newline and "or",
 * then close with " )", with each value quoted through literal. The methods are static and keep no
 * shared state.
 */
package wenc.common.util;

import java.util.ArrayList;
import java.util.List;

public class SqlUtil {
	/**
	 * Trims the value and doubles every single quote so it can sit inside the quotes the callers
	 * add, e.g. " O'Neil " becomes O''Neil; a null value throws NullPointerException from trim.
	 */
	private static String literal(final String value) {
		return value.trim().replace("'", "''");
	}

	/**
	 * Null or empty data returns an empty string, so callers must check before prepending and/or.
	 * Elements must be non-null, and maxNum must be positive because zero makes the chunk-count
	 * division throw ArithmeticException.
	 */
	public static String getInClause(final String fieldName, final String[] data, final int maxNum) {
		if (data == null || data.length == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		final int dataSize = data.length;
		// Ceiling division gives the number of IN lists: with values a, b, c and maxNum 2 this is
		// 3/2 + 1 = 2, producing ( f in ('a', 'b')\n or f in ('c') ).
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append(fieldName + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			sb.append("'").append(literal(data[i])).append("', ");
		}
		// Strips the trailing comma and space after the last value; the first loop runs at least
		// once because data is non-empty, so there is always something to strip.
		sb.delete(sb.length() - 2, sb.length()).append(")");
		// Chunk i covers indexes i*maxNum up to but excluding (i+1)*maxNum, clipped to dataSize,
		// so each element lands in exactly one list.
		for (int i = 1; i < count; i++) {
			sb.append("\n or " + fieldName + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				sb.append("'").append(literal(data[j])).append("', ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	/**
	 * Same chunked output as the array overload, with values read by index from the list; the same
	 * empty, null-element and maxNum rules apply.
	 */
	public static String getInClause(final String fieldName, final List<String> data, final int maxNum) {
		if (data == null || data.size() == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		final int dataSize = data.size();
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append(fieldName + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			sb.append("'").append(literal(data.get(i))).append("', ");
		}
		sb.delete(sb.length() - 2, sb.length()).append(")");
		for (int i = 1; i < count; i++) {
			sb.append("\n or " + fieldName + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				sb.append("'").append(literal(data.get(j))).append("', ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	public static String getInClause(final String fieldName1, final String fieldName2, final String[] data1,
			final String[] data2, final int maxNum) {
		if (data1 == null || data1.length == 0 || data2 == null || data2.length == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		// Only as many pairs as the shorter input holds are emitted: with lengths 3 and 5 only the
		// first 3 pairs appear and the rest are ignored.
		final int dataSize = data1.length <= data2.length ? data1.length : data2.length;
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append("(" + fieldName1 + "," + fieldName2 + ")" + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			// Each pair renders as ('x','y') with no space inside, and pairs within a chunk are
			// joined by ", ".
			sb.append("('").append(literal(data1[i])).append("','").append(literal(data2[i])).append("')").append(", ");
		}
		sb.delete(sb.length() - 2, sb.length()).append(")");
		for (int i = 1; i < count; i++) {
			sb.append("\n or (" + fieldName1 + "," + fieldName2 + ")" + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				sb.append("('").append(literal(data1[j])).append("','").append(literal(data2[j])).append("')").append(", ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	public static String getInClause(final String fieldName1, final String fieldName2, final List<String> data1,
			final List<String> data2, final int maxNum) {
		if (data1 == null || data1.size() == 0 || data2 == null || data2.size() == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		final int dataSize = data1.size() <= data2.size() ? data1.size() : data2.size();
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append("(" + fieldName1 + "," + fieldName2 + ")" + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			sb.append("('").append(literal(data1.get(i))).append("','").append(literal(data2.get(i))).append("')")
					.append(", ");
		}
		sb.delete(sb.length() - 2, sb.length()).append(")");
		for (int i = 1; i < count; i++) {
			sb.append("\n or (" + fieldName1 + "," + fieldName2 + ")" + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				sb.append("('").append(literal(data1.get(j))).append("','").append(literal(data2.get(j))).append("')")
						.append(", ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	/**
	 * 
	 * 
	 * 处理下面意图类型的in子句： (bianka,date) in (('999999','2009-07-01'),('000000','2009-01-01'))
	 * 
	 * @param fieldName1
	 *            分隔后的左边的字段名称
	 * @param fieldName2
	 *            分隔后的右边的字段名称
	 * @param data
	 * @param seperator
	 * @param maxNum
	 */
	public static String getInClause(final String fieldName1, final String fieldName2, final String[] data,
			final String seperator, final int maxNum) {
		// Each entry carries both tuple values joined by seperator; a null or empty separator
		// returns an empty string just as empty data does.
		if (data == null || data.length == 0 || seperator == null || seperator.length() == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		final int dataSize = data.length;
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append("(" + fieldName1 + "," + fieldName2 + ")" + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			// StringUtil.split must yield at least two pieces per entry or get(1) throws
			// IndexOutOfBoundsException; pieces after the second are ignored.
			final List<String> splits = StringUtil.split(data[i], seperator);

			sb.append("('").append(literal(splits.get(0))).append("','").append(literal(splits.get(1))).append("')")
					.append(", ");
		}
		sb.delete(sb.length() - 2, sb.length()).append(")");
		for (int i = 1; i < count; i++) {
			sb.append("\n or (" + fieldName1 + "," + fieldName2 + ")" + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				final List<String> splits = StringUtil.split(data[j], seperator);

				sb.append("('").append(literal(splits.get(0))).append("','").append(literal(splits.get(1))).append("')")
						.append(", ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	/**
	 * 
	 * 
	 * 处理下面意图类型的in子句： (bianka,date) in (('999999','2009-07-01'),('000000','2009-01-01'))
	 * 
	 * @param fieldName1
	 *            分隔后的左边的字段名称
	 * @param fieldName2
	 *            分隔后的右边的字段名称
	 * @param data
	 * @param seperator
	 * @param maxNum
	 */
	public static String getInClause(final String fieldName1, final String fieldName2, final List<String> data,
			final String seperator, final int maxNum) {
		if (data == null || data.size() == 0 || seperator == null || seperator.length() == 0) {
			return "";
		}

		final StringBuffer sb = new StringBuffer("");
		sb.append("( ");

		final int dataSize = data.size();
		final int count = dataSize / maxNum + (dataSize % maxNum == 0 ? 0 : 1);
		sb.append("(" + fieldName1 + "," + fieldName2 + ")" + " in (");
		for (int i = 0; i < maxNum && i < dataSize; i++) {
			final List<String> splits = StringUtil.split(data.get(i), seperator);

			sb.append("('").append(literal(splits.get(0))).append("','").append(literal(splits.get(1))).append("')")
					.append(", ");
		}
		sb.delete(sb.length() - 2, sb.length()).append(")");
		for (int i = 1; i < count; i++) {
			sb.append("\n or (" + fieldName1 + "," + fieldName2 + ")" + " in (");
			for (int j = i * maxNum; j < (i + 1) * maxNum && j < dataSize; j++) {
				final List<String> splits = StringUtil.split(data.get(j), seperator);

				sb.append("('").append(literal(splits.get(0))).append("','").append(literal(splits.get(1))).append("')")
						.append(", ");
			}
			sb.delete(sb.length() - 2, sb.length()).append(")");
		}
		sb.append(" )");
		return sb.toString();
	}

	/**
	 * 根据给定的参数生成create数据表sql
	 * 
	 * @param tableName
	 *            数据表名称
	 * @param fieldNames
	 *            字段名称列表
	 * @param fieldTypes
	 *            名称字段类型列表
	 * @param fieldLens
	 *            名称字段长度列表，如果字段长度为空，则表示没有长度
	 * @param fieldPrecisions
	 *            字段精度列表，如果字段精度长度为空，则表示无精度
	 * @param canBeNulls
	 *            字段是否允许有空值
	 * @return 返回create建表的sql语句
	 */
	public static String getCreateSql(String tableName, List<String> fieldNames, List<String> fieldTypes, List<String> fieldLens, List<String> fieldPrecisions, List<Boolean> canBeNulls) {

		// All five lists are read at each index of fieldNames, so each must be at least that long;
		// an empty fieldNames gives create table t (  ).
		String sql = "create table ";
		sql += tableName + " ( ";
		// 拼字段，字段之间逗号分开
		for (int i = 0; i < fieldNames.size(); i++) {
			String fieldName = fieldNames.get(i);// 字段名称
			String fieldType = fieldTypes.get(i);// 字段类型
			String fieldLen = fieldLens.get(i);// 字段长度
			String fieldPrecision = fieldPrecisions.get(i);// 字段精度
			boolean canBeNull = canBeNulls.get(i).booleanValue();// 是否允许有空值

			sql += " " + fieldName + " " + fieldType;
			// An empty string means no length or precision, and precision is written only when a
			// length exists, so type number, length 10, precision 2 renders as number (10 , 2).
			if (fieldLen.length() != 0) {
				if (fieldPrecision.length() != 0) {// 长度和精度都存在
					sql += " (" + fieldLen + " , " + fieldPrecision + ") ";
				} else {// 只有长度，精度不存在
					sql += " (" + fieldLen + ") ";
				}
			}

			if (!canBeNull) {// 不能为空
				sql += " not null ";
			}

			if (i != fieldNames.size() - 1) {
				sql += " , ";
			}
		}
		sql += " )";

		return sql;
	}

	/**
	 * 根据给定的参数，生成insert数据sql语句
	 * 
	 * @param tableName
	 *            数据表名称
	 * @param fieldNames
	 *            数据表字段名称列表
	 * @return 返回该数据表，预编译的insert语句
	 */
	public static String getInsertSql(String tableName, List<String> fieldNames) {
		// Emits one ? placeholder per column for a prepared statement: fields a and b on table t
		// give insert into t (a,b) values(?,?).
		String sql = "insert into ";
		sql += tableName + " (";
		String tmpstr = "";// 用来保存预编译，?,?,?,?
		for (int i = 0; i < fieldNames.size(); i++) {
			String fieldName = fieldNames.get(i);// 字段名称

			sql += fieldName;
			tmpstr += "?";
			if (i != fieldNames.size() - 1) {
				sql += ",";
				tmpstr += ",";
			}
		}
		sql += ") values(" + tmpstr + ")";

		return sql;
	}

	/**
	 * Splits on commas with StringUtil.split, trims each piece with StringUtil.doTrimSpace, and
	 * keeps only pieces whose trimmed length is non-zero.
	 */
	public static List<String> dealFields(String fieldsClause) {
		List<String> resultList = new ArrayList<String>();

		List<String> splits = StringUtil.split(fieldsClause, ",");
		for (String split : splits) {
			split = StringUtil.doTrimSpace(split);
			if (split.length() != 0) {
				resultList.add(split);
			}
		}

		return resultList;
	}

	/**
	 * Produces a WHERE suffix starting with 1=1 so any supplied condition can follow it. Prefixes
	 * are compared case-insensitively at index 0 without trimming and need their trailing space.
	 * "WHERE a=1" and "and a=1" both become " where 1=1 and a=1", "or a=1" becomes " where 1=1 or
	 * a=1", and "" becomes " where 1=1 ". Null throws NullPointerException.
	 */
	public static String dealWhereClause(String where) {
		if (where.length() >= 6 && where.substring(0, 6).equalsIgnoreCase("where ")) {
			// where子句的开头已经存在关键字：where

			where = " where 1=1 and " + where.substring(6);
		} else if (where.length() >= 4 && where.substring(0, 4).equalsIgnoreCase("and ")) {
			// where子句的开头已经存在关键字：and

			where = " where 1=1 and " + where.substring(4);
		} else if (where.length() >= 3 && where.substring(0, 3).equalsIgnoreCase("or ")) {
			// where子句的开头已经存在关键字：or

			where = " where 1=1 or " + where.substring(3);
		} else if (where.length() != 0) {
			// where子句的开头没有任何关键字

			where = " where 1=1 and " + where;
		} else {// 没有任何where子句
			where = " where 1=1 ";
		}

		return where;
	}

	/**
	 * A leading order by is matched case-insensitively and replaced, so "ORDER BY id" and "id"
	 * both become " order by id"; an empty input returns a single space that can still be
	 * concatenated.
	 */
	public static String dealOrderClause(String order) {
		if (order.length() >= 9 && order.substring(0, 9).equalsIgnoreCase("order by ")) {
			// 已经存在关键字：order by

			order = " order by " + order.substring(9);
		} else if (order.length() != 0) {
			// 排序子句的开头没有关键字：order by

			order = " order by " + order;
		} else {// 没有任何排序子句
			order = " ";
		}

		return order;
	}
}
