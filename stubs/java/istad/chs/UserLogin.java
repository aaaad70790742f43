/*
 * Stand-in for the host's sign-in: the user is the one the system property oasis.user names
 * (JSMITH by default); when the setting changes, the next call signs that user in.
 */
package istad.chs;

import java.awt.Component;

public class UserLogin
{
	static UserContext context;

	public static synchronized UserContext getContext()
	{
		String strUserID = System.getProperty("oasis.user", "JSMITH");
		if (context == null || !context.getUserID().equals(strUserID))
			context = new UserContext(strUserID);
		return context;
	}

	/**
	 * Throws when the user lacks the level of rights in the area.
	 */
	public static UserContext getContext(Component cmp, int nArea, int nLevel) throws Exception
	{
		UserContext ctx = getContext();
		if (!ctx.hasAccess(nArea, nLevel))
			throw new Exception("Access denied: user " + ctx.getUserID() + " lacks right " + nLevel + " in area " + nArea + ".");
		return ctx;
	}
}
