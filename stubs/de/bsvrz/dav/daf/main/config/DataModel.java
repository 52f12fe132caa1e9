/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DatenKnoten;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Die Konfiguration, gelesen aus einer UTF-8-Textdatei mit den Zeilen
 * <pre>
 * objekt &lt;typ-pid&gt; &lt;pid&gt; &lt;bereich-pid&gt;
 * daten  &lt;pid&gt; &lt;atg-pid&gt; &lt;pfad&gt;=&lt;wert&gt; ...
 * menge  &lt;pid&gt; &lt;mengen-name&gt; &lt;pid&gt; ...
 * </pre>
 * und Kommentarzeilen mit '#'. Attributgruppen und Aspekte brauchen keine Angabe.
 */
public class DataModel {

	private final Map<String, ConfigurationObject> m_objekte = new HashMap<String, ConfigurationObject>();

	private final Map<String, SystemObjectType> m_typen = new HashMap<String, SystemObjectType>();

	private final Map<String, ConfigurationArea> m_bereiche = new HashMap<String, ConfigurationArea>();

	private final Map<String, AttributeGroup> m_attributGruppen = new HashMap<String, AttributeGroup>();

	private final Map<String, Aspect> m_aspekte = new HashMap<String, Aspect>();

	/**
	 * @param datei Pfad der Konfigurationsdatei
	 * @throws IOException wenn die Datei nicht lesbar ist
	 */
	public DataModel(String datei) throws IOException {
		List<String> zeilen = Files.readAllLines(Paths.get(datei), StandardCharsets.UTF_8);
		// erst alle Objekte, dann ihre Daten und Mengen
		for (String zeile : zeilen) {
			String[] teile = zeile.trim().split("\\s+");
			if (teile[0].equals("objekt")) {
				ConfigurationArea bereich = m_bereiche.computeIfAbsent(teile[3], ConfigurationArea::new);
				ConfigurationObject objekt = new ConfigurationObject(teile[2], bereich);
				m_objekte.put(teile[2], objekt);
				getType(teile[1]).m_elemente.add(objekt);
			}
		}
		for (String zeile : zeilen) {
			String[] teile = zeile.trim().split("\\s+");
			if (teile[0].equals("daten") || teile[0].equals("menge")) {
				ConfigurationObject objekt = m_objekte.get(teile[1]);
				if (objekt == null) {
					throw new IOException(datei + ": Objekt " + teile[1] + " ist nicht angegeben: " + zeile);
				}
				if (teile[0].equals("daten")) {
					DatenKnoten daten = objekt.m_daten.computeIfAbsent(teile[2], atg -> new DatenKnoten(this, atg));
					for (int i = 3; i < teile.length; i++) {
						daten.zuweisen(teile[i]);
					}
				}
				else {
					List<SystemObject> elemente = objekt.getNonMutableSet(teile[2]).m_elemente;
					for (int i = 3; i < teile.length; i++) {
						elemente.add(m_objekte.get(teile[i]));
					}
				}
			}
		}
	}

	public AttributeGroup getAttributeGroup(String pid) {
		return m_attributGruppen.computeIfAbsent(pid, AttributeGroup::new);
	}

	public Aspect getAspect(String pid) {
		return m_aspekte.computeIfAbsent(pid, Aspect::new);
	}

	public SystemObjectType getType(String pid) {
		return m_typen.computeIfAbsent(pid, SystemObjectType::new);
	}

	/**
	 * @return das Objekt dieser Pid oder null
	 */
	public SystemObject getObject(String pid) {
		return m_objekte.get(pid);
	}

	/**
	 * @return die Daten der Attributgruppe je Objekt, null fuer ein Objekt ohne
	 */
	public Data[] getConfigurationData(List<SystemObject> objects, AttributeGroup attributeGroup) {
		return objects.stream().map(o -> o.getConfigurationData(attributeGroup)).toArray(Data[]::new);
	}
}
