/*
 * Stand-in for the host's base of listing panels.
 */
package ingen.oasis.core;

public abstract class PanelListing implements IPanelListing
{
}
