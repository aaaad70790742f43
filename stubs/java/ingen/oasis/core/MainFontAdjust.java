/*
 * Stand-in for the host's font size setting: the preference MainFontAdjust, in points added to
 * the normal 12.
 */
package ingen.oasis.core;

import istad.util.Preferences;

public class MainFontAdjust
{
	public static int getMainFontAdjust()
	{
		return Integer.parseInt(Preferences.get("MainFontAdjust", "0"));
	}

	/**
	 * A size scaled as the font is.
	 */
	public static int getRatio(int nSize)
	{
		return nSize * (12 + getMainFontAdjust()) / 12;
	}
}
