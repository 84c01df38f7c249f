package org.andengine.entity.clip;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's clip entity: an entity of the given size that would clip its children's
 * drawing to itself; nothing is drawn.
 */
public class ClipEntity extends Entity {
	public ClipEntity(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
