package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for AndEngine's TMX extension: one name/value property of an object group or an object.
 */
public class TMXProperty {
	private final String mName;
	private final String mValue;

	private TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	/** The properties of the element's own properties child, in file order. */
	static ArrayList<TMXProperty> readProperties(final Element pElement) {
		final ArrayList<TMXProperty> properties = new ArrayList<TMXProperty>();
		for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if ("properties".equals(node.getNodeName())) {
				for (Node property = node.getFirstChild(); property != null; property = property.getNextSibling()) {
					if ("property".equals(property.getNodeName())) {
						properties.add(new TMXProperty(((Element) property).getAttribute("name"), ((Element) property).getAttribute("value")));
					}
				}
			}
		}
		return properties;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
