/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Ein Objekttyp mit den Objekten, die mit ihm angegeben sind.
 */
public class SystemObjectType extends SystemObject {

	final List<SystemObject> m_elemente = new ArrayList<SystemObject>();

	SystemObjectType(String pid) {
		super(pid, null);
	}

	public List<SystemObject> getElements() {
		return m_elemente;
	}
}
