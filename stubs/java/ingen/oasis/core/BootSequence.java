/*
 * Plain stand-in for the host's boot state, handed to each plug-in's IBoot.
 */
package ingen.oasis.core;

public class BootSequence
{
}
