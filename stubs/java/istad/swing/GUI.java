/*
 * Stand-in for the host's window helpers.
 */
package istad.swing;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class GUI
{
	/**
	 * Closes the window that holds the component.
	 */
	public static void disposeof(Component cmp)
	{
		Window w = cmp instanceof Window ? (Window)cmp : SwingUtilities.getWindowAncestor(cmp);
		if (w != null)
			w.dispose();
	}
}
