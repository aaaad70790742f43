/*
 * Stand-in for the host's warning cell value: a value with a tooltip, drawn in the warning
 * colour by TextEditor.
 */
package istad.swing.jtable;

public class ColorableEditorWarning
{
	Object value;
	String strToolTip;

	public void setValue(Object value)
	{
		this.value = value;
	}

	public void setToolTipText(String strToolTip)
	{
		this.strToolTip = strToolTip;
	}

	@Override
	public String toString()
	{
		return value == null ? "" : value.toString();
	}
}
