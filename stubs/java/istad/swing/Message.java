/*
 * Stand-in for the host's message dialogs.
 */
package istad.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Message
{
	public static void msg(Component cmp, String strTitle, Exception ex)
	{
		JOptionPane.showMessageDialog(cmp, ex.getMessage() == null ? ex.toString() : ex.getMessage(), strTitle, JOptionPane.ERROR_MESSAGE);
	}

	public static void msg(Component cmp, String strTitle, String strText)
	{
		JOptionPane.showMessageDialog(cmp, strText, strTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void msg(Component cmp, String strText)
	{
		msg(cmp, "Message", strText);
	}
}
