/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Ein Konfigurationsobjekt mit benannten Mengen.
 */
public class ConfigurationObject extends SystemObject {

	final Map<String, NonMutableSet> m_mengen = new HashMap<String, NonMutableSet>();

	ConfigurationObject(String pid, ConfigurationArea configurationArea) {
		super(pid, configurationArea);
	}

	/**
	 * @return die Menge dieses Namens, leer, wenn keine angegeben ist
	 */
	public NonMutableSet getNonMutableSet(String name) {
		return m_mengen.computeIfAbsent(name, n -> new NonMutableSet(n));
	}
}
