package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's TMX extension: a tile layer, an entity of columns x tile width by rows x
 * tile height, centred on that area. Its tiles are neither read nor drawn.
 */
public class TMXLayer extends Entity {

	TMXLayer(final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}
}
