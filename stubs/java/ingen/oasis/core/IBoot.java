/*
 * Stand-in for the host's boot interface: a plug-in registers its parts when the host starts.
 */
package ingen.oasis.core;

public interface IBoot
{
	void registerFeatures(BootSequence bs);
}
