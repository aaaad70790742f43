/*
 * Stand-in for the host's feature action: the panel or editor the feature runs on.
 */
package ingen.oasis.core;

import java.awt.Component;

public class FeatureAction
{
	Component cmp;

	public FeatureAction(Component cmp)
	{
		this.cmp = cmp;
	}

	public Component getComponent()
	{
		return cmp;
	}
}
