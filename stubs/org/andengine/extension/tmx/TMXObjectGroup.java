package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for AndEngine's TMX extension: an object group with its own properties and its objects,
 * in file order.
 */
public class TMXObjectGroup {
	private final ArrayList<TMXProperty> mTMXObjectGroupProperties;
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	TMXObjectGroup(final Element pObjectGroupElement) {
		this.mTMXObjectGroupProperties = TMXProperty.readProperties(pObjectGroupElement);
		for (Node node = pObjectGroupElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if ("object".equals(node.getNodeName())) {
				this.mTMXObjects.add(new TMXObject((Element) node));
			}
		}
	}

	public ArrayList<TMXProperty> getTMXObjectGroupProperties() {
		return this.mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
