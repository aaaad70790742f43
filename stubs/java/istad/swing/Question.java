/*
 * Stand-in for the host's question dialogs.
 */
package istad.swing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class Question
{
	static final int YES = 2;
	static final int CANCEL = 8;

	/**
	 * Returns the label of the button chosen, or null when the dialog is closed.
	 */
	public static String question(Component cmp, String strTitle, String strText, String strYes, String strNo)
	{
		String[] arr = { strYes, strNo };
		int n = JOptionPane.showOptionDialog(cmp, strText, strTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, arr, strYes);
		return n < 0 ? null : arr[n];
	}

	/**
	 * nButtons adds Yes (2), No (4) and Cancel (8) together (14 asks all three); returns the one chosen, and
	 * CANCEL when the dialog is closed.
	 */
	public static int question(Component cmp, String strTitle, String strText, int nButtons)
	{
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Integer> codes = new ArrayList<Integer>();
		String[] arrLabels = { "Yes", "No", "Cancel" };
		for (int nIndex = 0; nIndex < 3; nIndex++)
		{
			if ((nButtons & (YES << nIndex)) != 0)
			{
				labels.add(arrLabels[nIndex]);
				codes.add(YES << nIndex);
			}
		}
		int n = JOptionPane.showOptionDialog(cmp, strText, strTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				labels.toArray(), labels.get(0));
		return n < 0 ? CANCEL : codes.get(n);
	}
}
