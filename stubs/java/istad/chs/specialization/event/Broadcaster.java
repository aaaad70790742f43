/*
 * Plain stand-in for the host's event bus: no other application listens here, so a broadcast
 * reaches nobody.
 */
package istad.chs.specialization.event;

import ingen.oasis.swing.WindowEvent;

public class Broadcaster
{
	public static void broadcast(WindowEvent e)
	{
	}
}
