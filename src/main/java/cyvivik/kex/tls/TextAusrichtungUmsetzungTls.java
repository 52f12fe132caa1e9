package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.Vector;

/**
 * Eine Klasse zum sammeln und bilden der Daten fuer eine Umsetzung der
 * TextAusrichtungUmsetzung fuer die KEX Umsetzung
 */
public class TextAusrichtungUmsetzungTls
{

	/**
	 * Datenmodell
	 */
	protected DataModel m_dataModel;

	/**
	 * Pid, mit der das Objekt erstelllt wurde
	 */
	protected String m_pid;

	/**
	 * Text Ausrichtung Umsetzung als SystemObjekt
	 */
	protected SystemObject m_textAusrichtungUmsetzung;

	/**
	 * Eine Liste von GlobalUmsetzung-Objekten, die die eigentliche Umsetzung
	 * der Text Ausrichtung bilden
	 */
	protected Vector<GlobalUmsetzung> m_listeTextAusrichtungUmsetzung = new Vector<GlobalUmsetzung>();

	/**
	 * Text Ausrichtung zusammengefasst als Code Zahl
	 */
	protected int m_codeTextAusrichtung;

	/**
	 * Die Pid von der Text Ausrichtung als String
	 */
	protected String m_pidTextAusrichtung;

	/**
	 * Konstruktor
	 * 
	 * @param dataModel
	 *            Datenmodell
	 * @param pid
	 *            Pid mit der das Objekt erstellt wurde
	 * @param textAusrichtungUmsetzung
	 *            Text Ausrichtung Umsetzung SystemObjekt zum auslesen
	 */
	public TextAusrichtungUmsetzungTls(DataModel dataModel, String pid, SystemObject textAusrichtungUmsetzung)
	{
		super();
		// extrahiere Informationen ....
		m_dataModel = dataModel;
		m_pid = pid;
		m_textAusrichtungUmsetzung = textAusrichtungUmsetzung;

		// besorge die Attributgruppen
		AttributeGroup atg = this.m_dataModel.getAttributeGroup("atg.textAusrichtungUmsetzung");
		AttributeGroup atgTls = this.m_dataModel.getAttributeGroup("atg.textAusrichtungUmsetzungTls");
		// Attribute Lese wert TextAusrichtungUmsetzung
		Data dataTextAusrichtung = this.m_textAusrichtungUmsetzung.getConfigurationData(atg);
		Data dataTextAusrichtungTls = this.m_textAusrichtungUmsetzung.getConfigurationData(atgTls);
		// The Tls data set is optional. Without it the list stays empty and the code stays 0.
		if(dataTextAusrichtungTls != null)
		{
			Data.Array umsetzungTextAusrichtung = dataTextAusrichtungTls.getArray("UmsetzungTextAusrichtung");
			long leng = umsetzungTextAusrichtung.getLength();
			for(int i = 0; i < leng; i++)
			{
				GlobalUmsetzung globaleUmsetzung = new GlobalUmsetzung(umsetzungTextAusrichtung.getItem(i));
				// in Vector eintragen
				getListeTextAusrichtungUmsetzung().add(globaleUmsetzung);
			}
		}
		// The code is 0 when there is no entry or the first template is empty.
		int codeText = 0;
		// nur der erste Eintrag wird verwendet
		if(getListeTextAusrichtungUmsetzung().size() >= 1)
		{
			// Hole die Parameter aus dem Template
			long[] parameter = getListeTextAusrichtungUmsetzung().get(0).getTemplate();
			if(parameter.length >= 1)
			{
				// hole die Zahl
				codeText = (int) parameter[0];
			}
		}

		// The pid comes from the base attribute group. It is read whether or not the Tls data set
		// exists.
		this.setPidTextAusrichtung(dataTextAusrichtung.getTextValue("TextAusrichtung").getValueText());
		this.setCodeTextAusrichtung(codeText);
	}

	/**
	 * Diese Methode Besorgt den Objekt Identifikation
	 * 
	 * @return String
	 */
	public String getPid()
	{
		return m_pid;
	}

	/**
	 * Diese Methode setzt den Objekt Identifikation von TextAusrichtungUmsetzung
	 * 
	 * @param pid
	 */
	public void setPid(String pid)
	{
		this.m_pid = pid;
	}

	/**
	 * Diese Methode besorgt das Objekt von TextAusrichtungUmsetzung
	 * 
	 * @return SystemObject
	 */
	public SystemObject getTextAusrichtungUmsetzung()
	{
		return m_textAusrichtungUmsetzung;
	}

	/**
	 * Diese Methode setzt das Objekt von textAusrichtungUmsetzung
	 * 
	 * @param textAusrichtungUmsetzung
	 */
	public void setTextAusrichtungUmsetzung(SystemObject textAusrichtungUmsetzung)
	{
		this.m_textAusrichtungUmsetzung = textAusrichtungUmsetzung;
	}

	/**
	 * Returns 0 when no template value was configured.
	 */
	public int getCodeTextAusrichtung()
	{
		return m_codeTextAusrichtung;
	}

	/**
	 * Diese Methode setzt die Text Ausrichtung als zusammen gefassten Code
	 * 
	 * @param codeTextAusrichtung
	 */
	public void setCodeTextAusrichtung(int codeTextAusrichtung)
	{
		this.m_codeTextAusrichtung = codeTextAusrichtung;
	}

	/**
	 * Diese Methode besorgt die Pid von der TextAusrichtung
	 * 
	 * @return die Pid von der TextAusrichtung
	 */
	public String getPidTextAusrichtung()
	{
		return m_pidTextAusrichtung;
	}

	/**
	 * Diese Methode setzt die Pid von der TextAusrichtung
	 * 
	 * @param pidTextAusrichtung
	 *            die Pid von der TextAusrichtung
	 */
	public void setPidTextAusrichtung(String pidTextAusrichtung)
	{
		this.m_pidTextAusrichtung = pidTextAusrichtung;
	}

	/**
	 * Eine Liste von GlobalUmsetzung-Objekten, die die eigentliche Umsetzung
	 * der Text Ausrichtung bilden
	 * 
	 * @return the listeTextAusrichtungUmsetzung
	 */
	public Vector<GlobalUmsetzung> getListeTextAusrichtungUmsetzung()
	{
		return m_listeTextAusrichtungUmsetzung;
	}

	/**
	 * Eine Liste von GlobalUmsetzung-Objekten, die die eigentliche Umsetzung
	 * der Text Ausrichtung bilden
	 * 
	 * @param listeTextAusrichtungUmsetzung
	 *            the listeTextAusrichtungUmsetzung to set
	 */
	public void setListeTextAusrichtungUmsetzung(Vector<GlobalUmsetzung> listeTextAusrichtungUmsetzung)
	{
		this.m_listeTextAusrichtungUmsetzung = listeTextAusrichtungUmsetzung;
	}

}
