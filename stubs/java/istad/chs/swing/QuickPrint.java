/*
 * Printer stand-in: the page is drawn into a PNG file in the folder print of the settings
 * folder instead of going to a printer.
 */
package istad.chs.swing;

import istad.swing.Message;
import istad.util.Preferences;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.RootPaneContainer;

public class QuickPrint
{
	public static void activate(Component cmp, String strTitle)
	{
		try
		{
			toFile(cmp, strTitle);
		}
		catch (IOException ex)
		{
			Message.msg(cmp, "Error printing", ex);
		}
	}

	/**
	 * Returns the file the page was written to.
	 */
	public static File toFile(Component cmp, String strTitle) throws IOException
	{
		if (cmp instanceof RootPaneContainer)
			cmp = ((RootPaneContainer)cmp).getRootPane();
		BufferedImage img = new BufferedImage(Math.max(1, cmp.getWidth()), Math.max(1, cmp.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		cmp.printAll(g);
		g.dispose();
		File folder = new File(Preferences.getFolder(), "print");
		folder.mkdirs();
		File file = new File(folder, strTitle.replaceAll("\\W+", "_") + "-" + System.currentTimeMillis() + ".png");
		ImageIO.write(img, "png", file);
		return file;
	}
}
