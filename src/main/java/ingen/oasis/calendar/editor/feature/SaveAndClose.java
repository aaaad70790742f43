/*
 * Saves the editor's changes and closes its window, but only when save reports success, so a
 * failed save keeps the window open.
 */
package ingen.oasis.calendar.editor.feature;

import ingen.oasis.calendar.editor.EventEditor;
import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;

public class SaveAndClose extends FeatureWrapper
{
	EventEditor ed;
	
	public SaveAndClose(EventEditor ed)
	{
		super(SaveAndClose.class.getName(), "Save and close", "1.0", "Save changes and close window.", null);
		this.ed = ed;
	}

	public void action(FeatureAction action)
	{
		boolean b = ed.save();
		if (b) ed.closeWindow();
	}
}
