/*
 * Holds one display actor configuration object together with a display, a type conversion, an EAK
 * object and a map of DE objects, all of which callers attach through setters after construction.
 * getPid and toString read the wrapped object, and toString also lists the PIDs of every value in
 * the map.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.HashMap;
import java.util.Iterator;

public class AnzeigeAktorTls {

	SystemObject m_anzeigeAktorTls;

	SystemObject m_anzeige;
	
	AnzeigeTypUmsetzungTls m_anzeigeTypUmsetzung;
	
	SystemObject m_eak;

	/**
	 * Starts as an empty map so toString can iterate it before setDes is called; setDes replaces
	 * the whole map rather than merging into it.
	 */
	HashMap<String, SystemObject> m_des = new HashMap<String, SystemObject>();

	public AnzeigeAktorTls(SystemObject anzeigeAktorTls) {
		super();
		m_anzeigeAktorTls = anzeigeAktorTls;
	}

	public String getPid() {
		// Null is returned when the constructor got no object, instead of throwing.
		String pid = null;
		if (m_anzeigeAktorTls != null) {
			pid =  m_anzeigeAktorTls.getPid();
		}
		return pid;
	}

	public SystemObject getAnzeige() {
		return m_anzeige;
	}

	public void setAnzeige(SystemObject anzeige) {
		m_anzeige = anzeige;
	}

	public AnzeigeTypUmsetzungTls getAnzeigeTypUmsetzung() {
		return m_anzeigeTypUmsetzung;
	}

	public void setAnzeigeTypUmsetzung(
									AnzeigeTypUmsetzungTls anzeigeTypUmsetzung) {
		m_anzeigeTypUmsetzung = anzeigeTypUmsetzung;
	}



	public HashMap<String, SystemObject> getDes() {
		return m_des;
	}

	public void setDes(HashMap<String, SystemObject> des) {
		m_des = des;
	}

	public SystemObject getEak() {
		return m_eak;
	}

	public void setEak(SystemObject eak) {
		m_eak = eak;
	}

	@Override
	public String toString() {
		String text = new String();
		text += "AnzeigeAktorTls";
		text += " pid " + getPid();
		if (m_anzeige != null) {
			text += ", Anzeige " + m_anzeige.getPid();
		}
		if (m_anzeigeTypUmsetzung != null) {
			text += ", AnzeigeTypUmsetzung " + m_anzeigeTypUmsetzung.getPid();
		}
		text += ", DEs: ";
		// Only the map values are printed, in HashMap iteration order; the first value has no
		// leading comma and each later one gets ", ", so values with PIDs a and b give "DEs: a,
		// b".
		Iterator<String> iteDEs = m_des.keySet().iterator();
		if (iteDEs.hasNext()) {
			text += m_des.get(iteDEs.next()).getPid();
		}
		while (iteDEs.hasNext()) {
			text += ", " + m_des.get(iteDEs.next()).getPid();
		}
		return text;
	}
	
	
}
