/*
 * Stand-in for the host's preferences store: the choices are kept in preferences.properties in
 * the settings folder (system property oasis.home), so they survive a restart.
 */
package istad.util;

import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JToggleButton;

public class Preferences
{
	static Properties props;

	/**
	 * The settings folder, which also holds the database and the printed pages.
	 */
	public static File getFolder()
	{
		File folder = new File(System.getProperty("oasis.home", System.getProperty("user.home") + File.separator + ".oasis-calendar"));
		folder.mkdirs();
		return folder;
	}

	static synchronized Properties getProperties()
	{
		if (props == null)
		{
			props = new Properties();
			try (FileInputStream in = new FileInputStream(new File(getFolder(), "preferences.properties")))
			{
				props.load(in);
			}
			catch (IOException ex)
			{
				// nothing saved yet
			}
		}
		return props;
	}

	public static String get(String strKey)
	{
		return getProperties().getProperty(strKey);
	}

	public static String get(String strKey, String strDefault)
	{
		return getProperties().getProperty(strKey, strDefault);
	}

	public static boolean get(String strKey, boolean bDefault)
	{
		return Boolean.parseBoolean(get(strKey, "" + bDefault));
	}

	public static void get(String strKey, JToggleButton tb, boolean bDefault)
	{
		tb.setSelected(get(strKey, bDefault));
	}

	public static void get(String strKey, Window w)
	{
		String str = get(strKey);
		if (str != null)
		{
			String[] arr = str.split(",");
			w.setBounds(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]), Integer.parseInt(arr[3]));
		}
	}

	/**
	 * A null value removes the key; every change is written to the file at once.
	 */
	public static synchronized void set(String strKey, String strValue)
	{
		if (strValue == null)
			getProperties().remove(strKey);
		else
			getProperties().setProperty(strKey, strValue);
		try (FileOutputStream out = new FileOutputStream(new File(getFolder(), "preferences.properties")))
		{
			props.store(out, "Calendar preferences");
		}
		catch (IOException ex)
		{
			Debug.log(ex);
		}
	}

	public static void set(String strKey, boolean b)
	{
		set(strKey, "" + b);
	}

	public static void set(String strKey, JToggleButton tb)
	{
		set(strKey, tb.isSelected());
	}

	public static void set(String strKey, Window w)
	{
		Rectangle r = w.getBounds();
		set(strKey, r.x + "," + r.y + "," + r.width + "," + r.height);
	}
}
