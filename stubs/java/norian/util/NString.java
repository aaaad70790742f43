/*
 * Stand-in for the norian string helpers.
 */
package norian.util;

public class NString
{
	public static boolean isBlank(String str)
	{
		return str == null || str.trim().isEmpty();
	}
}
