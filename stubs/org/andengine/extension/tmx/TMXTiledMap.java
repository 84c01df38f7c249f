package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for AndEngine's TMX extension: the loaded map. It keeps the tile layers (attached as its
 * children, sized by the map's tile size) and the object groups, in file order.
 */
public class TMXTiledMap extends Entity {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	TMXTiledMap(final Element pMapElement) {
		final int tileWidth = Integer.parseInt(pMapElement.getAttribute("tilewidth"));
		final int tileHeight = Integer.parseInt(pMapElement.getAttribute("tileheight"));
		for (Node node = pMapElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if ("layer".equals(node.getNodeName())) {
				final Element layerElement = (Element) node;
				final TMXLayer layer = new TMXLayer(Integer.parseInt(layerElement.getAttribute("width")) * tileWidth,
						Integer.parseInt(layerElement.getAttribute("height")) * tileHeight);
				this.mTMXLayers.add(layer);
				this.attachChild(layer);
			} else if ("objectgroup".equals(node.getNodeName())) {
				this.mTMXObjectGroups.add(new TMXObjectGroup((Element) node));
			}
		}
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}
}
