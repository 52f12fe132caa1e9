/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.SystemObject;

/**
 * Ein Datensatz eines Objekts zu einer Datenbeschreibung.
 */
public class ResultData {

	private final SystemObject m_object;

	private final DataDescription m_dataDescription;

	private long m_dataTime;

	private final Data m_data;

	private final boolean m_keineQuelle;

	public ResultData(SystemObject object, DataDescription dataDescription, long dataTime, Data data) {
		this(object, dataDescription, dataTime, data, false);
	}

	ResultData(SystemObject object, DataDescription dataDescription, long dataTime, Data data, boolean keineQuelle) {
		m_object = object;
		m_dataDescription = dataDescription;
		m_dataTime = dataTime;
		m_data = data;
		m_keineQuelle = keineQuelle;
	}

	public SystemObject getObject() {
		return m_object;
	}

	public DataDescription getDataDescription() {
		return m_dataDescription;
	}

	public Data getData() {
		return m_data;
	}

	public long getDataTime() {
		return m_dataTime;
	}

	public void setDataTime(long dataTime) {
		m_dataTime = dataTime;
	}

	public boolean hasData() {
		return m_data != null;
	}

	public boolean isNoSourceAvailable() {
		return m_keineQuelle;
	}

	/**
	 * @return der Datensatz als Telegrammzeile "objekt atg:asp [pfad=wert ...]"
	 */
	@Override
	public String toString() {
		String zeile = m_object.getPid() + " " + m_dataDescription;
		if (m_keineQuelle) {
			zeile += " keineQuelle";
		}
		else if (m_data != null) {
			String werte = m_data.toString();
			if (!werte.isEmpty()) {
				zeile += " " + werte;
			}
		}
		return zeile;
	}
}
