/*
 * Deletes the event open in an EventEditor once the user confirms. It closes the editor window
 * first, then deletes and commits through the editor's context.
 */
package ingen.oasis.calendar.editor.feature;

import ingen.oasis.calendar.editor.EventEditor;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

import istad.chs.calendar.SCH_ITEM;
import istad.swing.Message;
import istad.swing.Question;

public class DeleteEvent extends FeatureWrapper
{
	EventEditor ed;
	
	public DeleteEvent(EventEditor ed)
	{
		super(DeleteEvent.class.getName(), "Delete event", "1.0", "Delete the event.", null);
		this.ed = ed;
	}

	public void action(FeatureAction action)
	{
		String strRC = Question.question(ed, "Delete event?", "Delete the event " + ed.getItem().getTitle(), "Delete", "Cancel");
		// Null, from a dismissed dialog, counts as Cancel.
		if (strRC != null && strRC.equals("Delete"))
		{
			SCH_ITEM item = ed.getItem();
			// Only a close that returns true leads to the delete and commit; errors from either
			// are shown, not thrown.
			if (ed.closeWindow())
			{
				try
				{
					item.delete(ed.getContext().getAnyConnection());
					ed.getContext().commit();
				}
				catch (Exception ex)
				{
					Message.msg(ed, "Error deleting event", ex);
				}
			}
		}
	}
}
