package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.Vector;

/**
 * Diese Klasse enthaelt fuer eine GlobaleUmsetzung eine Liste von
 * Attributgruppen, die in der Umsetzung verwendet werden. Fuer das Empfangen
 * oder Senden von Daten kann man einen gewuenschten Aspekt eintragen.
 */
public class GlobalUmsetzungVerwendeteAttributGruppenAspekte
{

	/**
	 * Referenz auf das Debug-Objekt
	 */
	private static Debug m_debug = Debug.getLogger();

	/**
	 * Eine Liste von AttributGruppenAspekte die in der KEX Umsetzung verwendet
	 * werden
	 */
	protected Vector<AttributGruppenAspekte> m_attributGruppenAspekte = new Vector<AttributGruppenAspekte>();

	/**
	 * Konstruktor zum erzeugen des Objektes
	 * 
	 * @param list
	 *            eine Liste von Text, welche in dieser Form aufgebaut ist:
	 *            atgPid[:aspPidEmpfang[:aspPidSend]][;anzeigePrinzip]
	 */
	public GlobalUmsetzungVerwendeteAttributGruppenAspekte(Data.TextArray list)
	{
		// Each text entry becomes one entry, in array order. An empty array leaves the vector
		// empty.
		long leng = list.getLength();
		for(int i = 0; i < leng; i++)
		{
			// Example: "atg.x:asp.y;B" yields attribute group "atg.x", receive aspect "asp.y",
			// send aspect "" and display principle "b".
			AttributGruppenAspekte attributGruppeAspekte = new AttributGruppenAspekte(list.getText(i));
			// in Vector eintragen
			getAttributGruppenAspekte().add(attributGruppeAspekte);
		}
	}

	/**
	 * Besorgt aus dem Vector die gewuenschte Position
	 * 
	 * @param index
	 * @return das AttributGruppenAspekte-Objekt an der Position
	 */
	public AttributGruppenAspekte getAttributGruppenAspekteIndex(int index)
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
		return m_attributGruppenAspekte.get(index);
	}

	/**
	 * Besorgt den Vector in dem die Attributgruppen und Aspekte eingetragen
	 * sind
	 * 
	 * @return Vector
	 */
	public Vector<AttributGruppenAspekte> getAttributGruppenAspekte()
	{
		// Returns the field itself, not a copy; the constructor fills the list through this
		// getter, and callers that change it change this object.
		return m_attributGruppenAspekte;
	}

	public void setAttributGruppenAspekte(Vector<AttributGruppenAspekte> attributGruppenAspekte)
	{
		this.m_attributGruppenAspekte = attributGruppenAspekte;
	}

	/**
	 * Diese Klasse enthaelt fuer das Verwenden in einer Umsetzung eine
	 * Attributgruppe, Aspekt fuer Empfang und Senden von Daten
	 */
	class AttributGruppenAspekte
	{
		/**
		 * Pid einer Attributgruppe die in der KEX Umsetzung verwendet wird
		 */
		String m_pidAttributGruppe;
		
		/**
		 * Pid eines Aspektes der zum Empfang verwendet wird
		 */
		String m_pidEmpfangAspekt;
		
		/**
		 * Pid eines Aspektes der zum Senden verwendet wird
		 */
		String m_pidSendAspekt;
		
		/**
		 * Anzeigeprinzip des Eintrags ("a" bis "e", sonst "Cluster")
		 */
		String m_anzeigePrinzip;

		/**
		 * Konstruktor zum uebernehmen der Parameter
		 * 
		 * @param extrahiereAnzeigePrinzipText
		 *            String in dieser Form "pidAtg:pidAspEmpfang:pidAspSend;anzeigePrinzip"
		 */
		public AttributGruppenAspekte(String extrahiereAnzeigePrinzipText)
		{
			super();
			// extrahiere die Liste nochmal nach ;
			String[] extrahiereAnzeigePrinzipListe = extrahiereAnzeigePrinzipText.split(";");
			// Stays empty when the input is only ";" because split drops the trailing empty parts.
			// The pid text is then "", which gives attribute group "" with both default aspects.
			String extrahiereListePidText = "";
			// wenn erste Teil vorhanden ist kann da die Attributgruppenpid vorhanden sein
			if(extrahiereAnzeigePrinzipListe.length > 0)
			{
				extrahiereListePidText = extrahiereAnzeigePrinzipListe[0];
			}
			// wenn zweiter Teil vorhanden ist kann da die Anzeige Prinzip Angabe
			// erfolgt sein
			if(extrahiereAnzeigePrinzipListe.length > 1)
			{
				// Anzeige Prinzip merken
				String anzeigePrinzip = extrahiereAnzeigePrinzipListe[1];
				// Matched case-insensitively and stored in lower case; any other value, including
				// an empty part, becomes "Cluster". Text after a second ";" is ignored.
				if(anzeigePrinzip.equalsIgnoreCase("a"))
				{
					this.setAnzeigePrinzip("a");
				}
				else if(anzeigePrinzip.equalsIgnoreCase("b"))
				{
					this.setAnzeigePrinzip("b");
				}
				else if(anzeigePrinzip.equalsIgnoreCase("c"))
				{
					this.setAnzeigePrinzip("c");
				}
				else if(anzeigePrinzip.equalsIgnoreCase("d"))
				{
					this.setAnzeigePrinzip("d");
				}else if(anzeigePrinzip.equalsIgnoreCase("e"))
				{
					this.setAnzeigePrinzip("e");
				}
				else
				{
					this.setAnzeigePrinzip("Cluster");
				}
			}
			else
			{
				// No ";" in the input means the display principle "Cluster".
				this.setAnzeigePrinzip("Cluster");
			}

			// Extrahiere Attributgruppe und Aspekte aus dem ersten Teil
			String[] daten = extrahiereListePidText.split(":");
			// split(":") drops trailing empty parts, so "atg.x:" counts as one part and gets both
			// default aspects. With four or more parts only a config message is logged, all three
			// pids stay null, and the display principle is still set.
			if(daten.length == 1)
			{
				// Attributgruppe ohne Aspekt wurde uebergeben,
				// also nehme die default Aspekte
				setPidAttributGruppe(daten[0]);
				setPidEmpfangAspekt("asp.tlsZustand");
				setPidSendAspekt("asp.tlsVorgabe");
			}
			else if(daten.length == 2)
			{
				// Attributgruppe mit Empfang Aspekt wurde uebergeben,
				// also nehme die default Senden Aspekte
				setPidAttributGruppe(daten[0]);
				setPidEmpfangAspekt(daten[1]);
				// The default send aspect is paired only with the default receive aspect. Any
				// other receive aspect leaves the send aspect as the empty string.
				if(this.getPidEmpfangAspekt().equals("asp.tlsZustand"))
				{
					this.setPidSendAspekt("asp.tlsVorgabe");
				}
				else
				{
					this.setPidSendAspekt("");
				}
			}
			else if(daten.length == 3)
			{
				// Attributgruppe mit Empfang und Aspekt Senden wurde uebergeben
				setPidAttributGruppe(daten[0]);
				setPidEmpfangAspekt(daten[1]);
				// Inner empty parts are kept, so "atg.x::asp.s" gives an empty receive aspect.
				setPidSendAspekt(daten[2]);
			}
			else
			{
				// Fehlerhafte Anzahl von Angaben
				m_debug.config("AttributGruppenAspekteAnzeigePrinzip fehlerhaft '" + extrahiereAnzeigePrinzipText + "'");
			}
		}

		/**
		 * Einfacher Konstruktor zum uebernehmen der Parameter
		 * 
		 * @param pidAtg
		 *            String
		 * @param pidAspEmpfang
		 *            String
		 * @param pidAspSend
		 *            String
		 */
		public AttributGruppenAspekte(String pidAtg, String pidAspEmpfang, String pidAspSend)
		{
			// This constructor always sets the display principle "Cluster".
			super();
			this.setPidAttributGruppe(pidAtg);
			this.setPidEmpfangAspekt(pidAspEmpfang);
			this.setPidSendAspekt(pidAspSend);
			// Anzeige Prinzip ist standard "Cluster"
			this.setAnzeigePrinzip("Cluster");
		}

		/**
		 * Meisterkonstruktor zum uebernehmen der Parameter
		 * 
		 * @param pidAtg
		 * @param pidAspEmpfang
		 * @param pidAspSend
		 * @param anzeigePrinzip
		 */
		public AttributGruppenAspekte(String pidAtg, String pidAspEmpfang, String pidAspSend,
				String anzeigePrinzip)
		{
			super();
			this.setPidAttributGruppe(pidAtg);
			this.setPidEmpfangAspekt(pidAspEmpfang);
			this.setPidSendAspekt(pidAspSend);
			// Normalised by the setter, so an unknown value is stored as "Cluster".
			this.setAnzeigePrinzip(anzeigePrinzip);
		}

		/**
		 * @return the pidEmpfangAspekt
		 */
		public String getPidEmpfangAspekt()
		{
			return m_pidEmpfangAspekt;
		}

		/**
		 * @param pidEmpfangAspekt
		 *            the pidEmpfangAspekt to set
		 */
		public void setPidEmpfangAspekt(String pidEmpfangAspekt)
		{
			this.m_pidEmpfangAspekt = pidEmpfangAspekt;
		}

		/**
		 * @return the pidSendAspekt
		 */
		public String getPidSendAspekt()
		{
			return m_pidSendAspekt;
		}

		/**
		 * @param pidSendAspekt
		 *            the pidSendAspekt to set
		 */
		public void setPidSendAspekt(String pidSendAspekt)
		{
			this.m_pidSendAspekt = pidSendAspekt;
		}

		/**
		 * @return the pidAttributGruppe
		 */
		public String getPidAttributGruppe()
		{
			return m_pidAttributGruppe;
		}

		/**
		 * @param pidAttributGruppe
		 *            the pidAttributGruppe to set
		 */
		public void setPidAttributGruppe(String pidAttributGruppe)
		{
			this.m_pidAttributGruppe = pidAttributGruppe;
		}

		/**
		 * @return the anzeigePrinzip
		 */
		public String getAnzeigePrinzip()
		{
			return m_anzeigePrinzip;
		}

		/**
		 * @param anzeigePrinzip
		 *            the anzeigePrinzip to set
		 */
		public void setAnzeigePrinzip(String anzeigePrinzip)
		{
			// A null argument throws NullPointerException. The stored value is always one of "a"
			// to "e" or "Cluster".
			if(anzeigePrinzip.equalsIgnoreCase("a"))
			{
				m_anzeigePrinzip = "a";
			}
			else if(anzeigePrinzip.equalsIgnoreCase("b"))
			{
				m_anzeigePrinzip = "b";
			}
			else if(anzeigePrinzip.equalsIgnoreCase("c"))
			{
				m_anzeigePrinzip = "c";
			}
			else if(anzeigePrinzip.equalsIgnoreCase("d"))
			{
				m_anzeigePrinzip = "d";
			}
			else if(anzeigePrinzip.equalsIgnoreCase("e"))
			{
				m_anzeigePrinzip = "e";
			}
			else
			{
				m_anzeigePrinzip = "Cluster";
			}
		}

	}

}
