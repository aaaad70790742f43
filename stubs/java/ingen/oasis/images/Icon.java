/*
 * Stand-in for the host's icon library, whose art is missing: the placeholder of the norian
 * stand-in.
 */
package ingen.oasis.images;

import javax.swing.ImageIcon;

public class Icon
{
	public static ImageIcon getIcon(int nSize, String strName)
	{
		return norian.swing.images.Icon.getIcon(nSize, strName);
	}
}
