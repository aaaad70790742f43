/*
 * Stand-in for the host's attachment panel interface.
 */
package ingen.oasis.swing.attachments;

import istad.chs.UserContext;
import istad.sql.DBObject;

public interface IAttachmentPanel
{
	void setup(UserContext context, Object parent, DBObject dbo, boolean bReadOnly);

	boolean isDirty();

	void save();
}
