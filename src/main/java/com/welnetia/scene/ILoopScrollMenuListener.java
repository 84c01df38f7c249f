/*
 * Declares press and release callbacks, each given the LoopScrollMenu involved.
 */
package com.welnetia.scene;

public interface ILoopScrollMenuListener {
	public void onMenuItemPressed(final LoopScrollMenu pLoopScrollMenu);
	public void onMenuItemReleased(final LoopScrollMenu pLoopScrollMenu);
}
