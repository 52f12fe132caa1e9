package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * ist eine fuer eine Anzeige spezifische Klasse zur Bestimmung von Anzeige-Ist-Daten, Status der Anzeige, Kommunikation
 * der Datenuebergabe an die Anzeige und Interpretieren dargestellter Inhalte, des Anzeigetyps.
 * 
 */
public class AnzeigeTypUmsetzungTlsDefault
	{
	
	/**
	 * Referenz auf das Debug-Objekt
	 */
	private static Debug m_debug = Debug.getLogger();

	/**
	 * These values also serve as severity ranks. statusBestimmen reports the highest value
	 * recorded for a display, so inserting or renumbering a constant changes which status wins
	 * when several methods report at the same time.
	 */
	static final int STATUS_OK = 0;
	
	static final int STATUS_TEILSTOERUNG = 1;

	static final int STATUS_GESTOERT = 2;

	static final int STATUS_STROMAUSFALL = 3;

	static final int STATUS_TÜRKONTAKT = 4;

	static final int STATUS_UNDEFINIERT = 5;

	static final int STATUS_KOMMUNIKATIONSAUSFALL = 6;

	/**
	 * Always true, so tlsGloDeFehler always copies the DE channel state into Passiviert.
	 */
	static final boolean m_kanalSteuerungUeberDeFehler = true;

	// *******************************
	// Quelldaten von der Konfiguration
	// *******************************
	
	/**
	 * Map mit den Pids der DE als Schlüssel und dazugehörigen Objekten der Klasse
	 * {@link AnzeigeAktorTls}
	 */
	protected HashMap m_listeAnzeigeAktorTlsDes = null;
	
	/**
	 * Map mit allen vorhandenen Anzeigen als Schlüssel und dazugehörigen Objekten der Klasse
	 * {@link AnzeigeAktorTls}
	 */
	protected HashMap m_listeAnzeigeAktorTlsAnzeige = null;
	
	// *******************************
	// Datenzielobjekte
	// *******************************
	
	/**
	 * Map mit allen vorhandenen Anzeigen als Schlüssel und dazugehörigen Objekten der Klasse
	 * EigenschaftIst
	 */
	protected HashMap m_listeAnzeigeEigenschaftIst = null;
	
	/**
	 * Map von Map mit allen vorhandenen Anzeigen als Schlüssel im ersten Map und Map als Objekt im ersten Map,
	 * im zweiten Map Meldungstext als Schlüssel und Status als Objekt als Status der Anzeige
	 *  
	 * Im zweiten Map ist der Meldungstext der Methodenname
	 */
	protected HashMap m_listeAnzeigeStatus = null;
	
	/**
	 * Kann die Anzeige freie Grafik? Auf Befehle mit Grafik reagieren?
	 */
	protected boolean m_kannFreieGrafik = false;
	
	/** 
	 * Kann die Anzeige freie Textausgabe? Auf Befehle mit Textausgabe reagieren?
	 */
	protected boolean m_kannFreiText = false;

	/**
	 * Standard Konstruktor
	 * 
	 * @param aListeAnzeigeAktorTlsDes Liste der Anzeigeaktoren, StellCode-Befehle, Zugriff über
	 * DE
	 * @param aListeAnzeigeAktorTlsAnzeige Liste der Anzeigeaktoren, Anzeige-Befehle, Zugriff über
	 * Anzeige
	 * @param aListeAnzeigeEigenschaftIst Map mit allen vorhandenen Anzeigen als Schlüssel Liste 
	 * und dazugehörigem Objekt der Klasse EigenschaftIst als Objekt
	 * @param aListeAnzeigeStatus Liste der Status für jede Anzeige
	 */
	public AnzeigeTypUmsetzungTlsDefault ( final HashMap aListeAnzeigeAktorTlsDes,
			final HashMap aListeAnzeigeAktorTlsAnzeige,
			final HashMap aListeAnzeigeEigenschaftIst, final HashMap aListeAnzeigeStatus )
		{
		// This form keeps all four maps. The tls* handlers and statusBestimmen need it because
		// they read the EigenschaftIst and status maps. Both capability flags start false, so
		// anzeigeEigenschaftSoll accepts only stellcode commands unless the setters are called.
		m_listeAnzeigeAktorTlsDes = aListeAnzeigeAktorTlsDes;
		m_listeAnzeigeAktorTlsAnzeige = aListeAnzeigeAktorTlsAnzeige;
		m_listeAnzeigeEigenschaftIst = aListeAnzeigeEigenschaftIst;
		m_listeAnzeigeStatus = aListeAnzeigeStatus;
		m_kannFreieGrafik = false;
		m_kannFreiText = false;
		m_debug.finer( "AnzeigeTypUmsetzungTlsDefault" );
		}

	/**
	 * Standard Konstruktor
	 * @param aListeAnzeigeAktorTlsDes Liste der Anzeigeaktoren, StellCode-Befehle, Zugriff über
	 * DE
	 * @param aListeAnzeigeAktorTlsAnzeige Liste der Anzeigeaktoren, Anzeige-Befehle, Zugriff über
	 * Anzeige
	 * @param aKannFreieGrafik kann die Anzeige freie Grafik?
	 * @param aKannFreiText kann die Anzeige freien Text?
	 */
	public AnzeigeTypUmsetzungTlsDefault ( final HashMap aListeAnzeigeAktorTlsDes,
			HashMap aListeAnzeigeAktorTlsAnzeige,
			final boolean aKannFreieGrafik, final boolean aKannFreiText )
		{
		m_listeAnzeigeAktorTlsDes = aListeAnzeigeAktorTlsDes;
		m_listeAnzeigeAktorTlsAnzeige = aListeAnzeigeAktorTlsAnzeige;
		// This form leaves the EigenschaftIst and status maps null, so only
		// anzeigeEigenschaftSoll, which reads neither map, is usable with it.
		m_listeAnzeigeEigenschaftIst = null;
		m_listeAnzeigeStatus = null;
		m_kannFreieGrafik = aKannFreieGrafik;
		m_kannFreiText = aKannFreiText;
		m_debug.finer( "AnzeigeTypUmsetzungTlsDefault" );
		}


	// *****************************************
	// Ab hier Umsetzung für die Grundzustände *
	// von Anzeigen und Methoden zur           *
	// interpretierten Darstellung von         *
	// Anzeigeninhalten                        *
	// *****************************************

	/**
	 * Global, Grundzustand, DE Fehlerstatus, Datenverteiler Typ TLS. Setzt Status und Passivierung der Anzeige
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige
	 */
	public Data tlsGloDeFehler( final ResultData aResult )
		{
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		// The IST record is looked up by target display pid. All DEs of one display therefore
		// update the same record and share one status entry per method.
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		final Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsGloDeFehler DE " + ds.getPid() + "\nAnzeige " + pidZielanzeige
			+ "\nresult " + aResult + "\nData " + ist );
		// Without a source the record is reset and Kommunikationsausfall is recorded under this
		// method's name.
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
				aResult.getDataTime(), statusBestimmen( pidZielanzeige, "tlsGloDeFehler", STATUS_KOMMUNIKATIONSAUSFALL ) );
			}
		// interpretierte IST Daten
		else
			{
			if( aResult.hasData() )
				{
				final Data deFehlerDaten = aResult.getData();
				// allgemeiner Status
				final String sStatus = deFehlerDaten.getTextValue( "DEFehlerStatus" ).getValueText();
				// OK changes only Status and keeps the other IST content. Any other DE state
				// resets the whole record first.
				if( sStatus.equals( "ok" ) )
					{
					ist.getScaledValue( "Status" ).setText( statusBestimmen( pidZielanzeige, "tlsGloDeFehler", STATUS_OK ) );
					}
				else
					{
					ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
						aResult.getDataTime(), statusBestimmen( pidZielanzeige, "tlsGloDeFehler", STATUS_GESTOERT ) );
					}
				// Kanalsteuerung
				String sKanalStatus = deFehlerDaten.getTextValue( "DEKanalStatus" ).getValueText();
				// Any channel state other than "aktiv" counts as passivated. It is written after
				// the reset above, so the reset cannot overwrite it.
				String passiviert = "Nein";
				if( sKanalStatus.equals( "aktiv" ) )
					{
					passiviert = "Nein";
					}
				else
					{
					passiviert = "Ja";
					}
				if( m_kanalSteuerungUeberDeFehler )
					{
					ist.getItem( "Eigenschaft" ).getScaledValue( "Passiviert" ).setText( passiviert );
					}
				}
			// unbekannter Fehler
			else
				{
				ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
					aResult.getDataTime(), statusBestimmen( pidZielanzeige, "tlsGloDeFehler", STATUS_UNDEFINIERT ) );
				}
			}
		return ist;
		}

	/**
	 * Global, Grundzustand, DE Kanalsteuerung ändern, Datenverteiler Typ TLS
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return immer null
	 */
	public Data tlsGloKanalSteuerung( final ResultData aResult )
		{
		return null;
		}

	/**
	 * Wzg, TLSWzg (Text-zeichen nicht darstellbar nach Konfiguration), Änderung,
	 * Datenverteiler Typ TlsWzg Gibt die gestörten Textpositionen aus
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige oder fehlender Daten
	 */
	public Data tlsWzgGestörteTextPositionen( final ResultData aResult )
		{
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsWzgGestörteTextPositionen DE " + ds.getPid() + "\nAnzeige "
			+ pidZielanzeige + "\nresult " + aResult + "\nData " + ist );
		// Without a source the IST record is returned unchanged. Without data null is returned
		// instead.
		if( aResult.isNoSourceAvailable() )
			{
			}
		// interpretierte IST Daten
		else
			{
			if( aResult.hasData() )
				{
				final Data ergebnisSoll = aResult.getData();
				// The IST array is resized to the received count, so old positions are dropped.
				// Zero positions give status OK, which clears this method's Teilstörung entry.
				final int anzahlGestoerterTextpositionen =
					ergebnisSoll.getUnscaledArray( "GestörteTextPosition" ).getIntArray().length;
				final Data.NumberArray listeGestoerterTextpositionen =
					ist.getUnscaledArray( "GestörteTextpositionen" );
				listeGestoerterTextpositionen.setLength( anzahlGestoerterTextpositionen );
				for( int i = 0; i < anzahlGestoerterTextpositionen; i++ )
					{
					listeGestoerterTextpositionen.getValue( i ).set(
						ergebnisSoll.getUnscaledArray( "GestörteTextPosition" ).getInt( i ) );
					}
				int statusWert = STATUS_OK;
				if( anzahlGestoerterTextpositionen > 0 )
					{
					statusWert = STATUS_TEILSTOERUNG;
					}
				// Status
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgGestörteTextPositionen", statusWert ) );
				}
			else
				{
				ist = null;
				}
			}
		return ist;
		}

	/**
	 * Wzg, TLSWzg (WVZ nicht darstellbar nach Konfiguration, TLS Typbezogen), Änderung,
	 * Datenverteiler Typ TlsWzg Gibt die nicht darstellbaren WVZ's aus
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige oder fehlender Daten
	 */
	public Data tlsWzgNichtDarstellbareWVZ( final ResultData aResult )
		{
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsWzgNichtDarstellbareWVZ DE " + ds.getPid() + "\nAnzeige "
			+ pidZielanzeige + "\nresult " + aResult + "\nData " + ist );
		if( aResult.isNoSourceAvailable() )
			{
			}
		// interpretierte IST Daten
		else
			{
			if( aResult.hasData() )
				{
				final Data ergebnisSoll = aResult.getData();
				final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung =
					anzeigeAktor.getAnzeigeTypUmsetzung();
				final int anzahlNichtDarstellbarerWVZ =
					ergebnisSoll.getUnscaledArray( "NichtDarstellbareWVZ" ).getIntArray().length;
				final Data.ReferenceArray listeNichtDarstellbareWVZ =
					ist.getReferenceArray( "GestörteInhalte" );
				listeNichtDarstellbareWVZ.setLength( anzahlNichtDarstellbarerWVZ );
				WvzInhaltUmsetzungTls wvzInhaltUmsetzungTls = null;
				final HashMap listeWvzInhaltUmsetzungTlsCode =
					anzeigeTypUmsetzung.getListeWvzInhaltUmsetzungTlsCode();
				for( int i = 0; i < anzahlNichtDarstellbarerWVZ; i++ )
					{
					wvzInhaltUmsetzungTls =
						( WvzInhaltUmsetzungTls ) listeWvzInhaltUmsetzungTlsCode.get(
							ergebnisSoll.getUnscaledArray( "NichtDarstellbareWVZ" ).getInt( i ) );
					if( wvzInhaltUmsetzungTls != null )
						{
						listeNichtDarstellbareWVZ.getReferenceValue( i ).setText(
							wvzInhaltUmsetzungTls.getPidWvzInhalt() );
						}
					else
						{
						// Codes without a WVZ mapping are written as the text "null", so array
						// positions stay aligned with the received codes.
						listeNichtDarstellbareWVZ.getReferenceValue( i ).setText( "null" );
						}
					}
				int statusWert = STATUS_OK;
				if( anzahlNichtDarstellbarerWVZ > 0 )
					{
					statusWert = STATUS_TEILSTOERUNG;
					}
				// Status
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgNichtDarstellbareWVZ", statusWert ) );
				}
			else
				{
				ist = null;
				}
			}
		return ist;
		}

	/**
	 * Wzg, Grundzustand, TLSWzg Änderung, Datenverteiler Typ TlsWzg
	 * Gibt den Wechseltext aus
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige
	 */
	public Data tlsWzgWechselText( final ResultData aResult )
		{
		String code = null;
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		final Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsWzgWechselText DE " + ds.getPid() + "\nAnzeige " + pidZielanzeige
			+ "\nresult " + aResult + "\nData " + ist );
		// This branch passes the text directly instead of going through statusBestimmen, so
		// nothing is recorded in the status map here.
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
				aResult.getDataTime(), "Kommunikationsausfall" );
			}
		// interpretierte IST Daten
		else
			{
			if( aResult.hasData() )
				{
				final Data ergebnisSoll = aResult.getData();
				final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung =
					anzeigeAktor.getAnzeigeTypUmsetzung();
				// WVZTextZeichen must be present. An empty text gives zero characters.
				code = ergebnisSoll.getTextValue( "WVZTextZeichen" ).getValueText();
				int anzahlZeichen = code.length();
				// Interpretation des Textes
				ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
					.getReferenceValue( "Font" ).setSystemObject( null );
				// Font, alignment and characters are cleared before interpreting, so an empty text
				// leaves a blank text definition.
				ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
					.getUnscaledValue( "TextAusrichtung" ).set( -1 );
				ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
					.getReferenceArray( "Textdefinition" ).setLength( 0 );
				// Grundfont der Anzeige
				String pidGrafikFont = null;
				pidGrafikFont = anzeigeTypUmsetzung.getPidGrundFont();
				// Text wird nur bei vorhandenen Zeichen dargestellt
				if( anzahlZeichen != 0 )
					{
					// Umsetzung auflösen
					FontUmsetzungTls grafikFontUmsetzungTls = null;
					// The base font pid selects a font mapping. If that mapping has no character
					// map, or an empty one, the type-wide character map is used instead.
					if( pidGrafikFont != null )
						{
						final HashMap listeFontUmsetzungTls =
							anzeigeTypUmsetzung.getListeFontUmsetzungTls();
						if( listeFontUmsetzungTls != null )
							{
							grafikFontUmsetzungTls =
								( FontUmsetzungTls ) listeFontUmsetzungTls.get( pidGrafikFont );
							}
						}
					// Umsetzung von Code zur TLS_Darstellungselement Pid der definierten Font
					HashMap listeZeichenUmsetzungTlsCode = null;
					if( grafikFontUmsetzungTls != null )
						{
						listeZeichenUmsetzungTlsCode =
							grafikFontUmsetzungTls.getListeZeichenUmsetzungTlsCode();
						}
					if( ( listeZeichenUmsetzungTlsCode == null )
						|| ( listeZeichenUmsetzungTlsCode.size() == 0 ) )
						{
						listeZeichenUmsetzungTlsCode =
							anzeigeTypUmsetzung.getListeZeichenUmsetzungTlsCode();
						}
					// Umsetzung des Grundfonts in SystemObjekt wenn vorhanden
					String pidTlsFont = null;
					if( grafikFontUmsetzungTls != null )
						{
						pidTlsFont = grafikFontUmsetzungTls.getPidFont();
						}
					// Font stays cleared when no font mapping or no TLS font pid is found.
					if( pidTlsFont != null )
						{
						ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
							.getReferenceValue( "Font" ).setText( pidTlsFont );
						}
					ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
						.getReferenceArray( "Textdefinition" ).setLength( anzahlZeichen );
					// Position counts UTF-16 chars, matching the array length set above.
					// codePointAt provides the character code used as the map key. A character
					// without a mapping leaves a null reference at its position.
					for( int Position = 0; Position < code.length(); Position++ )
						{
						m_debug.finest( "Zeichen " + Position + " " + code.codePointAt( Position ) );
						ZeichenUmsetzungTls zeichenUmsetzungTls = null;
						zeichenUmsetzungTls =
							( ZeichenUmsetzungTls ) listeZeichenUmsetzungTlsCode.get( code
								.codePointAt( Position ) );
						if( zeichenUmsetzungTls != null )
							{
							ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
								.getReferenceArray( "Textdefinition" ).getReferenceValue( Position )
								.setText( zeichenUmsetzungTls.getPidZeichen() );
							}
						else
							{
							ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
								.getReferenceArray( "Textdefinition" ).getReferenceValue( Position )
								.setSystemObject( null );
							}
						}
					}
				// Blinken setzen
				tlsWzgWechselTextBlinken( ergebnisSoll, ist );
				// Status
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgWechselText", STATUS_OK ) );
				// Blinken setzen
				tlsWzgWechselTextBlinken( ergebnisSoll, ist );
				}
			// unbekannter Fehler
			else
				{
				// Blinken setzen
				tlsWzgWechselTextBlinken( null, ist );
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgWechselText", STATUS_UNDEFINIERT ) );
				}
			}
		return ist;
		}

	/**
	 * Wzg, Grundzustand, TLSWzg Änderung, Datenverteiler Typ TlsWzg
	 * Gibt die WVZ-Anzeige aus
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige
	 */
	public Data tlsWzgWvzStellZustand( final ResultData aResult )
		{
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsWzgWvzStellZustand DE " + ds.getPid() + "\nAnzeige " + pidZielanzeige
			+ "\nresult " + aResult + "\nData " + ist );
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
				aResult.getDataTime(),
				statusBestimmen( pidZielanzeige, "tlsWzgWvzStellZustand", STATUS_KOMMUNIKATIONSAUSFALL ) );
			}
		// interpretierte IST Daten
		else
			{
			// AnzeigeInhalt is cleared before the data check, so missing data or an unknown code
			// leaves no content.
			ist.getItem( "Eigenschaft" ).getReferenceValue( "AnzeigeInhalt" )
				.setSystemObject( null );
			if( aResult.hasData() )
				{
				final Data ergebnisSoll = aResult.getData();
				final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung =
					anzeigeAktor.getAnzeigeTypUmsetzung();
				// Umsetzung des WVZ Inhalts
				WvzInhaltUmsetzungTls wvzInhaltUmsetzungTls = null;
				final HashMap listeWvzInhaltUmsetzungTlsCode =
					anzeigeTypUmsetzung.getListeWvzInhaltUmsetzungTlsCode();
				final int code = ergebnisSoll.getScaledValue( "WvzCode" ).intValue();
				m_debug.finest( "Code " + code );
				wvzInhaltUmsetzungTls =
					( WvzInhaltUmsetzungTls ) listeWvzInhaltUmsetzungTlsCode.get( code );
				if( wvzInhaltUmsetzungTls != null )
					{
					ist.getItem( "Eigenschaft" ).getReferenceValue( "AnzeigeInhalt" )
						.setText( wvzInhaltUmsetzungTls.getPidWvzInhalt() );
					}
				// Blinken setzen
				tlsWzgWvzStellZustandBlinken( ergebnisSoll, ist );
				// Status
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgWvzStellZustand", STATUS_OK ) );
				}
			// unbekannter Fehler
			else
				{
				// Blinken setzen
				tlsWzgWvzStellZustandBlinken( null, ist );
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgWvzStellZustand", STATUS_UNDEFINIERT ) );
				}
			}
		return ist;
		}

	/**
	 * Wzg, Grundzustand, TLSWzg Änderung,
	 * Datenverteiler Typ TlsWzg Gibt den Zustand der Stellcodierten Anzeige aus
	 * 
	 * @param aResult
	 *            Daten des Anforderungstelegramms über den Zustand des Zugriffs der DE auf die Anzeige
	 * @return Datenobjekt EigenschaftIst, das die korrekte Umsetzung in IST-Daten beinhaltet oder null im Fall eines
	 *         nicht mehr gültigen Pid's der Anzeige
	 */
	public Data tlsWzgStellZustand( final ResultData aResult )
		{
		// Anzeige bestimmen
		final SystemObject ds = aResult.getObject();
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsDes().get( ds.getPid() );
		if( anzeigeAktor == null )
			{
			return null;
			}
		final String pidZielanzeige = anzeigeAktor.getAnzeige().getPid();
		// interpretierte IST Daten
		Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidZielanzeige );
		m_debug.finer( "tlsWzgStellZustand DE " + ds.getPid() + "\nAnzeige " + pidZielanzeige
			+ "\nresult " + aResult + "\nData " + ist );
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren( ist,
				aResult.getDataTime(),
				statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_KOMMUNIKATIONSAUSFALL ) );
			}
		// interpretierte IST Daten
		else
			{
			if( aResult.hasData() )
				{
				final Data ergebnisSoll = aResult.getData();
				// Principles a and b are read as a symbolic image from WVZAnzeige. All other
				// principles are read as stellcoded from StellCode.
				final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung =
					anzeigeAktor.getAnzeigeTypUmsetzung();
				// Stellcodiert ?
				if( !( ergebnisSoll.getScaledValue( "AnzeigePrinzip" ).getValueText().equals( "a" ) )
					&& !( ergebnisSoll.getScaledValue( "AnzeigePrinzip" ).getValueText()
						.equals( "b" ) ) )
					{
					// Nur ein Stellcode auswertbar
					if( ergebnisSoll.getArray( "StellCode" ).getLength() == 1 )
						{
						// Exactly one StellCode is evaluated. With none or several, the record is
						// marked Undefiniert.
						final int code =
							ergebnisSoll.getArray( "StellCode" ).getItem( 0 )
								.getScaledValue( "Code" ).intValue();
						m_debug.finest( "Code " + code );
						// nur wenn Leitbild dargestellt
						if( ( ( ergebnisSoll.getScaledValue( "AnzeigePrinzip" ).getValueText()
							.equals( "c" ) ) || ( ergebnisSoll.getScaledValue( "AnzeigePrinzip" )
							.getValueText().equals( "d" ) ) )
							&& ( code == 0 ) )
							{
							// The text is interpreted only for principles c or d with code 0. Any
							// other single code leaves both the IST record and the status
							// unchanged.
							ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
								.getReferenceValue( "Font" ).setSystemObject( null );
							ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
								.getUnscaledValue( "TextAusrichtung" ).set( -1 );
							ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
								.getReferenceArray( "Textdefinition" ).setLength( 0 );
							// Grundfont der Anzeige
							String pidGrafikFont = null;
							pidGrafikFont = anzeigeTypUmsetzung.getPidGrundFont();
							String text = "";
							// All TextDefinition entries are joined, so "AB" and "C" give "ABC"
							// and three Textdefinition references.
							for( int i = 0; i < ergebnisSoll.getArray( "TextDefinition" )
								.getLength(); i++ )
								{
								text +=
									ergebnisSoll.getArray( "TextDefinition" ).getItem( i )
										.getTextValue( "Text" ).getValueText();
								}
							int anzahlZeichen = text.length();
							// Text wird nur bei vorhandenen Zeichen dargestellt
							if( anzahlZeichen != 0 )
								{
								// Umsetzung auflösen
								FontUmsetzungTls grafikFontUmsetzungTls = null;
								if( pidGrafikFont != null )
									{
									final HashMap listeFontUmsetzungTls =
										anzeigeTypUmsetzung.getListeFontUmsetzungTls();
									if( listeFontUmsetzungTls != null )
										{
										grafikFontUmsetzungTls =
											( FontUmsetzungTls ) listeFontUmsetzungTls
												.get( pidGrafikFont );
										}
									}
								// Umsetzung von Code zur TLS_Darstellungselement Pid der definierten
								// Font, sonst Default Umsetzung des Grundfonts verwenden
								HashMap listeZeichenUmsetzungTlsCode = null;
								if( grafikFontUmsetzungTls != null )
									{
									listeZeichenUmsetzungTlsCode =
										grafikFontUmsetzungTls.getListeZeichenUmsetzungTlsCode();
									}
								if( ( listeZeichenUmsetzungTlsCode == null )
									|| ( listeZeichenUmsetzungTlsCode.size() == 0 ) )
									{
									listeZeichenUmsetzungTlsCode =
										anzeigeTypUmsetzung.getListeZeichenUmsetzungTlsCode();
									}
								String pidTlsFont = null;
								if( grafikFontUmsetzungTls != null )
									{
									pidTlsFont = grafikFontUmsetzungTls.getPidFont();
									}
								if( pidTlsFont != null )
									{
									ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
										.getReferenceValue( "Font" ).setText( pidTlsFont );
									}
								ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
									.getReferenceArray( "Textdefinition" ).setLength( anzahlZeichen );
								for( int Position = 0; Position < text.length(); Position++ )
									{
									m_debug.finest( "Zeichen " + Position + " "
										+ text.codePointAt( Position ) );
									ZeichenUmsetzungTls zeichenUmsetzungTls = null;
									zeichenUmsetzungTls =
										( ZeichenUmsetzungTls ) listeZeichenUmsetzungTlsCode
											.get( text.codePointAt( Position ) );
									if( zeichenUmsetzungTls != null )
										{
										ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
											.getReferenceArray( "Textdefinition" )
											.getReferenceValue( Position )
											.setText( zeichenUmsetzungTls.getPidZeichen() );
										}
									else
										{
										ist.getItem( "Eigenschaft" ).getItem( "DynamischerWechseltext" )
											.getReferenceArray( "Textdefinition" )
											.getReferenceValue( Position )
											.setSystemObject( null );
										}
									}
								}
							// Blinken setzen
							tlsWzgWechselTextBlinken( ergebnisSoll.getArray( "StellCode" )
								.getItem( 0 ), ist );
							// Status
							ist.getScaledValue( "Status" ).setText(
								statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_OK ) );
							}
						}
					else
						{
						// Blinken setzen
						tlsWzgWechselTextBlinken( null, ist );
						// Status
						ist.getScaledValue( "Status" ).setText(
							statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_UNDEFINIERT ) );
						}
					}
				// Symbolisches Abbild
				else
					{
					// Umsetzung des WVZ Inhalts
					WvzInhaltUmsetzungTls wvzInhaltUmsetzungTls = null;
					final HashMap listeWvzInhaltUmsetzungTlsCode =
						anzeigeTypUmsetzung.getListeWvzInhaltUmsetzungTlsCode();
					// Nur ein WVZCode darstellbar
					if( ergebnisSoll.getArray( "WVZAnzeige" ).getLength() == 1 )
						{
						// Exactly one WVZAnzeige element is evaluated. An unknown code leaves the
						// previous AnzeigeInhalt in place, because this method does not clear it.
						int code =
							ergebnisSoll.getArray( "WVZAnzeige" ).getItem( 0 )
								.getScaledValue( "Code" ).intValue();
						m_debug.finest( "Code " + code );
						wvzInhaltUmsetzungTls =
							( WvzInhaltUmsetzungTls ) listeWvzInhaltUmsetzungTlsCode.get( code );
						if( wvzInhaltUmsetzungTls != null )
							{
							ist.getItem( "Eigenschaft" ).getReferenceValue( "AnzeigeInhalt" )
								.setText( wvzInhaltUmsetzungTls.getPidWvzInhalt() );
							}
						// Blinken setzen
						tlsWzgWvzStellZustandBlinken( ergebnisSoll.getArray( "WVZAnzeige" )
							.getItem( 0 ), ist );
						// Status
						ist.getScaledValue( "Status" ).setText(
							statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_OK ) );
						}
					else
						{
						// Blinken setzen
						tlsWzgWechselTextBlinken( null, ist );
						// Status
						ist.getScaledValue( "Status" ).setText(
							statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_UNDEFINIERT ) );
						}
					}
				}
			// unbekannter Fehler
			else
				{
				// Blinken setzen
				tlsWzgWechselTextBlinken( null, ist );
				ist.getScaledValue( "Status" ).setText(
					statusBestimmen( pidZielanzeige, "tlsWzgStellZustand", STATUS_UNDEFINIERT ) );
				}
			}
		return ist;
		}

	/**
	 * Wzg - Soll Eigenschaft der Anzeige
	 * Umsetzung der KEX SOLL Eigenschaftsdaten in Anzeigendaten für die Anzeigenansteuerung.
	 * 
	 * @param aSollEigenschaft aktuelles SOLL Daten Objekt, das zur Ansteuerung der Anzeige verwendet werden soll
	 * @param aStandardAbsendeZeit Ersatzzeitstempel, der verwendet wird, wenn der SollZeitpunkt mehr als
	 *            600000000 ms vor der aktuellen Zeit liegt
	 * @return ResultData mit Anzeigendaten für die Ansteuerung der Anzeige oder null, wenn ein ungültiges SOLL
	 *         Objekt (Sollobjekt nicht enthalten, ungültige Daten) der Anzeige übergeben wurde
	 */
	public ResultData anzeigeEigenschaftSoll( final ResultData aSollEigenschaft,
		final Long aStandardAbsendeZeit)
		{
		// Anzeige bestimmen
		AttributeGroup atgAnzeige = null;
		// resultatAnzeige stays null unless a global mapping entry with a matching attribute group
		// and a non-empty send aspect is found.
		ResultData resultatAnzeige = null;
		AnzeigeTypUmsetzungTls anzeigeTypUmsetzungTls = null;
		long sollZeitpunkt = 0;
		final SystemObject ds = aSollEigenschaft.getObject();
		// Sollanzeigendaten bereitstellen
		final AnzeigeAktorTls anzeigeAktor = 
			( AnzeigeAktorTls ) getListeAnzeigeAktorTlsAnzeige().get( ds.getPid() );
		// Unlike the tls* handlers, which look up the actor by DE pid, this lookup uses the
		// display pid through the display-keyed map. Unknown displays, records without a source
		// and records without data all yield null.
		if( anzeigeAktor == null )
			{
			return null;
			}
		// Keine Datenstatus verwenden
		if( aSollEigenschaft.isNoSourceAvailable() )
			{
			return null;
			}
		// Eigenschaft bestimmen
		else
			{
			if( aSollEigenschaft.hasData() )
				{
				// Aufbereitete Daten liegen vor und werden ausgewertet
				final Data deDaten = aSollEigenschaft.getData();
				// The capability flags decide which command kinds are accepted. Stellcode is
				// accepted only by displays without free graphic or free text, graphic only with
				// kannFreieGrafik, and change text only with kannFreiText. Any other kind is
				// logged and rejected with null.
				anzeigeTypUmsetzungTls = anzeigeAktor.getAnzeigeTypUmsetzung();
				// Sollzeit bestimmen
				sollZeitpunkt = deDaten.getTimeValue( "SollZeitpunkt" ).getMillis();
				// Sollbefehlsart bestimmen
				final int befehlsart = AnzeigeEigenschaftSollBefehlsArt.befehlsArtBestimmen( deDaten );
				// Zielanzeige kann Befehl umsetzen
				if( befehlsart == AnzeigeEigenschaftSollBefehlsArt.WvzInhalt )
					{
					// StellCode
					// Anzeige mit freier Grafik oder freiem Text kann keinen Stellcode
					if( isKannFreieGrafik() || isKannFreiText() )
						{
						m_debug.error( "Anzeige " + aSollEigenschaft.getObject().getPid() + " kann keine Stellcode-Ansteuerung" );
						return null;
						}
					}
				else if( befehlsart == AnzeigeEigenschaftSollBefehlsArt.Grafik )
					{
					// freie Grafik
					// Anzeige kann keine Grafik stellen
					if( !isKannFreieGrafik() )
						{
						m_debug.error( "Anzeige " + aSollEigenschaft.getObject().getPid() + " kann keine Grafik-Ansteuerung" );
						return null;
						}
					}
				else if( befehlsart == AnzeigeEigenschaftSollBefehlsArt.Wechseltext )
					{
					// Wechseltext
					// Anzeige kann keinen Text stellen
					if( !isKannFreiText() )
						{
						m_debug.error( "Anzeige " + aSollEigenschaft.getObject().getPid() + " kann keine Wechseltext-Ansteuerung" );
						return null;
						}
					}
				else
					{
					// keine Auswahl
					m_debug.error( "ATG für Anzeige " + aSollEigenschaft.getObject().getPid() + " beinhaltet keinen Befehl" );
					return null;
					}
				if( befehlsart == AnzeigeEigenschaftSollBefehlsArt.WvzInhalt )
					{
					// StellCode
					// Tlsapplikations - WVZAnzeige
					Data datenWvzInhalt = null;
					// The AnzeigeInhalt reference must be set and must carry atg.wvzInhalt
					// configuration data. Its Bildinhalt text is the key into the type's WVZ
					// mapping.
					datenWvzInhalt =
						deDaten.getItem( "Eigenschaft" ).getReferenceValue( "AnzeigeInhalt" )
							.getSystemObject().getConfigurationData(
								ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup(
									"atg.wvzInhalt" ) );
					final String bildIdentifikator =
						datenWvzInhalt.getTextValue( "Bildinhalt" ).getValueText();
					m_debug.finest( "AnzeigeInhalt " + bildIdentifikator );
					// Nur bei genau einer Dateneinheit wird die Anzeige angesteuert
					if( anzeigeAktor.getDes().size() == 1 )
						{
						// Only a display reached through exactly one DE is driven. With several
						// DEs nothing is sent and null is returned, without the error that is
						// logged in the change text branch.
						WvzInhaltUmsetzungTls wvzInhaltUmsetzungTls;
						// Code bereitstellen
						int code = 0;
						wvzInhaltUmsetzungTls =
							anzeigeTypUmsetzungTls
								.getListeWvzInhaltUmsetzungTlsWvzInhalt().get( bildIdentifikator );
						// An unknown image identifier is logged, but the telegram is still built
						// with code 0.
						if( wvzInhaltUmsetzungTls != null )
							{
							code = wvzInhaltUmsetzungTls.getCode();
							}
						else
							{
							m_debug.error( "Objekt " + aSollEigenschaft.getObject().getPid()
								+ " WvzInhalt " + bildIdentifikator + " nicht gefunden" );
							}
						String keyTlsAnzeige = anzeigeAktor.getDes().keySet().iterator()
							.next();
						SystemObject objektAnzeige =
							anzeigeAktor.getDes().get( keyTlsAnzeige );
						int anzahlGlobal = anzeigeTypUmsetzungTls.getListeGlobalUmsetzung().size();
						// The break below leaves only the inner loop over attribute group aspects.
						// Each global mapping therefore contributes at most its first matching
						// entry, and a match in a later global mapping overwrites resultatAnzeige,
						// so the last global mapping with a match determines the telegram.
						for( int i = 0; i < anzahlGlobal; i++ )
							{
							GlobalUmsetzung globalUmsetzung =
								anzeigeTypUmsetzungTls.getListeGlobalUmsetzung()
									.get( i );
							int anzahlAtgAsp =
								globalUmsetzung.getVerwendeteAttributGruppenAspekte()
									.getAttributGruppenAspekte().size();
							for( int j = 0; j < anzahlAtgAsp; j++ )
								{
								GlobalUmsetzungVerwendeteAttributGruppenAspekte verwendeteAttributGruppenAspekte =
									globalUmsetzung.getVerwendeteAttributGruppenAspekte();
								String pidAtg =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getPidAttributGruppe();
								String pidAtgAspekt =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getPidSendAspekt();
								String anzeigenPrinzip =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getAnzeigePrinzip();
								// nur senden wenn sendender Aspekt vorhanden
								if( pidAtgAspekt.length() > 0 )
									{
									// Only these two state attribute groups can carry a WVZ code.
									// For atg.tlsWzgStellZustand the code goes into a single
									// WVZAnzeige element.
									if( ( pidAtg.equals( "atg.tlsWzgWvzStellZustand" ) )
										|| ( pidAtg.equals( "atg.tlsWzgStellZustand" ) ) )
										{
										atgAnzeige = ZwischenschichtAq.getConnection()
											.getDataModel().getAttributeGroup( pidAtg );
										Aspect asp =
											ZwischenschichtAq.getConnection().getDataModel()
												.getAspect( pidAtgAspekt );
										Data atgStellCode =
											ZwischenschichtAq.getConnection().createData(
												ZwischenschichtAq
													.getConnection()
													.getDataModel()
													.getAttributeGroup(
														pidAtg ) );
										if( pidAtg.equals( "atg.tlsWzgWvzStellZustand" ) )
											{
											atgStellCode.getUnscaledValue( "WvzCode" )
												.set( code );
											String blinkStatus =
												deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinken" ).getValueText()
													.equals(
														"Ja" ) ? "ein" : "aus";
											atgStellCode.getItem( "Blinken" )
												.getScaledValue( "Status" ).setText(
													blinkStatus );
											if( blinkStatus.equals( "ein" ) )
												{
												if( deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinktakt" ).isState() )
													// Fix 5Hz
													{
													atgStellCode.getItem( "Blinken" )
														.getScaledValue( "Dauer" ).set( 5 );
													}
												else
													{
													// Umrechnung von Sendung Blinktakt in Absende
													// Takt
													double blinkTakt =
														deDaten.getItem( "Eigenschaft" )
															.getScaledValue( "Blinktakt" )
															.doubleValue();
													// The rate is clamped to 1..3, and the cast applies
													// to blinkTakt * 10 before the integer halving. 1
													// gives 5, 1.5 gives 7, 2.25 gives 11 and 3 gives
													// 15. Inputs of 0.5 or 7 end up as 5 and 15.
													if( blinkTakt < 1 )
														{
														blinkTakt = 1;
														}
													;
													if( blinkTakt > 3 )
														{
														blinkTakt = 3;
														}
													;
													// Berechnung der Takte aus Hz
													int blinkWert = ( int ) ( blinkTakt * 10 ) / 2;
													atgStellCode.getItem( "Blinken" )
														.getScaledValue( "Dauer" ).set( blinkWert );
													}
												}
											else
												{
												atgStellCode.getItem( "Blinken" )
													.getScaledValue( "Dauer" ).setText( "aus" );
												}
											// 60000 * 10000 is evaluated in int and equals
											// 600,000,000 ms, about 6.9 days, which is below
											// Integer.MAX_VALUE. Older target times are replaced
											// by aStandardAbsendeZeit, which is unboxed here and
											// must then be non-null. The replaced value stays in
											// the local variable for any later match in the loops.
											if( sollZeitpunkt < ( ( new Date().getTime() ) - ( 60000 * 10000 ) ) )
												{
												sollZeitpunkt = aStandardAbsendeZeit;
												}
											// Aktion ausgeben
											resultatAnzeige =
												new ResultData(
													objektAnzeige,
													new DataDescription(
														atgAnzeige, asp ),
													sollZeitpunkt, atgStellCode );
											}
										if( pidAtg.equals( "atg.tlsWzgStellZustand" ) )
											{
											// Modus eintragen
											atgStellCode.getScaledValue( "AnzeigePrinzip" )
												.setText( anzeigenPrinzip );
											// InhaltsCode
											atgStellCode.getArray( "WVZAnzeige" )
												.setLength( 1 );
											// Arrays not used for a WVZ code are emptied, so the
											// created record holds only the one WVZAnzeige entry.
											atgStellCode.getArray( "StellCode" ).setLength( 0 );
											atgStellCode.getArray( "TextDefinition" )
												.setLength( 0 );
											atgStellCode.getArray( "GruppenDefinition" )
												.setLength( 0 );
											atgStellCode.getArray( "WVZAnzeige" ).getItem( 0 )
												.getUnscaledValue( "Code" ).set( code );
											String blinkStatus =
												deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinken" ).getValueText()
													.equals(
														"Ja" ) ? "ein" : "aus";
											// Status setzen
											atgStellCode.getArray( "WVZAnzeige" ).getItem( 0 )
												.getItem( "Blinken" ).getScaledValue( "Status" )
												.setText( blinkStatus );
											if( blinkStatus.equals( "ein" ) )
												{
												if( deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinktakt" ).isState() )
													// Fix 5Hz
													{
													atgStellCode.getArray( "WVZAnzeige" )
														.getItem( 0 ).getItem( "Blinken" )
														.getScaledValue( "Dauer" ).set( 5 );
													}
												else
													{
													// Umrechnung von Sendung Blinktakt in Absende
													// Takt
													double blinkTakt =
														deDaten.getItem( "Eigenschaft" )
															.getScaledValue( "Blinktakt" )
															.doubleValue();
													// Same clamping and conversion as for
													// atg.tlsWzgWvzStellZustand, so Dauer always lies
													// between 5 and 15.
													if( blinkTakt < 1 )
														{
														blinkTakt = 1;
														}
													;
													if( blinkTakt > 3 )
														{
														blinkTakt = 3;
														}
													;
													// Berechnung der Takte aus Hz
													int blinkWert = ( int ) ( blinkTakt * 10 ) / 2;
													atgStellCode.getArray( "WVZAnzeige" )
														.getItem( 0 ).getItem( "Blinken" )
														.getScaledValue( "Dauer" ).set( blinkWert );
													}
												}
											else
												{
												atgStellCode.getArray( "WVZAnzeige" ).getItem( 0 )
													.getItem( "Blinken" )
													.getScaledValue( "Dauer" ).setText( "aus" );
												}
											// Status
											atgStellCode.getArray( "WVZAnzeige" ).getItem( 0 )
												.getItem( "Status" ).getScaledValue( "Fehler" )
												.setText( "ok" );
											atgStellCode.getArray( "WVZAnzeige" ).getItem( 0 )
												.getItem( "Status" ).getScaledValue( "Programm" )
												.setText( "abgeschlossen" );
										// Same age check as above. Target times more than
										// 600,000,000 ms in the past are replaced by
										// aStandardAbsendeZeit.
										if( sollZeitpunkt < ( ( new Date().getTime() ) - ( 60000 * 10000 ) ) )
											{
											sollZeitpunkt = aStandardAbsendeZeit;
											}
											// Aktion ausgeben
											resultatAnzeige =
												new ResultData(
													objektAnzeige,
													new DataDescription(
														atgAnzeige, asp ),
													sollZeitpunkt, atgStellCode );
											}
										// nur der erste passende Eintrag wird verwendet
										break;
										}
									}
								}
							}
						}
					}
				// Wechseltext
				else if( befehlsart == AnzeigeEigenschaftSollBefehlsArt.Wechseltext )
					{
					Data datenWechseltext = null;
					ConfigurationObject configWechseltext = null;
					// konfigurierter Wechseltext
					configWechseltext =  (ConfigurationObject)
					deDaten.getItem( "Eigenschaft" ).getReferenceValue( "Wechseltext" )
						.getSystemObject();
					datenWechseltext = null;
					// A configured change text takes precedence. Otherwise the dynamic text inside
					// the SOLL record is used. Both must provide Font and Textdefinition.
					if( configWechseltext != null )
						{
						datenWechseltext =
							configWechseltext.getConfigurationData( ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup( "atg.wechseltext" )
								 );
						}
					else
						{
						datenWechseltext = deDaten.getItem( "Eigenschaft" ).getItem("DynamischerWechseltext");
						}
					// Font des Wechseltextes
					String pidGrafikFont = null;
					// The font pid is the text value of the reference and is compared with
					// getPidFont of each font mapping.
					pidGrafikFont = datenWechseltext.getReferenceValue( "Font" ).getValueText();
					HashMap listeZeichenUmsetzungTlsZeichen = null;
					// Umsetzung Font pid zu Fontumsetzung auflösen
					FontUmsetzungTls fontUmsetzungTls = null;
					// If the font pid has no mapping, listeZeichenUmsetzungTlsZeichen stays null
					// and every character is sent as a space.
					if( ( pidGrafikFont != null )
						&& ( anzeigeTypUmsetzungTls.getListeFontUmsetzungTls() != null ) )
						{
						HashMap listeFontUmsetzungTls =
							anzeigeTypUmsetzungTls.getListeFontUmsetzungTls();
						// Keys are walked in sorted order, so the choice is repeatable when
						// several mappings share the same font pid: the smallest key wins. The
						// keys must be mutually comparable for the TreeSet.
						TreeSet sortierteSchluessel = new TreeSet();
						sortierteSchluessel.addAll( listeFontUmsetzungTls.keySet() );
						for( Iterator iter = sortierteSchluessel.iterator(); iter.hasNext(); )
							{
							FontUmsetzungTls auswahlFontUmsetzungTls =
								( FontUmsetzungTls ) listeFontUmsetzungTls.get( iter.next() );
							if( auswahlFontUmsetzungTls.getPidFont().equals( pidGrafikFont ) )
								{
								fontUmsetzungTls = auswahlFontUmsetzungTls;
								// Umsetzung Code Zeichencode zu listeZeichenUmsetzungTlsZeichen auflösen
								listeZeichenUmsetzungTlsZeichen =
									fontUmsetzungTls.getListeZeichenUmsetzungTlsZeichen();
								break;
								}
							}
						}
					// Nur bei genau einer Dateneinheit wird die Anzeige angesteuert
					if( anzeigeAktor.getDes().size() == 1 )
						{
						// With exactly one DE the first key is that DE, and its map value is the
						// object the telegram is addressed to.
						String keyTlsAnzeige = anzeigeAktor.getDes().keySet().iterator()
							.next();
						SystemObject objektAnzeige =
							anzeigeAktor.getDes().get( keyTlsAnzeige );
						int anzahlGlobal = anzeigeTypUmsetzungTls.getListeGlobalUmsetzung().size();
						// As for WvzInhalt, break ends only the inner loop, so the last global
						// mapping with a matching entry determines the telegram.
						for( int i = 0; i < anzahlGlobal; i++ )
							{
							GlobalUmsetzung globalUmsetzung =
								anzeigeTypUmsetzungTls.getListeGlobalUmsetzung()
									.get( i );
							int anzahlAtgAsp =
								globalUmsetzung.getVerwendeteAttributGruppenAspekte()
									.getAttributGruppenAspekte().size();
							for( int j = 0; j < anzahlAtgAsp; j++ )
								{
								GlobalUmsetzungVerwendeteAttributGruppenAspekte verwendeteAttributGruppenAspekte =
									globalUmsetzung.getVerwendeteAttributGruppenAspekte();
								String pidAtg =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getPidAttributGruppe();
								String pidAtgAspekt =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getPidSendAspekt();
								String anzeigenPrinzip =
									verwendeteAttributGruppenAspekte
										.getAttributGruppenAspekte().get( j )
										.getAnzeigePrinzip();
								// nur senden wenn sendender Aspekt vorhanden
								if( pidAtgAspekt.length() > 0 )
									{
									// A change text is sent either as plain characters in
									// atg.tlsWzgWechselText or, for atg.tlsWzgStellZustand, as
									// StellCode 0 with one TextDefinition entry per character.
									// That second form is what tlsWzgStellZustand interprets back
									// into text for principles c and d.
									if( ( pidAtg.equals( "atg.tlsWzgWechselText" ) )
										|| ( pidAtg.equals( "atg.tlsWzgStellZustand" ) ) )
										{
										atgAnzeige = ZwischenschichtAq.getConnection()
											.getDataModel().getAttributeGroup( pidAtg );
										Aspect asp =
											ZwischenschichtAq.getConnection().getDataModel()
												.getAspect( pidAtgAspekt );
										Data atg =
											ZwischenschichtAq.getConnection().createData(
												ZwischenschichtAq
													.getConnection()
													.getDataModel()
													.getAttributeGroup(
														pidAtg ) );
										if( pidAtg.equals( "atg.tlsWzgWechselText" ) )
											{
											// Each Textdefinition reference becomes one character
											// of WVZTextZeichen. If the font mapping knows A but
											// not B, the references A, B, A give "A A".
											StringBuffer stringBuffer = new StringBuffer();
											// Zeichenobjekte des Wechseltextes
											Data.ReferenceValue[] listeFontObjekt =
												datenWechseltext.getReferenceArray( "Textdefinition" )
													.getReferenceValues();
											// alle Zeichen durchlaufen
											// TextZeichen bestimmen
											for( int Position = 0; Position < listeFontObjekt.length; Position++ )
												{
												// Each Textdefinition entry must reference an
												// object, whose pid is looked up in the font's
												// character map. Unmapped pids become a space (32),
												// so the output length always equals the number of
												// entries.
												String pidFont =
													listeFontObjekt[Position].getSystemObject()
														.getPid();
												// Leerzeichen default
												int Zeichencode = 32;
												ZeichenUmsetzungTls zeichenUmsetzungTls = null;
												// nur mit vorhandener Zeichenumsetzung
												if( listeZeichenUmsetzungTlsZeichen != null )
													{
													zeichenUmsetzungTls =
														( ZeichenUmsetzungTls ) listeZeichenUmsetzungTlsZeichen
															.get( pidFont );
													if( zeichenUmsetzungTls != null )
														{
														Zeichencode =
															zeichenUmsetzungTls.getZeichencode();
														// Zusammensetzen des Textes
														stringBuffer
															.append( String.format( "%c",
																Zeichencode ) );
														}
													else
														{
														// Leerzeichen wenn kein Zeichen zur Font
														// definiert
														stringBuffer.append( String.format( "%c",
															32 ) );
														}
													}
												else
													{
													// Leerzeichen ohne Zeichenumsetzung zur Font
													stringBuffer.append( String.format( "%c", Zeichencode ) );
													}
												}
											atg.getTextValue( "WVZTextZeichen" ).setText(
												stringBuffer.toString() );
											String blinkStatus =
												deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinken" ).getValueText()
													.equals(
														"Ja" ) ? "ein" : "aus";
											// Status setzen
											atg.getItem( "Blinken" ).getScaledValue( "Status" )
												.setText( blinkStatus );
											if( blinkStatus.equals( "ein" ) )
												{
												if( deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinktakt" ).isState() )
													// Fix 5Hz
													{
													atg.getItem( "Blinken" ).getScaledValue(
														"Dauer" ).set( 5 );
													}
												else
													{
													// Umrechnung von Sendung Blinktakt in Absende Takt
													double blinkTakt =
														deDaten.getItem( "Eigenschaft" )
															.getScaledValue( "Blinktakt" )
															.doubleValue();
													// Same clamping and conversion. For example, 2 Hz
													// gives Dauer 10.
													if( blinkTakt < 1 )
														{
														blinkTakt = 1;
														}
													;
													if( blinkTakt > 3 )
														{
														blinkTakt = 3;
														}
													;
													// Berechnung der Takte aus Hz
													int blinkWert = ( int ) ( blinkTakt * 10 ) / 2;
													atg.getItem( "Blinken" ).getScaledValue("Dauer").set( blinkWert );
													}
												}
											else
												{
												atg.getItem( "Blinken" ).getScaledValue( "Dauer" ).setText( "aus" );
												}
											if( sollZeitpunkt < ( ( new Date().getTime() ) - ( 60000 * 10000 ) ) )
												{
												sollZeitpunkt = aStandardAbsendeZeit;
												}
											// Aktion ausgeben
											resultatAnzeige =
												new ResultData(
													objektAnzeige,
													new DataDescription(
														atgAnzeige, asp ),
													sollZeitpunkt, atg );
											}
										if( pidAtg.equals( "atg.tlsWzgStellZustand" ) )
											{
											// Modus eintragen
											atg.getScaledValue( "AnzeigePrinzip" ).setText(
												anzeigenPrinzip );
											// InhaltsCode
											atg.getArray( "WVZAnzeige" ).setLength(0);
											// The change text travels as a single StellCode with
											// code 0. WVZAnzeige and GruppenDefinition stay empty,
											// and TextDefinition is sized below.
											atg.getArray( "StellCode" ).setLength(1);
											atg.getArray( "TextDefinition" ).setLength(0);
											atg.getArray( "GruppenDefinition" ).setLength(0);
											atg.getArray( "StellCode" ).getItem(0).getUnscaledValue(
												"Code" ).set( 0 );
											String blinkStatus =
												deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinken" ).getValueText()
													.equals(
														"Ja" ) ? "ein" : "aus";
											// Status setzen
											atg.getArray( "StellCode" ).getItem(0).getItem(
												"Blinken" ).getScaledValue( "Status" ).setText(
												blinkStatus );
											if( blinkStatus.equals( "ein" ) )
												{
												if( deDaten.getItem( "Eigenschaft" )
													.getScaledValue( "Blinktakt" ).isState() ) // Fix 5Hz
													{
													atg.getArray( "StellCode" ).getItem(0).getItem("Blinken").getScaledValue("Dauer").set( 5 );
													}
												else
													{
													// Umrechnung von Sendung Blinktakt in Absende Takt
													double blinkTakt =
														deDaten.getItem( "Eigenschaft" )
															.getScaledValue( "Blinktakt" )
															.doubleValue();
													// Same clamping and conversion, written into the
													// single StellCode element.
													if( blinkTakt < 1 )
														{
														blinkTakt = 1;
														}
													;
													if( blinkTakt > 3 )
														{
														blinkTakt = 3;
														}
													// Berechnung der Takte aus Hz
													int blinkWert = ( int ) ( blinkTakt * 10 ) / 2;
													atg.getArray( "StellCode" ).getItem(0).getItem( "Blinken" ).getScaledValue("Dauer").set( blinkWert );
													}
												}
											else
												{
												atg.getArray( "StellCode" ).getItem(0).getItem(
													"Blinken" ).getScaledValue( "Dauer" ).setText(
													"aus" );
												}
											// Status
											atg.getArray( "StellCode" ).getItem(0).getItem(
												"Status" ).getScaledValue( "Fehler" ).setText(
												"ok" );
											atg.getArray( "StellCode" ).getItem(0).getItem(
												"Status" ).getScaledValue( "Programm" ).setText(
												"abgeschlossen" );
											// Zeichenobjekte des Wechseltextes
											Data.ReferenceValue[] listeFontObjekt =
												datenWechseltext.getReferenceArray( "Textdefinition" )
													.getReferenceValues();
											// One TextDefinition element is written per character.
											// index advances in step with Position.
											atg.getArray( "TextDefinition" )
												.setLength(listeFontObjekt.length );
											int index = 0;
											// alle Zeichen durchlaufen
											for( int Position = 0; Position < listeFontObjekt.length; Position++ )
												{
												String pidFont =
													listeFontObjekt[Position].getSystemObject()
														.getPid();
												// Leerzeichen default
												int Zeichencode = 32;
												ZeichenUmsetzungTls zeichenUmsetzungTls = null;
												// nur mit vorhandener Zeichenumsetzung
												if( listeZeichenUmsetzungTlsZeichen != null )
													{
													zeichenUmsetzungTls =
														( ZeichenUmsetzungTls ) listeZeichenUmsetzungTlsZeichen
															.get( pidFont );
													if( zeichenUmsetzungTls != null )
														{
														Zeichencode =
															zeichenUmsetzungTls.getZeichencode();
														}
													else
														{
														// Leerzeichen wenn kein Zeichen zur Font definiert
														Zeichencode = 32;
														}
													}
												// ein Zeichen je Textdefinition
												atg.getArray( "TextDefinition" ).getItem(index++)
													.getTextValue( "Text" )
													.setText( 
												String.format( "%c", Zeichencode )
													.toString() );
												}
											if( sollZeitpunkt < ( ( new Date().getTime() ) - ( 60000 * 10000 ) ) )
												{
												sollZeitpunkt = aStandardAbsendeZeit;
												}
											// Aktion ausgeben
											resultatAnzeige =
												new ResultData(
													objektAnzeige,
													new DataDescription(
														atgAnzeige, asp ),
													sollZeitpunkt, atg );
											}
										// nur der erste passende Eintrag wird verwendet
										break;
										}
									}
								}
							}
						}
					else
						{
						m_debug.error( "Wechseltext nur mit einer DE möglich" );
						}
					}
				}
			}
		return resultatAnzeige;
		}

	/**
	 * Wzg, Grundzustand Änderung, TLS, WzgWechseltext, bestimmt das Blinken von WVZ, Typabhängig
	 * 
	 * @param aSollEigenschaft aktuelles SOLL Daten Objekt, das zur Ansteuerung der Anzeige verwendet werden soll
	 * @param aIst interpretierte Daten
	 * @return modifizierter Ist-Datensatz
	 */
	protected Data tlsWzgWechselTextBlinken( final Data aSollEigenschaft, final Data aIst )
		{
		return tlsWzgBlinken( aSollEigenschaft, aIst );
		}

	/**
	 * Wzg, Grundzustand Änderung, TLS, WzgStellCode, bestimmt das Blinken von WVZ, Typabhängig
	 * 
	 * @param aSollEigenschaft aktuelles SOLL Daten Objekt, das zur Ansteuerung der Anzeige verwendet werden soll
	 * @param aIst bereits der interpretierte Ist-Datensatz
	 * @return modifizierter Ist-Datensatz
	 */
	protected Data tlsWzgWvzStellZustandBlinken( final Data aSollEigenschaft, final Data aIst )
		{
		return tlsWzgBlinken( aSollEigenschaft, aIst );
		}

	/**
	 * Wzg, Grundzustand Änderung, TLS, bestimmt das Blinken von WVZ, Typabhängig
	 * 
	 * @param aSollEigenschaft aktuelles SOLL Daten Objekt, das zur Ansteuerung der Anzeige verwendet werden soll
	 * @param aIst bereits der interpretierte Ist-Datensatz
	 * @return modifizierter Ist-Datensatz
	 */
	protected Data tlsWzgBlinken( final Data aSollEigenschaft, final Data aIst )
		{
		// Blinken Default
		Data.NumberValue blinken = aIst.getItem( "Eigenschaft" ).getScaledValue( "Blinken" );
		// The defaults are written first, so every call resets blinking, including the calls with
		// null from the no-data branches.
		blinken.setText( "Nein" );
		Data.NumberValue blinkTakt = aIst.getItem( "Eigenschaft" ).getScaledValue( "Blinktakt" );
		blinkTakt.setText( "Undefiniert" );
		// Without SOLL data the defaults Nein and Undefiniert remain. With Status "ein" the
		// unscaled Dauer is multiplied by 200 and stored unscaled as Blinktakt, so Dauer 5 gives
		// 1000 and Dauer 15 gives 3000. Any other status keeps the defaults. The SOLL data must
		// carry an item Blinken with Status and Dauer, which is why callers pass the StellCode or
		// WVZAnzeige element for atg.tlsWzgStellZustand.
		if( aSollEigenschaft != null )
			{
			// Blinken ?
			if( aSollEigenschaft.getItem( "Blinken" ).getTextValue( "Status" ).getValueText()
				.equals( "ein" ) )
				{
				// Blinkdauer umrechnen
				int wartezeit =
					aSollEigenschaft.getItem( "Blinken" ).getUnscaledValue( "Dauer" ).intValue() * 200;
				blinken = aIst.getItem( "Eigenschaft" ).getScaledValue( "Blinken" );
				blinken.setText( "Ja" );
				blinkTakt = aIst.getItem( "Eigenschaft" ).getUnscaledValue( "Blinktakt" );
				blinkTakt.set( wartezeit );
				}
			}
		return aIst;
		}

	/**
	 * Gibt die Listen zurück, die im Konstruktor gesetzt werden.
	 * 
	 * @return Liste mit den zur Anzeige gehörigen TLS-Anzeigen
	 */
	public HashMap getListeAnzeigeAktorTlsAnzeige()
		{
		return m_listeAnzeigeAktorTlsAnzeige;
		}

	/**
	 * Gibt die Listen zurück, die im Konstruktor gesetzt werden.
	 * 
	 * @return Liste mit den zur Anzeige gehörigen Ziel-Objekten
	 */
	public HashMap getListeAnzeigeAktorTlsDes()
		{
		return m_listeAnzeigeAktorTlsDes;
		}

	/**
	 * Gibt die Listen zurück, die im Konstruktor gesetzt werden.
	 * 
	 * @return Liste mit den IST-Datenobjekten, die entsprechend den Messwerten angepasst werden
	 */
	public HashMap getListeAnzeigeEigenschaftIst()
		{
		return m_listeAnzeigeEigenschaftIst;
		}

	/**
	 * Gibt die Listen zurück, die im Konstruktor gesetzt werden.
	 * 
	 * @return Liste mit den Status der Anzeige
	 */
	public HashMap getListeAnzeigeStatus()
		{
		return m_listeAnzeigeStatus;
		}

	/**
	 * Kann Freie Grafik ausgeben
	 * 
	 * @return boolean, true wenn freie Grafik
	 */
	public boolean isKannFreieGrafik()
		{
		return m_kannFreieGrafik;
		}

	/**
	 * Setzt die Eigenschaft auf Freie Grafik
	 * 
	 * @param aKannFreieGrafik boolean, true wenn freie Grafik
	 */
	public void setKannFreieGrafik( final boolean aKannFreieGrafik )
		{
		this.m_kannFreieGrafik = aKannFreieGrafik;
		}

	/**
	 * Kann freien Text ausgeben
	 * 
	 * @return boolean, true wenn Text
	 */
	public boolean isKannFreiText()
		{
		return m_kannFreiText;
		}

	/**
	 * Setzt die Eigenschaft auf Freien Text
	 * 
	 * @param aKannFreiText boolean, true wenn Text
	 */
	public void setKannFreiText( final boolean aKannFreiText )
		{
		this.m_kannFreiText = aKannFreiText;
		}

	// *******************************************
	// Ab hier Hilfsmethoden für Anzeigen
	// *******************************************
	/**
	 * Bestimmt den Status der Anzeige anhand MeldungsStatus und gibt diesen aus, zur Ausgabe muss eine Liste von Status
	 * beachtet werden.
	 * 
	 * @param aPidQuelle PidQuelle als Anzeigenpid, ansteuerndes System, DE
	 * @param aMeldungsStatus String mit dem die Anzeige, -methode als Meldungstext vergeben wird
	 * @param aStatus statischer int Wert für den Status der Anzeige
	 * @return String, der das Endergebnis als Meldung beinhaltet
	 */
	protected String statusBestimmen( final String aPidQuelle, final String aMeldungsStatus, final int aStatus )
		{
		String status = null;
		// The per-display map is created on first use and kept in m_listeAnzeigeStatus, so the
		// recorded states persist across calls for the same display pid. This requires the status
		// map from the four-map constructor.
		HashMap listeStatus = ( HashMap ) getListeAnzeigeStatus().get( aPidQuelle );
		if( listeStatus == null )
			{
			listeStatus = new HashMap();
			getListeAnzeigeStatus().put( aPidQuelle, listeStatus );
			}
		// Bei Übergabe von Methoden muss man verhindern dass Status der falschen Methoden mit
		// einfließen
		// k. A. keine Methode
		if( aMeldungsStatus != null )
			{
			// Each method keeps its own entry under its name, so an OK from one method cannot hide
			// a fault still recorded by another. A method clears its own fault only by reporting
			// again with a lower value. A null method name records nothing and only recomputes the
			// aggregate.
			boolean eintragen = true;
			// For the two partial-failure handlers only OK and Teilstörung are stored. Any other
			// value is dropped and their previous entry stays in place, while the aggregate is
			// still returned.
			if( aMeldungsStatus.equals( "tlsWzgGestörteTextPositionen" ) )
				{
				if( ( aStatus != STATUS_TEILSTOERUNG ) && ( aStatus != STATUS_OK ) )
					{
					eintragen = false;
					}
				}
			if( aMeldungsStatus.equals( "tlsWzgNichtDarstellbareWVZ" ) )
				{
				if( ( aStatus != STATUS_TEILSTOERUNG ) && ( aStatus != STATUS_OK ) )
					{
					eintragen = false;
					}
				}
			// eintragen
			if( eintragen )
				{
				listeStatus.put( aMeldungsStatus, aStatus );
				}
			}
		// höchste Fehlermeldung bestimmen
		int statusWert = 0;
		// The aggregate is the largest value recorded for this display across all methods, so the
		// numeric order of the STATUS_ constants is the severity order. Example:
		// {tlsGloDeFehler=0, tlsWzgGestörteTextPositionen=1, tlsWzgStellZustand=5} yields 5,
		// "Undefiniert". An empty inner map yields STATUS_OK.
		int hoechstWert = STATUS_OK;
		for( Iterator<String> iter = listeStatus.keySet().iterator(); iter.hasNext(); )
			{
			String schluessel = iter.next();
			statusWert = ( ( Integer ) listeStatus.get( schluessel ) ).intValue();
			// Status höher als bisher gefundene Werte
			if( statusWert > hoechstWert )
				{
				hoechstWert = statusWert;
				}
			}
		status = statusAusWertBestimmen( hoechstWert );
		return status;
		}

	/**
	 * Bestimmt den Text anhand eines Statuswertes, der als statische Werte definiert sind
	 * 
	 * @param aWert statischer int Wert für den Status der Anzeige
	 * @return String der den Status als Text beinhaltet
	 */
	protected String statusAusWertBestimmen( final int aWert )
		{
		// Values outside 0 to 6 match no case and yield "OK".
		String ergebnis = "OK";
		switch( aWert )
			{
			case STATUS_OK:
				{
				ergebnis = "OK";
				break;
				}
			case STATUS_TEILSTOERUNG:
				{
				ergebnis = "Teilstörung";
				break;
				}
			case STATUS_GESTOERT:
				{
				ergebnis = "Gestört";
				break;
				}
			case STATUS_STROMAUSFALL:
				{
				ergebnis = "Stromausfall";
				break;
				}
			case STATUS_TÜRKONTAKT:
				{
				ergebnis = "Türkontakt";
				break;
				}
			case STATUS_UNDEFINIERT:
				{
				ergebnis = "Undefiniert";
				break;
				}
			case STATUS_KOMMUNIKATIONSAUSFALL:
				{
				ergebnis = "Kommunikationsausfall";
				break;
				}
			}
		return ergebnis;
		}
	}
