/*
 * Plain stand-in for the host's attachment store: the panel only says that attachments are kept
 * by the host, and never has changes to save.
 */
package ingen.oasis.swing.attachments;

import istad.chs.UserContext;
import istad.sql.DBObject;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AttachmentPanelFactory
{
	static final AttachmentPanelFactory instance = new AttachmentPanelFactory();

	public static AttachmentPanelFactory getInstance()
	{
		return instance;
	}

	public IAttachmentPanel newPanel()
	{
		return new AttachmentPanel();
	}

	static class AttachmentPanel extends JPanel implements IAttachmentPanel
	{
		AttachmentPanel()
		{
			add(new JLabel("Attachments are kept by the host program."));
		}

		public void setup(UserContext context, Object parent, DBObject dbo, boolean bReadOnly)
		{
		}

		public boolean isDirty()
		{
			return false;
		}

		public void save()
		{
		}
	}
}
