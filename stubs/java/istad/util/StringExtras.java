/*
 * Stand-in for the host's string helpers.
 */
package istad.util;

import java.util.Objects;

public class StringExtras
{
	public static boolean isBlankNULL(String str)
	{
		return str == null || str.trim().isEmpty();
	}

	public static boolean isEqualNULL(String str1, String str2)
	{
		return Objects.equals(str1, str2);
	}
}
