/*
 * Reads a font conversion configuration object and derives a TLS font code and two lookup maps
 * between character pids and TLS character codes. The constructor turns each UmsetzungFont entry
 * of atg.fontUmsetzungTls into a GlobalUmsetzung and takes the font code from the first template
 * value of the first entry, or 0. It then reads the font reference and the referenced character
 * conversions from atg.fontUmsetzung and fills both maps with each character's pid and code. The
 * getters return the fields themselves, so callers work on the live maps.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.HashMap;
import java.util.Vector;

public class FontUmsetzungTls {
	DataModel				m_dataModel;
	String					m_pid;
	SystemObject			m_fontUmsetzung;
	/**
	 * Liste enthält zu jedem Fonttext-Zeichenumsetzungsobjekt eine Zeichenumsetzung
	 */
	HashMap<String,ZeichenUmsetzungTls>		m_listeZeichenUmsetzungTlsZeichen	= new HashMap<String, ZeichenUmsetzungTls>();
	/**
	 * Keyed by TLS code and used to decode received text; the pid-keyed map above is used to
	 * encode outgoing text.
	 */
	HashMap<Integer,ZeichenUmsetzungTls>    m_listeZeichenUmsetzungTlsCode	= new HashMap<Integer, ZeichenUmsetzungTls>();
	Vector<GlobalUmsetzung>		m_listeFontUmsetzung 				= new Vector<GlobalUmsetzung>();
	/**
	 * Stays 0 when there is no UmsetzungFont entry or the first entry's template is empty.
	 */
	int						m_codeFont;
	String					m_pidFont;

	/**
	 * Konstruktor
	 * @param dataModel Datenmodell
	 * @param pid Pid des TLS Zeichensatzobjekttypen
	 * @param fontUmsetzung Fontumsetzung
	 */
	public FontUmsetzungTls(final DataModel dataModel, final String pid, final SystemObject fontUmsetzung) {
		m_dataModel = dataModel;
		m_pid	= pid;
		m_fontUmsetzung = fontUmsetzung;

		final AttributeGroup atgFontUmsetzung = m_dataModel.getAttributeGroup("atg.fontUmsetzung");
		final AttributeGroup atgFontUmsetzungTls = m_dataModel.getAttributeGroup("atg.fontUmsetzungTls");
		final AttributeGroup atgZeichenUmsetzung = m_dataModel.getAttributeGroup("atg.zeichenUmsetzung");
		final AttributeGroup atgZeichenUmsetzungTls = m_dataModel.getAttributeGroup("atg.zeichenUmsetzungTls");
		final Data datenFontUmsetzung = m_fontUmsetzung.getConfigurationData(atgFontUmsetzung);
		final Data datenFontUmsetzungTls = m_fontUmsetzung.getConfigurationData(atgFontUmsetzungTls);

		/**
		 * Font Umsetzung
		 */
		if(datenFontUmsetzungTls != null) {
			// One GlobalUmsetzung per UmsetzungFont entry; without atg.fontUmsetzungTls data the
			// list stays empty.
			for(int i=0; i<datenFontUmsetzungTls.getArray("UmsetzungFont").getLength(); i++) {
				GlobalUmsetzung globaleUmsetzung = new GlobalUmsetzung(datenFontUmsetzungTls.getArray("UmsetzungFont").getItem(i));
				getListeFontUmsetzung().add(globaleUmsetzung);
			}
		}

		int codeFont = 0;
		if(getListeFontUmsetzung().size() >= 1) {
			// Only the first template value of the first entry counts; the long is narrowed to
			// int.
			long[] template = getListeFontUmsetzung().get(0).getTemplate();
			if(template.length >= 1) {
				codeFont = (int)template[0];
			}
		}

		// This font pid is what the display-side lookups compare against when encoding.
		setPidFont(datenFontUmsetzung.getTextValue("FontReferenz").getValueText());
		setCodeFont(codeFont);

		final int referenzen = datenFontUmsetzung.getReferenceArray("ZeichenUmsetzungReferenz").getLength();
		/**
		 * Schleife wird sooft durchlaufen, wie Zeichenumsetzungen referenziert sind
		 */
		for (int i=0; i<referenzen; i++) {
			/**
			 * Liest pid des Zeichens und Zeichen-Code der Zeichenumsetzung
			 *
			 */
			final SystemObject zeichenUmsetzungSystemobjekt = datenFontUmsetzung.getReferenceArray("ZeichenUmsetzungReferenz").getReferenceValue(i).getSystemObject();
			// The pid and the code come from two different attribute groups of the same character
			// conversion object.
			final Data datenZeichenUmsetzungTls = zeichenUmsetzungSystemobjekt.getConfigurationData(atgZeichenUmsetzung);
			final Data datenZeichenUmsetzungTlsSystemobjekt = zeichenUmsetzungSystemobjekt.getConfigurationData(atgZeichenUmsetzungTls);

			final String pidZeichen = datenZeichenUmsetzungTls.getReferenceValue("ZeichenReferenz").getValueText();
			final int zeichencode = datenZeichenUmsetzungTlsSystemobjekt.getUnscaledValue("Zeichencode").intValue();

			final ZeichenUmsetzungTls zeichenUmsetzungTls = new ZeichenUmsetzungTls(pidZeichen, zeichencode);
			// Both maps share one object per character. A repeated pid or code replaces the
			// earlier entry only in the map where it repeats, so the two maps can differ in size.
			m_listeZeichenUmsetzungTlsZeichen.put(pidZeichen, zeichenUmsetzungTls);
			m_listeZeichenUmsetzungTlsCode.put(zeichencode, zeichenUmsetzungTls);
		}
	}

	/**
	 * @return Returns the pid.
	 */
	public String getPid() {
		return m_pid;
	}

	/**
	 * @param pid The pid to set.
	 */
	public void setPid(String pid) {
		this.m_pid = pid;
	}

	/**
	 * @return Returns the fontUmsetzung.
	 */
	public SystemObject getFontUmsetzung() {
		return m_fontUmsetzung;
	}

	/**
	 * @param fontUmsetzung The fontUmsetzung to set.
	 */
	public void setFontUmsetzung(SystemObject fontUmsetzung) {
		this.m_fontUmsetzung = fontUmsetzung;
	}

	/**
	 * @return Returns the listeZeichenUmsetzungTls.
	 */
	public HashMap getListeZeichenUmsetzungTlsCode() {
		// Returns the field itself, so callers that change the map change this object's map.
		return m_listeZeichenUmsetzungTlsCode;
	}

	/**
	 * @return Returns the listeZeichenUmsetzungTls.
	 */
	public HashMap getListeZeichenUmsetzungTlsZeichen() {
		return m_listeZeichenUmsetzungTlsZeichen;
	}

	/**
	 * 
	 * @return Returns the pidFont.
	 */
	public String getPidFont() {
		return m_pidFont;
	}

	/**
	 * 
	 * @param pidFont The pidFont to set.
	 */
	public void setPidFont(String pidFont) {
		this.m_pidFont = pidFont;
	}

	/**
	 * 
	 * @return Returns the codeFont.
	 */
	public int getCodeFont() {
		return m_codeFont;
	}

	/**
	 * 
	 * @param codeFont The codeFont to set.
	 */
	public void setCodeFont(int codeFont) {
		this.m_codeFont = codeFont;
	}

	/**
	 * 
	 * @return listeFontUmsetzung
	 */
	public Vector<GlobalUmsetzung> getListeFontUmsetzung() {
		return m_listeFontUmsetzung;
	}

	/**
	 * 
	 * @param listeFontUmsetzung
	 */
	public void setListeFontUmsetzung(final Vector<GlobalUmsetzung> listeFontUmsetzung) {
		// Replaces the list without recomputing the font code taken from it in the constructor.
		this.m_listeFontUmsetzung = listeFontUmsetzung;
	}
}
