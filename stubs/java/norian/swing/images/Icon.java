/*
 * Stand-in for the norian icon library, whose art is missing: a placeholder box with the first
 * letter of the icon's name.
 */
package norian.swing.images;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class Icon
{
	public static ImageIcon getIcon(int nSize, String strName)
	{
		BufferedImage img = new BufferedImage(nSize, nSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.gray);
		g.drawRect(1, 1, nSize - 3, nSize - 3);
		String strLetter = strName.substring(strName.indexOf(':') + 1, strName.indexOf(':') + 2).toUpperCase();
		g.drawString(strLetter, nSize / 2 - g.getFontMetrics().stringWidth(strLetter) / 2, nSize / 2 + g.getFontMetrics().getAscent() / 2 - 1);
		g.dispose();
		return new ImageIcon(img);
	}
}
