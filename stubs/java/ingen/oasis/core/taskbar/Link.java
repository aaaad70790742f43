/*
 * Stand-in for the host's taskbar link: a flat button.
 */
package ingen.oasis.core.taskbar;

import javax.swing.JButton;

public class Link extends JButton
{
	public Link()
	{
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	public void setCaption(String str, int nIndent)
	{
		setText(" ".repeat(2 * nIndent) + str);
	}
}
