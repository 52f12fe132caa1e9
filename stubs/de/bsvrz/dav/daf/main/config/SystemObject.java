/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DatenKnoten;

import java.util.HashMap;
import java.util.Map;

/**
 * Ein Objekt der Konfiguration mit seinen konfigurierenden Daten je Attributgruppe.
 */
public class SystemObject {

	private final String m_pid;

	private final ConfigurationArea m_configurationArea;

	final Map<String, DatenKnoten> m_daten = new HashMap<String, DatenKnoten>();

	SystemObject(String pid, ConfigurationArea configurationArea) {
		m_pid = pid;
		m_configurationArea = configurationArea;
	}

	public String getPid() {
		return m_pid;
	}

	/**
	 * @return die Daten dieser Attributgruppe oder null, wenn das Objekt keine hat
	 */
	public Data getConfigurationData(AttributeGroup attributeGroup) {
		return m_daten.get(attributeGroup.getPid());
	}

	public ConfigurationArea getConfigurationArea() {
		return m_configurationArea;
	}

	@Override
	public String toString() {
		return m_pid;
	}
}
