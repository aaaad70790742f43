/*
 * Stand-in for the norian window lookup.
 */
package norian.swing;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class Locate
{
	/**
	 * The window holding the component, or the component itself when it is one.
	 */
	public static Window locateWindow(Component cmp)
	{
		return cmp instanceof Window ? (Window)cmp : SwingUtilities.getWindowAncestor(cmp);
	}
}
