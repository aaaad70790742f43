/*
 * Stand-in for the norian window placement.
 */
package norian.swing;

import java.awt.Component;
import java.awt.Window;

public class Position
{
	public static void centerWindowOnWindow(Window w, Component cmp)
	{
		w.setLocationRelativeTo(cmp);
	}
}
