package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.HashMap;
import java.util.Vector;

/**
 * Reads the atg.anzeigeTypUmsetzungTls data of one object once, in the constructor, into lookup
 * tables; nothing here reloads them later.
 */
public class AnzeigeTypUmsetzungTls {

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
	protected SystemObject			m_anzeigeTypUmsetzung;
	
	/**
	 * Die Liste mit den globalen Typ-Umsetzungen
	 */	
	protected Vector<GlobalUmsetzung>	m_listeGlobalUmsetzung;

	/**
	 * Die WvzInhalt-Umsetzungen nach TLS-Code
	 */	
	protected HashMap<Integer, WvzInhaltUmsetzungTls>	m_listeWvzInhaltUmsetzungTlsCode;

	/**
	 * Die WvzInhalt-Umsetzungen nach Bildinhalt
	 */	
	protected HashMap<String, WvzInhaltUmsetzungTls>	m_listeWvzInhaltUmsetzungTlsWvzInhalt;

	/**
	 * Die Font-Umsetzungen nach PID der Fontumsetzung
	 */	
	protected HashMap<String, FontUmsetzungTls>	m_listeFontUmsetzungTls;

	/**
	 * Die Textausrichtung-Umsetzungen nach PID der Textausrichtungsumsetzung
	 */	
	protected HashMap<String, TextAusrichtungUmsetzungTls>	m_listeTextAusrichtungUmsetzungTls;

	/**
	 * Die PID der Fontumsetzung des Grundfonts, sonst null
	 */	
	protected String				m_pidGrundFont;

	/**
	 * Die Zeichen-Umsetzungen des Grundfonts nach Zeichencode
	 */	
	protected HashMap				m_listeZeichenUmsetzungTlsCode;

	/**
	 * Hauptkonstruktor: Erzeugt eine neue Instanz des Objekts
	 * 
	 * @param	dataModel				Datenmodell der Konfiguration
	 * @param	pid						PID des Objektes, in dem diese Umsetzung definiert ist
	 * @param	anzeigeTypUmsetzung		System-Objekt, in dem diese Umsetzung definiert ist
	 */
	public AnzeigeTypUmsetzungTls(DataModel			dataModel,
									String				pid,
									SystemObject		anzeigeTypUmsetzung) {

		// All tables are created first, so the getters never return null, even when the object has
		// no configuration data and the block below is skipped.
		m_listeGlobalUmsetzung = new Vector<GlobalUmsetzung>();
		m_listeWvzInhaltUmsetzungTlsCode = new HashMap<Integer, WvzInhaltUmsetzungTls>();
		m_listeWvzInhaltUmsetzungTlsWvzInhalt = new HashMap<String, WvzInhaltUmsetzungTls>();
		m_listeFontUmsetzungTls = new HashMap<String, FontUmsetzungTls>();
		m_listeTextAusrichtungUmsetzungTls = new HashMap<String, TextAusrichtungUmsetzungTls>();
		m_listeZeichenUmsetzungTlsCode = new HashMap();

		this.m_dataModel = dataModel;
		this.m_pid = pid;
		m_anzeigeTypUmsetzung = anzeigeTypUmsetzung;
		Data datenUmsetzungTls = anzeigeTypUmsetzung.getConfigurationData(m_dataModel.getAttributeGroup("atg.anzeigeTypUmsetzungTls"));
		// Without data every table stays empty and m_pidGrundFont stays null.
		if(datenUmsetzungTls != null){
			
			int sz = datenUmsetzungTls.getArray("UmsetzungAnzeigeTyp").getLength();
			for(int i = 0; i < sz; i++){
				m_listeGlobalUmsetzung.add(new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungAnzeigeTyp").getItem(i)));
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungWvzInhalt").getLength();
			for(int i = 0; i < sz; i++){
				GlobalUmsetzung globalUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungWvzInhalt").getItem(i));
				String bildinhalt = globalUmsetzung.getObjekt().getConfigurationData(m_dataModel.getAttributeGroup("atg.wvzInhalt")).getTextValue("Bildinhalt").getValueText();
				// The TLS code is the first template entry, cast to int.
				WvzInhaltUmsetzungTls wvzInhaltUmsetzungTls = new WvzInhaltUmsetzungTls(globalUmsetzung.getObjekt().getPid(), bildinhalt, (int)globalUmsetzung.getTemplate()[0]);
				// A repeated code or Bildinhalt lets the later array entry replace the earlier
				// one, so the two maps can differ: two entries with code 12 and different
				// Bildinhalt leave one entry in this map but two in the next.
				m_listeWvzInhaltUmsetzungTlsCode.put(wvzInhaltUmsetzungTls.getCode(), wvzInhaltUmsetzungTls);
				m_listeWvzInhaltUmsetzungTlsWvzInhalt.put(bildinhalt, wvzInhaltUmsetzungTls);
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungFont").getLength();
			for(int i = 0; i < sz; i++){
				SystemObject fontUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungFont").getItem(i)).getObjekt();
				// Keyed by PID: a PID listed twice is built twice and only the later instance is
				// kept.
				m_listeFontUmsetzungTls.put(fontUmsetzung.getPid(), new FontUmsetzungTls(m_dataModel, fontUmsetzung.getPid(), fontUmsetzung));
			}
			
			sz = datenUmsetzungTls.getArray("UmsetzungTextAusrichtung").getLength();
			for(int i = 0; i < sz; i++){
				SystemObject textAusrichtungUmsetzung = new GlobalUmsetzung(datenUmsetzungTls.getArray("UmsetzungTextAusrichtung").getItem(i)).getObjekt();
				m_listeTextAusrichtungUmsetzungTls.put(textAusrichtungUmsetzung.getPid(), new TextAusrichtungUmsetzungTls(m_dataModel, textAusrichtungUmsetzung.getPid(), textAusrichtungUmsetzung));
			}

			// GrundFont may be unset; then the character table stays the empty map created above.
			SystemObject grundFont = datenUmsetzungTls.getReferenceValue("GrundFont").getSystemObject();
			if(grundFont != null){
				m_pidGrundFont = grundFont.getPid();
				// A Grundfont also listed under UmsetzungFont reuses that instance; otherwise one
				// is built only for its character table and is not added to
				// m_listeFontUmsetzungTls.
				FontUmsetzungTls grundFontUmsetzungTls = m_listeFontUmsetzungTls.get(m_pidGrundFont);
				if(grundFontUmsetzungTls == null){
					grundFontUmsetzungTls = new FontUmsetzungTls(m_dataModel, m_pidGrundFont, grundFont);
				}
				m_listeZeichenUmsetzungTlsCode = grundFontUmsetzungTls.getListeZeichenUmsetzungTlsCode();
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
	 * @return the m_listeGlobalUmsetzung
	 */
	public Vector<GlobalUmsetzung> getListeGlobalUmsetzung() {
		// The getters hand out the fields themselves, so changes made by a caller show up in this
		// object.
		return m_listeGlobalUmsetzung;
	}

	/**
	 * @return die WvzInhalt-Umsetzungen nach TLS-Code
	 */
	public HashMap<Integer, WvzInhaltUmsetzungTls> getListeWvzInhaltUmsetzungTlsCode() {
		return m_listeWvzInhaltUmsetzungTlsCode;
	}

	/**
	 * @return die WvzInhalt-Umsetzungen nach Bildinhalt
	 */
	public HashMap<String, WvzInhaltUmsetzungTls> getListeWvzInhaltUmsetzungTlsWvzInhalt() {
		return m_listeWvzInhaltUmsetzungTlsWvzInhalt;
	}

	/**
	 * @return die Font-Umsetzungen nach PID der Fontumsetzung
	 */
	public HashMap<String, FontUmsetzungTls> getListeFontUmsetzungTls() {
		return m_listeFontUmsetzungTls;
	}

	/**
	 * @return die Textausrichtung-Umsetzungen nach PID der Textausrichtungsumsetzung
	 */
	public HashMap<String, TextAusrichtungUmsetzungTls> getListeTextAusrichtungUmsetzungTls() {
		return m_listeTextAusrichtungUmsetzungTls;
	}

	/**
	 * @return die Zeichen-Umsetzungen des Grundfonts nach Zeichencode
	 */
	public HashMap getListeZeichenUmsetzungTlsCode() {
		return m_listeZeichenUmsetzungTlsCode;
	}

	/**
	 * @return die PID der Fontumsetzung des Grundfonts, sonst null
	 */
	public String getPidGrundFont() {
		return m_pidGrundFont;
	}

}
