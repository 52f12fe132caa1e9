/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Eine unveraenderliche Menge von Objekten.
 */
public class NonMutableSet extends SystemObject {

	final List<SystemObject> m_elemente = new ArrayList<SystemObject>();

	NonMutableSet(String name) {
		super(name, null);
	}

	public List<SystemObject> getElements() {
		return m_elemente;
	}
}
