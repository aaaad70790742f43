/*
 * Stand-in for the host's debug log: writes the exception to standard error.
 */
package istad.util;

public class Debug
{
	public static void log(Exception ex)
	{
		ex.printStackTrace();
	}
}
