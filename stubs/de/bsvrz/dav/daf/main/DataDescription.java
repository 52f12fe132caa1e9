/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;

/**
 * Datenbeschreibung aus Attributgruppe und Aspekt.
 */
public class DataDescription {

	private final AttributeGroup m_attributeGroup;

	private final Aspect m_aspect;

	public DataDescription(AttributeGroup attributeGroup, Aspect aspect) {
		m_attributeGroup = attributeGroup;
		m_aspect = aspect;
	}

	public AttributeGroup getAttributeGroup() {
		return m_attributeGroup;
	}

	public Aspect getAspect() {
		return m_aspect;
	}

	/**
	 * @return "atg:asp", wie in Telegrammen
	 */
	@Override
	public String toString() {
		return m_attributeGroup.getPid() + ":" + m_aspect.getPid();
	}
}
