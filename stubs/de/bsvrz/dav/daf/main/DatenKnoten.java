/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ein Knoten eines Datums: Eintrag, Feld und Wert zugleich. Ein Eintrag entsteht
 * beim ersten Zugriff; ein Feld haelt seine Elemente nach Index, ein Wert seinen
 * Text. Ein Wert, der keine Zahl ist, ist ein Zustand. Eine Referenz haelt die
 * Pid des Objekts.
 */
public class DatenKnoten implements Data, Data.NumberValue, Data.TimeValue, Data.ReferenceValue, Data.Array,
		Data.NumberArray, Data.ReferenceArray, Data.TextArray {

	private final DataModel m_dataModel;

	private final String m_name;

	private String m_wert;

	private final Map<String, DatenKnoten> m_eintraege = new LinkedHashMap<String, DatenKnoten>();

	private final List<DatenKnoten> m_elemente = new ArrayList<DatenKnoten>();

	public DatenKnoten(DataModel dataModel, String name) {
		m_dataModel = dataModel;
		m_name = name;
	}

	/**
	 * Setzt einen Wert aus einer Zuweisung "pfad=wert" (Namen mit '.', Feldelemente
	 * per Index, Wert mit \\uXXXX-Escapes) und legt fehlende Eintraege und
	 * Feldelemente an.
	 *
	 * @param zuweisung die Zuweisung
	 */
	public void zuweisen(String zuweisung) {
		int gleich = zuweisung.indexOf('=');
		if (gleich < 0) {
			throw new IllegalArgumentException("Zuweisung ohne '=': " + zuweisung);
		}
		DatenKnoten knoten = this;
		for (String teil : zuweisung.substring(0, gleich).split("\\.")) {
			if (!teil.isEmpty() && teil.chars().allMatch(Character::isDigit)) {
				int index = Integer.parseInt(teil);
				if (index >= knoten.getLength()) {
					knoten.setLength(index + 1);
				}
				knoten = knoten.getItem(index);
			}
			else {
				knoten = knoten.getItem(teil);
			}
		}
		knoten.setText(entschluesseln(zuweisung.substring(gleich + 1)));
	}

	public String getName() {
		return m_name;
	}

	public DatenKnoten getItem(String name) {
		// Any name makes a new empty entry here, whereas in the library the attributes of a Data
		// are fixed by its attribute group.
		return m_eintraege.computeIfAbsent(name, n -> new DatenKnoten(m_dataModel, n));
	}

	public NumberValue getScaledValue(String name) {
		return getItem(name);
	}

	public NumberValue getUnscaledValue(String name) {
		return getItem(name);
	}

	public ReferenceValue getReferenceValue(String name) {
		return getItem(name);
	}

	public TextValue getTextValue(String name) {
		return getItem(name);
	}

	public TimeValue getTimeValue(String name) {
		return getItem(name);
	}

	public Array getArray(String name) {
		return getItem(name);
	}

	public NumberArray getUnscaledArray(String name) {
		return getItem(name);
	}

	public ReferenceArray getReferenceArray(String name) {
		return getItem(name);
	}

	public TextArray getTextArray(String name) {
		return getItem(name);
	}

	// Wert

	public String getValueText() {
		return m_wert == null ? "" : m_wert;
	}

	/**
	 * Any text is stored as it is; the library checks the text against the type of the attribute.
	 */
	public void setText(String text) {
		m_wert = text;
	}

	public void set(int value) {
		m_wert = Integer.toString(value);
	}

	/**
	 * @return die Zahl des Werts, null fuer einen Zustand
	 */
	private Double zahl() {
		try {
			return Double.valueOf(getValueText());
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Any text that does not parse as a number counts as a state here; in the library the states
	 * are the ones defined by the attribute type.
	 */
	public boolean isState() {
		return zahl() == null;
	}

	public double doubleValue() {
		Double zahl = zahl();
		return zahl == null ? 0 : zahl;
	}

	public int intValue() {
		return (int) doubleValue();
	}

	public long longValue() {
		return (long) doubleValue();
	}

	public long getMillis() {
		return longValue();
	}

	public SystemObject getSystemObject() {
		return m_wert == null ? null : m_dataModel.getObject(m_wert);
	}

	public void setSystemObject(SystemObject object) {
		m_wert = object == null ? null : object.getPid();
	}

	// Feld

	public int getLength() {
		return m_elemente.size();
	}

	public void setLength(int length) {
		while (m_elemente.size() > length) {
			m_elemente.remove(m_elemente.size() - 1);
		}
		while (m_elemente.size() < length) {
			m_elemente.add(new DatenKnoten(m_dataModel, Integer.toString(m_elemente.size())));
		}
	}

	public DatenKnoten getItem(int index) {
		return m_elemente.get(index);
	}

	public NumberValue getValue(int index) {
		return getItem(index);
	}

	public int getInt(int index) {
		return getItem(index).intValue();
	}

	public int[] getIntArray() {
		return m_elemente.stream().mapToInt(DatenKnoten::intValue).toArray();
	}

	public long[] getLongArray() {
		return m_elemente.stream().mapToLong(DatenKnoten::longValue).toArray();
	}

	public ReferenceValue getReferenceValue(int index) {
		return getItem(index);
	}

	public ReferenceValue[] getReferenceValues() {
		return m_elemente.toArray(new ReferenceValue[0]);
	}

	public String getText(int index) {
		return getItem(index).getValueText();
	}

	/**
	 * @return alle gesetzten Werte als "pfad=wert", durch Leerzeichen getrennt
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		schreiben(text, "");
		return text.toString().trim();
	}

	private void schreiben(StringBuilder text, String pfad) {
		if (m_wert != null) {
			text.append(' ').append(pfad).append('=').append(verschluesseln(m_wert));
		}
		String praefix = pfad.isEmpty() ? "" : pfad + ".";
		for (DatenKnoten eintrag : m_eintraege.values()) {
			eintrag.schreiben(text, praefix + eintrag.m_name);
		}
		for (DatenKnoten element : m_elemente) {
			element.schreiben(text, praefix + element.m_name);
		}
	}

	private static String verschluesseln(String wert) {
		StringBuilder text = new StringBuilder();
		for (char zeichen : wert.toCharArray()) {
			if (zeichen <= ' ' || zeichen == '\\' || Character.isISOControl(zeichen)) {
				text.append(String.format("\\u%04x", (int) zeichen));
			}
			else {
				text.append(zeichen);
			}
		}
		return text.toString();
	}

	private static String entschluesseln(String wert) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < wert.length(); i++) {
			if (wert.startsWith("\\u", i) && i + 6 <= wert.length()) {
				text.append((char) Integer.parseInt(wert.substring(i + 2, i + 6), 16));
				i += 5;
			}
			else {
				text.append(wert.charAt(i));
			}
		}
		return text.toString();
	}
}
