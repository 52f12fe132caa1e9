/*
 * Wraps one cross-section display actor configuration object and carries a cross-section, its type
 * conversion, a single DE object, an EAK object and an always-switchable flag, all set by callers
 * after construction. getPid and toString read the wrapped object, and toString adds the
 * cross-section and conversion PIDs only when those are set.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.config.SystemObject;

public class AnzeigeQuerschnittAktorTls {

	SystemObject m_anzeigeQuerschnittAktorTls;

	SystemObject m_anzeigeQuerschnitt;
	
	AnzeigeQuerschnittTypUmsetzungTls m_anzeigeQuerschnittTypUmsetzung;
	
	SystemObject m_de;

	SystemObject m_eak;
	
	/**
	 * Set to false in the constructor and changed only through setImmerSchaltbar; within this
	 * class only the getter reads it.
	 */
	boolean m_immerSchaltbar;

	public AnzeigeQuerschnittAktorTls(SystemObject anzeigeQuerschnittAktorTls) {
		super();
		m_anzeigeQuerschnittAktorTls = anzeigeQuerschnittAktorTls;
		m_immerSchaltbar = false;
	}

	public String getPid() {
		// Null is returned when the constructor got no object.
		String pid = null;
		if (m_anzeigeQuerschnittAktorTls != null) {
			pid =  m_anzeigeQuerschnittAktorTls.getPid();
		}
		return pid;
	}

	public SystemObject getAnzeigeQuerschnitt() {
		return m_anzeigeQuerschnitt;
	}

	public void setAnzeigeQuerschnitt(SystemObject anzeigeQuerschnitt) {
		m_anzeigeQuerschnitt = anzeigeQuerschnitt;
	}

	public AnzeigeQuerschnittTypUmsetzungTls getAnzeigeQuerschnittTypUmsetzung() {
		return m_anzeigeQuerschnittTypUmsetzung;
	}

	public void setAnzeigeQuerschnittTypUmsetzung(
											AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzung) {
		m_anzeigeQuerschnittTypUmsetzung = anzeigeQuerschnittTypUmsetzung;
	}

	public SystemObject getDe() {
		return m_de;
	}

	public void setDe(SystemObject de) {
		m_de = de;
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
		text += "AnzeigeQuerschnittAktorTls";
		text += " pid " + getPid();
		if (m_anzeigeQuerschnitt != null) {
			text += ", AnzeigeQuerschnitt " + m_anzeigeQuerschnitt.getPid();
		}
		if (m_anzeigeQuerschnittTypUmsetzung != null) {
			text += ", AnzeigeQuerschnittTypUmsetzung " + m_anzeigeQuerschnittTypUmsetzung.getPid();
		}
		// Unlike the parts above, the DE is appended through its own string form rather than
		// getPid, and appears as "null" when unset.
		text += ", DE: " + m_de;
		return text;
	}

	public boolean isImmerSchaltbar() {
		return m_immerSchaltbar;
	}

	public void setImmerSchaltbar(boolean immerSchaltbar) {
		m_immerSchaltbar = immerSchaltbar;
	}
	
	
}
