/*
 * Receives TLS result records and turns them into display and display cross-section state by
 * calling conversion classes through reflection. update looks up each record's object pid in the
 * display actor map and then in the cross-section actor map. For every configured global
 * conversion with a module name, it calls the matching Abarbeiten method with that class name, and
 * it falls back to a default class when none succeeded. Each call builds the class with the shared
 * maps, picks a method from a table by attribute group and aspect pid, and invokes it on the
 * record. When that method returns Data, the call publishes a new ResultData for the actor's
 * object through the inherited publizieren.
 */
package cyvivik.kex.tls.kex;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.ClientSenderInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import cyvivik.kex.tls.AnzeigeAktorTls;
import cyvivik.kex.tls.AnzeigeQuerschnittAktorTls;
import cyvivik.kex.tls.AnzeigeQuerschnittTypUmsetzungTls;
import cyvivik.kex.tls.AnzeigeTypUmsetzungTls;
import cyvivik.kex.tls.GlobalUmsetzung;
import cyvivik.kex.tls.ZwischenschichtAq;

/**
 * <code>KexInputAnzeige</code> - Empfaenger von Anzeigeanforderungen aus dem Konfigurationsbereich.
 * 
 */
public class KexInputAnzeige 
extends KexInput
implements ClientReceiverInterface, ClientSenderInterface {
	
	// Debug Logger
	private static Debug m_debug;

	// Standard Verbindung / Authentifizierung
	private ClientDavInterface m_connection;

	// Zwischenschicht AQ
	private ZwischenschichtAq m_zwischenschichtAq;

	// DataModel
	private DataModel m_dataModel;

	// Globalen Zustand in applikatiesn Zustand fuer Anzeigen umsetzen

	private HashMap m_listeAnzeigeAktorTlsDes;
	/**
	 * The four display maps come from the caller and are passed, in the order Des, Anzeige,
	 * EigenschaftIst, Status, to the four-HashMap constructor of each display conversion class.
	 * The Des map is looked up by the pid of the object a record belongs to.
	 */
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeAktorTlsAnzeige;
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeEigenschaftIst;
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeStatus;

	// Globalen Zustand in applikatiesn Zustand fuer Anzeigenquerschnitte umsetzen

	private HashMap m_listeAnzeigeQuerschnittAktorTlsDes;
	/**
	 * The cross-section maps are read from the ZwischenschichtAq once, in the constructor. They
	 * are passed in the order Des, Anzeige, EigenschaftIst, SchaltbarkeitNba, Status to the
	 * five-HashMap constructor of each cross-section conversion class.
	 */
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeQuerschnittAktorTlsAnzeige;
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeQuerschnittEigenschaftIst;
	@SuppressWarnings("unchecked")
	private HashMap m_listeAnzeigeQuerschnittSchaltbarkeitNba;
	@SuppressWarnings("unchecked")
	private HashMap<String,HashMap> m_listeAnzeigeQuerschnittStatus;

	// Name der Default AnzeigeTypUmsetzungTls
	private String klassenNameDefaultAnzeige = "cyvivik.kex.tls.AnzeigeTypUmsetzungTlsDefault";

	// Name der Default AnzeigeQuerschnittTypUmsetzungTls
	private	String klassenNameDefaultAnzeigeQuerschnitt = 
		"cyvivik.kex.tls.AnzeigeQuerschnittTypUmsetzungTlsDefault";

	// Liste der Umsetzungsmehoden der Anzeigen

	private String[][] m_anzeigeMethoden = {
			{ "atg.tlsGloDeFehler", 			"asp.tlsAntwort",		"tlsGloDeFehler" },
			{ "atg.tlsGloKanalSteuerung", 		"asp.parameterIst",		"tlsGloKanalSteuerung" },
			{ "atg.tlsWzgGestörteTextPositionen", "", 					"tlsWzgGestörteTextPositionen" },
			{ "atg.tlsWzgNichtDarstellbareWVZ", "",						"tlsWzgNichtDarstellbareWVZ" },
			{ "atg.tlsWzgWechselText", 			"",						"tlsWzgWechselText" },
			{ "atg.tlsWzgWvzStellZustand", 		"",						"tlsWzgWvzStellZustand" },
			{ "atg.tlsWzgStellZustand", 		"",						"tlsWzgStellZustand" }
	};
	
	// Liste der Umsetzungsmehoden der AnzeigeQuerschnitte

	private String[][] m_anzeigeQuerschnittMethoden = {
			{ "atg.tlsGloDeFehler", 			"asp.tlsAntwort",		"tlsGloDeFehler" },
			{ "atg.tlsGloKanalSteuerung", 		"asp.parameterIst",		"tlsGloKanalSteuerung" },
			{ "atg.tlsWzgHelligkeit", 			"asp.tlsZustand",		"tlsWzgHelligkeit" },
			{ "atg.tlsWzgBetriebsArt", 			"asp.parameterIst",		"tlsWzgBetriebsArt" },
			{ "atg.tlsWzgBetriebsArt", 			"asp.tlsVorgabeBedienung","tlsWzgBetriebsArtNba" }
	};

	/**
	 * KexInputAnzeige - Standardkonstruktor
	 * 
	 * @param connection
	 * @param zwischenschichtAq
	 * @param listeAnzeigeAktorTlsDes
	 * @param listeAnzeigeAktorTlsAnzeige
	 * @param listeAnzeigeEigenschaftIst
	 * @param listeAnzeigeStatus
	 */
	public KexInputAnzeige( 
			ClientDavInterface connection,
			ZwischenschichtAq zwischenschichtAq,
			HashMap listeAnzeigeAktorTlsDes, 
			HashMap listeAnzeigeAktorTlsAnzeige,
			HashMap listeAnzeigeEigenschaftIst, 
			HashMap listeAnzeigeStatus )
	{
		m_debug 						= Debug.getLogger();
		m_connection 					= connection;
		m_zwischenschichtAq 			= zwischenschichtAq;
		m_dataModel 					= m_connection.getDataModel();
		m_listeAnzeigeAktorTlsDes 		= listeAnzeigeAktorTlsDes;
		m_listeAnzeigeAktorTlsAnzeige 	= listeAnzeigeAktorTlsAnzeige;
		m_listeAnzeigeEigenschaftIst 	= listeAnzeigeEigenschaftIst;
		m_listeAnzeigeStatus 			= listeAnzeigeStatus;
		
		m_listeAnzeigeQuerschnittAktorTlsDes 		= m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyDes();
		m_listeAnzeigeQuerschnittAktorTlsAnzeige 	= m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyAnzeige();
		m_listeAnzeigeQuerschnittEigenschaftIst 	= m_zwischenschichtAq.getListeAnzeigeQuerschnittEigenschaftIst();
		m_listeAnzeigeQuerschnittSchaltbarkeitNba 	= m_zwischenschichtAq.getListeAnzeigeQuerschnittSchaltbarkeitNba();
		m_listeAnzeigeQuerschnittStatus 			= m_zwischenschichtAq.getListeAnzeigeQuerschnittStatus();
	}

	/* Basisinterface ClientReceiverInterface */

	public void update( ResultData[] daten )
	{
		// Datensaetze durchgehen
		for( int z=0; z<daten.length; z++ )
		{
			// Set per record and shared by both blocks below: a successful display conversion also
			// keeps the cross-section default from running for the same record.
			boolean umgesetzt = false;
			ResultData datum = daten[z];

			// Systemobjekt
			SystemObject systemObjekt = datum.getObject();
			// Attributgruppe
			AttributeGroup atg = datum.getDataDescription().getAttributeGroup();
			// Aspekt
			Aspect asp = datum.getDataDescription().getAspect();

			// -------------------------------
			// AnzeigeTypUmsetzungTls abarbeiten
			// -------------------------------

			// AnzeigeAktorTls bestimmen
			AnzeigeAktorTls anz = (AnzeigeAktorTls)m_listeAnzeigeAktorTlsDes.get( systemObjekt.getPid() );
			// Wenn Anzeige gefunden, dann AnzeigeUmsetzungen abarbeiten
			if( anz != null )
			{
				m_debug.fine( "Umsetzung " + anz.getAnzeigeTypUmsetzung().getPid() + " " + datum.toString() );
				// AnzeigeTypUmsetzungTls bestimmen
				AnzeigeTypUmsetzungTls anzeigeTypUmsetzung = anz.getAnzeigeTypUmsetzung();
				// Anzahl der GlobalUmsetzungen bestimmen
				int anzahlUmsetzungen = anzeigeTypUmsetzung.getListeGlobalUmsetzung().size();
				// ueber die GlobalUmsetzungen iterieren und Navigationen Abarbeiten
				for( int j=0; j<anzahlUmsetzungen; j++ )
				{
					// j is passed on as this conversion's position in the list; the default call
					// below passes -1 because it belongs to no list entry.
					GlobalUmsetzung umsetzung = anzeigeTypUmsetzung.getListeGlobalUmsetzung().get( j );
					// Umsetzungsmodul abarbeiten
					if( umsetzung.getUmsetzungsModul() != null )
					{
						// Entries without a module name are skipped. Success means a table method
						// was found and invoked without a caught exception, even if it produced no
						// data.
						if( anzeigeUmsetzungAbarbeiten( umsetzung.getUmsetzungsModul(), 
								datum, systemObjekt, atg, asp, anzeigeTypUmsetzung, j ) ) umgesetzt = true;
					}
				}
				
				// Reached when the list is empty, when every module name is null, or when no
				// module had a method for this group and aspect, e.g. atg.tlsGloDeFehler arriving
				// with an aspect other than asp.tlsAntwort.
				if( umgesetzt == false )
				{
					anzeigeUmsetzungAbarbeiten( klassenNameDefaultAnzeige, 
							datum, systemObjekt, atg, asp, anzeigeTypUmsetzung, -1 );
				}
			}

			// -------------------------------
			// AnzeigeQuerschnittTypUmsetzungTls abarbeiten
			// -------------------------------

			// AnzeigeQuerschnittAktorTls bestimmen
			AnzeigeQuerschnittAktorTls anzAq = (AnzeigeQuerschnittAktorTls)m_listeAnzeigeQuerschnittAktorTlsDes.get( systemObjekt.getPid() );
			// Wenn AnzeigeQuerschnitt gefunden, dann AnzeigeQuerschnittUmsetzungen abarbeiten
			if( anzAq != null )
			{
				m_debug.fine( "Umsetzung " + anzAq.getAnzeigeQuerschnittTypUmsetzung().getPid() + " " + datum.toString() );
				// AnzeigeQuerschnittTypUmsetzungTls bestimmen
				AnzeigeQuerschnittTypUmsetzungTls anzeigeAqTypUmsetzung = anzAq.getAnzeigeQuerschnittTypUmsetzung();
				// Anzahl der GlobalUmsetzungen bestimmen
				int anzahlUmsetzungen = anzeigeAqTypUmsetzung.getListeGlobalUmsetzung().size();
				// ueber die GlobalUmsetzungen iterieren und Navigationen Abarbeiten
				for( int j=0; j<anzahlUmsetzungen; j++ )
				{
					GlobalUmsetzung umsetzung = anzeigeAqTypUmsetzung.getListeGlobalUmsetzung().get( j );
					// Umsetzungsmodul abarbeiten
					if( umsetzung.getUmsetzungsModul() != null )
					{
						// Same rules as the display loop, but routed to the cross-section method
						// table and the five-map constructor.
						if( anzeigeQuerschnittUmsetzungAbarbeiten( umsetzung.getUmsetzungsModul(), 
								datum, systemObjekt, atg, asp, anzeigeAqTypUmsetzung, j ) ) umgesetzt = true;
					}
				}
				
				if( umgesetzt == false )
				{
					anzeigeQuerschnittUmsetzungAbarbeiten( klassenNameDefaultAnzeigeQuerschnitt, 
							datum, systemObjekt, atg, asp, anzeigeAqTypUmsetzung, -1 );
				}
			}
		}
	}

	/**
	 * Umsetzung einer Anzeige anstossen
	 * 
	 * @param data
	 * @param systemObjekt
	 * @param atg
	 * @param asp
	 * @param klassenNameUmsetzung
	 * @param anzeigeTypUmsetzung
	 * @param index
	 * 
	 * @return boolean
	 */
	@SuppressWarnings("unchecked")
	public boolean anzeigeUmsetzungAbarbeiten( String klassenNameUmsetzung, ResultData data, SystemObject systemObjekt, 
			AttributeGroup atg, Aspect asp, 
			AnzeigeTypUmsetzungTls anzeigeTypUmsetzung, int index )
	{
		// Becomes true once a table method has been invoked without a caught exception; it does
		// not depend on whether that method returned data or whether anything was sent.
		boolean erfolg = false;
		Class klasse = null;
		String methodenName = null;
		
		m_debug.fine( "anzeigeUmsetzungAbarbeiten " + klassenNameUmsetzung + " object " + systemObjekt +
				" result " + data );
		
		// Class.forName needs a fully qualified name, as in klassenNameDefaultAnzeige, and a new
		// instance of the class is created on every call.
		try {
			// Klasse der Umsetzung laden
			klasse = Class.forName( klassenNameUmsetzung );
			// Umsetzungsobjekt bestimmen
			Class[] args = new Class[4];
			// The class must offer a public constructor with exactly four HashMap parameters.
			// Otherwise getConstructor throws NoSuchMethodException, which is logged below while
			// methodenName is still null.
			args[0] = HashMap.class;
			args[1] = HashMap.class;
			args[2] = HashMap.class;
			args[3] = HashMap.class;
			Constructor constructor = klasse.getConstructor( args );
			// The same map objects are passed on every call, so whatever a conversion stores in
			// them is visible to later calls.
			Object instanz = constructor.newInstance( m_listeAnzeigeAktorTlsDes, m_listeAnzeigeAktorTlsAnzeige, 
	    			m_listeAnzeigeEigenschaftIst, m_listeAnzeigeStatus );
			// Methode bestimmen
			Method methode = null;
			// Suche Methode fuer Umsetzung im Array
			for( int z=0; z<m_anzeigeMethoden.length; z++ )
			{
				// The first matching row wins, and an empty aspect column matches any aspect. For
				// example, atg.tlsWzgStellZustand under any aspect selects tlsWzgStellZustand,
				// while atg.tlsGloKanalSteuerung matches only with asp.parameterIst.
				if( atg.getPid().equals( m_anzeigeMethoden[z][ZwischenschichtAq.ATG] ) && 
						(m_anzeigeMethoden[z][ZwischenschichtAq.ASP].length() == 0 ||
								asp.getPid().equals( m_anzeigeMethoden[z][ZwischenschichtAq.ASP] ) ) )
				{
					methodenName = m_anzeigeMethoden[z][2];
					// The selected method must be public and take a single ResultData. Its result
					// is cast to Data, and a null result means there is nothing to publish.
					methode = klasse.getMethod( methodenName, new Class[]{ResultData.class} );
					break;
				}
			}
			// Wenn Methode bestimmt, dann Umsetzung ausfuehren
			Data daten = null;
			// With no matching row, methode stays null, nothing is invoked and the method returns
			// false.
			if( methode != null )
			{
				// An exception thrown inside the conversion arrives wrapped as
				// InvocationTargetException and is only logged, so erfolg stays false.
				daten = (Data)methode.invoke( instanz, data );
				erfolg = true;
			}
			// Wenn Daten von Methode geliefert, dann publizieren
			if( daten != null )
			{
				// Bestimme zu sendendes Anzeigeobjekt
				SystemObject anzeige = null;
				// Anzeige bestimmen
				AnzeigeAktorTls anzAktor = (AnzeigeAktorTls)m_listeAnzeigeAktorTlsDes.get( systemObjekt.getPid() );
				// The actor is looked up again by pid, and the record is sent for the display
				// object that actor holds, with atg.anzeigeEigenschaftIst, asp.aqZustand and the
				// incoming record's data time.
				if( anzAktor != null ) anzeige = anzAktor.getAnzeige();
				// Wenn Anzeige vorhanden, dann Daten senden
				if( anzAktor != null )
				{
					// DataDescription erstellen
					DataDescription datenBeschreibung = new DataDescription( 
							m_dataModel.getAttributeGroup( "atg.anzeigeEigenschaftIst" ),
							m_dataModel.getAspect( "asp.aqZustand" ) );
					// ResultData Daten erzeugen
					ResultData resultat = new ResultData( anzeige, datenBeschreibung, data.getDataTime(), daten );
					// Datum sendend
					publizieren( (ClientDavConnection)m_connection, anzeige,
							m_dataModel.getAttributeGroup( "atg.anzeigeEigenschaftIst"), 
							m_dataModel.getAspect( "asp.aqZustand" ), resultat );
				}
			}

		} catch( ClassNotFoundException ex ) {
			m_debug.error( "Klasse '" + klasse + "' für das Abarbeiten der AnzeigeUmsetzung konnte nicht geladen werden." );
			ex.printStackTrace();
		}
		catch( NoSuchMethodException ex ) {
			m_debug.error( "Methode '" + methodenName + "()' in der Klasse '" + klasse + "' existiert nicht." );
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			m_debug.error( "InvocationTargetException" );
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			m_debug.error( "Fehler beim Zugriff auf die Methode '" + methodenName + "()' in der Klasse '" + klasse + "'." );
			ex.printStackTrace();
		} catch (InstantiationException ex) {
			m_debug.error( "Fehler bei der Instanziierung der Methode '" + methodenName + "()' in der Klasse '" + klasse + "'." );
			ex.printStackTrace();
		}
		
		return erfolg;
	}

	/**
	 * Umsetzung einer AnzeigeQuerschnitt anstossen
	 * 
	 * @param klassenNameUmsetzung
	 * @param data
	 * @param systemObjekt
	 * @param atg
	 * @param asp
	 * @param anzeigeQuerschnittTypUmsetzung
	 * @param index
	 * 
	 * @return boolean
	 */
	public boolean anzeigeQuerschnittUmsetzungAbarbeiten( String klassenNameUmsetzung, ResultData data, SystemObject systemObjekt, 
			AttributeGroup atg, Aspect asp, 
			AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzung, int index )
	{
		// Same result rule as anzeigeUmsetzungAbarbeiten: true once a table method was invoked,
		// whatever data it returned.
		boolean erfolg = false;
		Class klasse = null;
		String methodenName = null;
		
		m_debug.fine( "anzeigeQuerschnittUmsetzungAbarbeiten " + klassenNameUmsetzung + " object " + systemObjekt +
				" result " + data );
		
		try {
			// Klasse der Umsetzung laden
			klasse = Class.forName( klassenNameUmsetzung );
			// Umsetzungsobjekt bestimmen
			Class[] args = new Class[5];
			// A cross-section conversion class needs a public constructor with five HashMap
			// parameters, in the field order listed above.
			args[0] = HashMap.class;
			args[1] = HashMap.class;
			args[2] = HashMap.class;
			args[3] = HashMap.class;
			args[4] = HashMap.class;
			Constructor constructor = klasse.getConstructor( args );
			Object instanz = constructor.newInstance( m_listeAnzeigeQuerschnittAktorTlsDes, m_listeAnzeigeQuerschnittAktorTlsAnzeige, 
	    			m_listeAnzeigeQuerschnittEigenschaftIst, m_listeAnzeigeQuerschnittSchaltbarkeitNba, m_listeAnzeigeQuerschnittStatus );

			// Methode bestimmen
			Method methode = null;
			// Suche Methode fuer Umsetzung im Array
			for( int z=0; z<m_anzeigeQuerschnittMethoden.length; z++ )
			{
				// Worked case: atg.tlsWzgBetriebsArt with asp.parameterIst selects
				// tlsWzgBetriebsArt, and with asp.tlsVorgabeBedienung selects
				// tlsWzgBetriebsArtNba. With any other aspect no row matches, so this returns
				// false and update may fall back to the default class.
				if( atg.getPid().equals( m_anzeigeQuerschnittMethoden[z][ZwischenschichtAq.ATG] ) && 
						(m_anzeigeQuerschnittMethoden[z][ZwischenschichtAq.ASP].length() == 0 ||
								asp.getPid().equals( m_anzeigeQuerschnittMethoden[z][ZwischenschichtAq.ASP] ) ) )
				{
					methodenName = m_anzeigeQuerschnittMethoden[z][2];
					methode = klasse.getMethod( methodenName, new Class[]{ResultData.class} );
					break;
				}
			}
			// Wenn Methode bestimmt, dann Umsetzung ausfuehren
			Data daten = null;
			if( methode != null )
			{
				// A conversion exception is logged through the InvocationTargetException branch
				// and leaves erfolg false.
				daten = (Data)methode.invoke( instanz, data );
				erfolg = true;
			}
			// Wenn Daten von Methode geliefert, dann publizieren
			if( daten != null )
			{
				// Bestimme zu sendendes Anzeigeobjekt
				SystemObject anzeige = null;
				// Anzeige bestimmen
				AnzeigeQuerschnittAktorTls anzQAktor = 
					(AnzeigeQuerschnittAktorTls)m_listeAnzeigeQuerschnittAktorTlsDes.get( systemObjekt.getPid() );
				// The target is the cross-section object held by the actor for the incoming pid.
				// The sent record's attribute group is looked up by the name of the returned Data,
				// with aspect asp.aqZustand. The group handed to publizieren beside it is not part
				// of what is sent.
				if( anzQAktor != null ) anzeige = anzQAktor.getAnzeigeQuerschnitt();
				// Wenn Anzeige vorhanden, dann Daten senden
				if( anzQAktor != null )
				{
					// DataDescription erstellen
					DataDescription datenBeschreibung = new DataDescription( 
							m_dataModel.getAttributeGroup( daten.getName() ),
							m_dataModel.getAspect( "asp.aqZustand" ) );
					// ResultData Daten erzeugen
					ResultData resultat = new ResultData( anzeige, datenBeschreibung, data.getDataTime(), daten );
					// Datum sendend
					publizieren( (ClientDavConnection)m_connection, anzeige,
							m_dataModel.getAttributeGroup( "atg.anzeigeQuerschnittEigenschaftIst"), 
							m_dataModel.getAspect( "asp.aqZustand" ), resultat );
				}
			}

		} catch( ClassNotFoundException ex ) {
			m_debug.error( "Klasse '" + klasse + "' für das Abarbeiten der AnzeigeQuerschnittUmsetzung konnte nicht geladen werden." );
			ex.printStackTrace();
		}
		catch( NoSuchMethodException ex ) {
			m_debug.error( "Methode '" + methodenName + "()' in der Klasse '" + klasse + "' existiert nicht." );
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			m_debug.error( "InvocationTargetException" );
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			m_debug.error( "Fehler beim Zugriff auf die Methode '" + methodenName + "()' in der Klasse '" + klasse + "'." );
			ex.printStackTrace();
		} catch (InstantiationException ex) {
			m_debug.error( "Fehler bei der Instanziierung der Methode '" + methodenName + "()' in der Klasse '" + klasse + "'." );
			ex.printStackTrace();
		}
		
		return erfolg;
	}

	/**
	 * Returns the map object itself, so changes made through it affect the lookups in update.
	 */
	public HashMap getListeAnzeigeAktorTlsDes() {
		return m_listeAnzeigeAktorTlsDes;
	}

	public HashMap getListeAnzeigeQuerschnittAktorTlsDes() {
		return m_listeAnzeigeQuerschnittAktorTlsDes;
	}
}
