/*
 * Plain stand-in for the host's help viewer: shows the address of the help page.
 */
package istad.chs;

import istad.swing.Message;

import java.awt.Component;

public class Help
{
	public static void showHelp(Component cmp, String strURL)
	{
		Message.msg(cmp, "Help", "Help page: " + strURL);
	}
}
