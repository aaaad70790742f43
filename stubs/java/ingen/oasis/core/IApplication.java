/*
 * Stand-in for the host's application interface: an application the host lists and opens.
 */
package ingen.oasis.core;

import istad.chs.Panel;
import istad.chs.UserContext;

import javax.swing.ImageIcon;

public interface IApplication
{
	String getName();

	String getDisplayName();

	boolean isBold();

	boolean hasSecurity(UserContext context);

	ImageIcon getIcon(int nSize);

	Panel getPanel();
}
