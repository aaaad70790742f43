/*
 * Stand-in for the host's data control factory: named controls bound to the columns of one
 * object, and the local features a window configuration may name.
 */
package ingen.oasis.swing.dc;

import ingen.oasis.core.FeatureWrapper;

import istad.chs.UserContext;
import istad.sql.DBObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ControlFactory
{
	LinkedHashMap<String, Object> hmControls = new LinkedHashMap<String, Object>();
	HashMap<String, FeatureWrapper> hmFeatures = new HashMap<String, FeatureWrapper>();

	public void addFeature(FeatureWrapper feature)
	{
		hmFeatures.put(feature.getID(), feature);
	}

	public FeatureWrapper getFeature(String strID)
	{
		return hmFeatures.get(strID);
	}

	public Object getControl(String strName)
	{
		return hmControls.get(strName);
	}

	public LabeledTextField addTextField(String strName, String strColumn)
	{
		return add(strName, new LabeledTextField(strName, strColumn, new JTextField()));
	}

	public LabeledDateTimeField addDateTimeField(String strName, String strColumn)
	{
		return add(strName, new LabeledDateTimeField(strName, strColumn));
	}

	public LabeledTextField addTextArea(String strName, String strColumn)
	{
		return add(strName, new LabeledTextField(strName, strColumn, new JTextArea(4, 30)));
	}

	/**
	 * A field that shows the column and never writes it back.
	 */
	public LabeledTextField addLabel(String strName, String strColumn)
	{
		LabeledTextField lbl = add(strName, new LabeledTextField(strName, strColumn, new JTextField()));
		lbl.setEditable(1);
		return lbl;
	}

	public <T> T add(String strName, T control)
	{
		hmControls.put(strName, control);
		if (control instanceof IControl)
			((IControl)control).setControlFactory(this);
		return control;
	}

	/**
	 * Shows the object's columns in the controls.
	 */
	public void bind(UserContext context, DBObject dbo)
	{
		for (Object o : hmControls.values())
		{
			if (o instanceof IControl)
				((IControl)o).bind(dbo);
		}
	}

	/**
	 * Writes the controls back into the object.
	 */
	public void getValues()
	{
		for (Object o : hmControls.values())
		{
			if (o instanceof IControl)
				((IControl)o).getValues();
		}
	}

	public void commit()
	{
		getValues();
	}

	/**
	 * Asks every control; false when any says no.
	 */
	public boolean isDataValid()
	{
		boolean b = true;
		for (Object o : hmControls.values())
		{
			if (o instanceof IControl)
				b = ((IControl)o).isDataValid() && b;
		}
		return b;
	}

	/**
	 * The stand-in's fields open no popups, so there is nothing to switch.
	 */
	public void setShowPopups(boolean b)
	{
	}

	/**
	 * The stand-in's controls keep no preferences of their own.
	 */
	public void setPreferencesPath(String strPath)
	{
	}
}
