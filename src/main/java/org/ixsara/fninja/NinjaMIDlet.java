/*
 * Entry MIDlet that shows the single NinjaScreen instance when constructed.
 */
package org.ixsara.fninja;

import org.ixsara.core.SystemMidlet;

public class NinjaMIDlet extends SystemMidlet {
	public NinjaMIDlet() {
		showScreen(NinjaScreen.getInstance());
	}
}
