/*
 * Computes edit distance between two strings, each inserted, deleted or substituted character
 * costing 1, using a single rolling row instead of the full matrix.
 */
package wenc.core.algorithm.text;

public class Levenshtein
{
	public static int run(String strOne, String strTwo)
	{
		int len1 = strOne.length();
		int len2 = strTwo.length();
		if (len1 < 0 || len2 < 0)
		{
			return -1;
		}
		if (len1 == 0)
		{
			return len2;
		} else if (len2 == 0)
		{
			return len1;
		} else
		{
			int value1[] = new int[len1 + 1];
			int value2[] = new int[len2 + 1];

			for (int i = 0; i <= len1; i++)
			{
				value1[i] = i;
			}
			for (int i = 0; i <= len2; i++)
			{
				value2[i] = i;
			}
			int v_temp_s = -1;
			int v_temp_t = -1;

			for (int i = 1; i <= len1; i++)
			{
				v_temp_t = value1[i];
				for (int j = 1; j <= len2; j++)
				{
					v_temp_s = value2[j - 1];
					// The saved diagonal value is replaced by the current row's left cell, which
					// v_temp_t carries across the inner loop.
					value2[j - 1] = v_temp_t;
					v_temp_t = v_temp_s + (strOne.charAt(i - 1) == strTwo.charAt(j - 1) ? 0 : 1);//某个字符串前i个字、某个字符串前j个字，变换最小步数
					v_temp_t = Math.min(v_temp_t, value2[j - 1] + 1);//增
					v_temp_t = Math.min(v_temp_t, value2[j] + 1);//删
				}
				value2[len2] = v_temp_t;
			}
			// E.g. "ab" vs "b" gives 1: row one ends [1,1], and row two matches 'b' against 'b' on
			// the diagonal 1.
			return value2[len2];
		}
	}
}
