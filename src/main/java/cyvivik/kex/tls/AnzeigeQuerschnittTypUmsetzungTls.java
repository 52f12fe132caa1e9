package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.Vector;

/**
 * Reads the TLS type conversions of a display cross-section from configuration. Each entry goes
 * into its category list and into the combined global list.
 */
public class AnzeigeQuerschnittTypUmsetzungTls {
    
	
	/**  
	 * Debugging
	 */
	private static Debug			m_debug	= Debug.getLogger();

	/**  
	 * Das Datenmodell der Konfiguration
	 */
	protected DataModel				m_dataModel;
	
	/**
	 * Die PID des Objektes, in dem diese Umsetzung definiert ist
	 */
	protected String				m_pid;
	
	/**
	 * Das System-Objekt, in dem diese Umsetzung definiert ist
	 */
	protected SystemObject			m_anzeigeQuerschnittTypUmsetzung;
	
	/**
	 * Die Liste mit den globalen Typ-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeGlobalUmsetzung;

	/**
	 * Die Liste mit den globalen Helligkeits-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeUmsetzungHelligkeit;

	/**
	 * Die Liste mit den globalen Betriebsart-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeUmsetzungBetriebsart;

	/**
	 * Die Liste mit den globalen Passivierung-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeUmsetzungPassivierung;

	/**
	 * Die Liste mit den globalen Schaltungs-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeUmsetzungSchaltung;

	/**
	 * Hauptkonstruktor: Erzeugt eine neue Instanz des Objekts
	 * 
	 * @param	dataModel				Datenmodell der Konfiguration
	 * @param	pid						PID des Objektes, in dem diese Umsetzung definiert ist
	 * @param	anzeigeQuerschnittTypUmsetzung		System-Objekt, in dem diese Umsetzung definiert ist
	 */
	public AnzeigeQuerschnittTypUmsetzungTls(DataModel			dataModel,
									String				pid,
									SystemObject		anzeigeQuerschnittTypUmsetzung) {

		// The lists are created before reading, so the getters return empty lists rather than null
		// when no configuration data exists.
		m_listeGlobalUmsetzung = new Vector<GlobalUmsetzung>();
		m_listeUmsetzungHelligkeit = new Vector<GlobalUmsetzung>();
		m_listeUmsetzungBetriebsart = new Vector<GlobalUmsetzung>();
		m_listeUmsetzungPassivierung = new Vector<GlobalUmsetzung>();
		m_listeUmsetzungSchaltung = new Vector<GlobalUmsetzung>();

		this.m_dataModel = dataModel;
		// The PID is passed in separately and is not read from the system object, so the two can
		// differ.
		this.m_pid = pid;
		m_anzeigeQuerschnittTypUmsetzung = anzeigeQuerschnittTypUmsetzung;
		// anzeigeQuerschnittTypUmsetzung must not be null, because it is dereferenced here.
		Data datenUmsetzungTls = anzeigeQuerschnittTypUmsetzung.getConfigurationData(m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittTypUmsetzungTls"));
		// Without configuration data all five lists stay empty.
		if(datenUmsetzungTls != null){
			
			int sz = datenUmsetzungTls.getArray("UmsetzungHelligkeit").getLength();
			for(int i = 0; i < sz; i++){
				GlobalUmsetzung globalUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungHelligkeit").getItem(i));
				m_listeUmsetzungHelligkeit.add(globalUmsetzung);
				// The same instance goes into both lists, so a change to an entry is visible
				// through both. The global list holds brightness, operating mode, passivation and
				// switching entries in that order, each in array order. For example, 2 brightness
				// entries and 1 switching entry give 3 global entries with the switching entry
				// last.
				m_listeGlobalUmsetzung.add(globalUmsetzung);
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungBetriebsart").getLength();
			for(int i = 0; i < sz; i++){
				GlobalUmsetzung globalUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungBetriebsart").getItem(i));
				m_listeUmsetzungBetriebsart.add(globalUmsetzung);
				m_listeGlobalUmsetzung.add(globalUmsetzung);
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungPassivierung").getLength();
			for(int i = 0; i < sz; i++){
				GlobalUmsetzung globalUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungPassivierung").getItem(i));
				m_listeUmsetzungPassivierung.add(globalUmsetzung);
				m_listeGlobalUmsetzung.add(globalUmsetzung);
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungSchaltung").getLength();
			for(int i = 0; i < sz; i++){
				GlobalUmsetzung globalUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungSchaltung").getItem(i));
				m_listeUmsetzungSchaltung.add(globalUmsetzung);
				m_listeGlobalUmsetzung.add(globalUmsetzung);
			}
		}
	}
	
	/** 
	 * Liefert die Pid
	 * 
	 * @return Die Pid
	 */
	public String getPid(){
		return m_pid;
	}
	
	/** 
	 * Setzt die Pid
	 * 
	 * @param m_pid Pid
	 */
	public void setPid(String m_pid) {
		this.m_pid = m_pid;
	}
	
	/**
	 * @return the m_anzeigeQuerschnittTypUmsetzung
	 */
	public SystemObject getAnzeigeQuerschnittTypUmsetzung() {
		return m_anzeigeQuerschnittTypUmsetzung;
	}

	/**
	 * @param anzeigeQuerschnittTypUmsetzung the m_anzeigeQuerschnittTypUmsetzung to set
	 */
	public void setAnzeigeQuerschnittTypUmsetzung(
			SystemObject anzeigeQuerschnittTypUmsetzung) {
		m_anzeigeQuerschnittTypUmsetzung = anzeigeQuerschnittTypUmsetzung;
	}

	/**
	 * @return the m_listeGlobalUmsetzung
	 */
	public Vector<GlobalUmsetzung> getListeGlobalUmsetzung() {
		// Returns the stored list itself, so changes made by the caller affect this object.
		return m_listeGlobalUmsetzung;
	}

	/**
	 * @param listeGlobalUmsetzung the m_listeGlobalUmsetzung to set
	 */
	public void setListeGlobalUmsetzung(
			Vector<GlobalUmsetzung> listeGlobalUmsetzung) {
		// Replaces only the global list; the category lists keep their entries, so afterwards the
		// lists need not match.
		m_listeGlobalUmsetzung = listeGlobalUmsetzung;
	}

	/**
	 * @return the m_listeUmsetzungHelligkeit
	 */
	public Vector<GlobalUmsetzung> getListeUmsetzungHelligkeit() {
		return m_listeUmsetzungHelligkeit;
	}

	/**
	 * @param listeUmsetzungHelligkeit the m_listeUmsetzungHelligkeit to set
	 */
	public void setListeUmsetzungHelligkeit(
			Vector<GlobalUmsetzung> listeUmsetzungHelligkeit) {
		// Replaces only this category list; the global list still holds the entries read at
		// construction.
		m_listeUmsetzungHelligkeit = listeUmsetzungHelligkeit;
	}

	/**
	 * @return the m_listeUmsetzungBetriebsart
	 */
	public Vector<GlobalUmsetzung> getListeUmsetzungBetriebsart() {
		return m_listeUmsetzungBetriebsart;
	}

	/**
	 * @param listeUmsetzungBetriebsart the m_listeUmsetzungBetriebsart to set
	 */
	public void setListeUmsetzungBetriebsart(
			Vector<GlobalUmsetzung> listeUmsetzungBetriebsart) {
		m_listeUmsetzungBetriebsart = listeUmsetzungBetriebsart;
	}

	/**
	 * @return the m_listeUmsetzungPassivierung
	 */
	public Vector<GlobalUmsetzung> getListeUmsetzungPassivierung() {
		return m_listeUmsetzungPassivierung;
	}

	/**
	 * @param listeUmsetzungPassivierung the m_listeUmsetzungPassivierung to set
	 */
	public void setListeUmsetzungPassivierung(
			Vector<GlobalUmsetzung> listeUmsetzungPassivierung) {
		m_listeUmsetzungPassivierung = listeUmsetzungPassivierung;
	}

	/**
	 * @return the m_listeUmsetzungSchaltung
	 */
	public Vector<GlobalUmsetzung> getListeUmsetzungSchaltung() {
		return m_listeUmsetzungSchaltung;
	}

	/**
	 * @param listeUmsetzungSchaltung the m_listeUmsetzungSchaltung to set
	 */
	public void setListeUmsetzungSchaltung(
			Vector<GlobalUmsetzung> listeUmsetzungSchaltung) {
		m_listeUmsetzungSchaltung = listeUmsetzungSchaltung;
	}
	

}
