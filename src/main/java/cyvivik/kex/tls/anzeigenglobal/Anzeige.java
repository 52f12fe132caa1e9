package cyvivik.kex.tls.anzeigenglobal;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.ClientSenderInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.DataNotSubscribedException;
import de.bsvrz.dav.daf.main.OneSubscriptionPerSendData;
import de.bsvrz.dav.daf.main.ReceiveOptions;
import de.bsvrz.dav.daf.main.ReceiverRole;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.SendSubscriptionNotConfirmed;
import de.bsvrz.dav.daf.main.SenderRole;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import cyvivik.kex.tls.AnzeigeAktorTls;
import cyvivik.kex.tls.AnzeigeTypUmsetzungTls;
import cyvivik.kex.tls.GlobalUmsetzung;

/**
 * Diese Klasse repräsentiert eine (physikalische) Anzeige. Jede Anzeige hat
 * eine ObjektId und einen Anzeigetypumsetzer.
 */
public class Anzeige implements ClientReceiverInterface, ClientSenderInterface
{

	/**
	 * Referenz auf das Debug-Objekt
	 */
	private static Debug m_debug = Debug.getLogger();

	/** Konfigurationsobjekt */
	private ConfigurationObject m_anzeige;

	/** Verbindung zum Datenverteiler */
	private ClientDavInterface m_connection;

	/** Datenmodell */
	private DataModel m_dataModel;

	/**
	 * HashMap mit den AnzeigeAktorTls-Objekten, Schluessel ist die Des-Kennung.
	 */
	private HashMap<String, AnzeigeAktorTls> m_listeAnzeigeAktorTlsKeyDes;

	/**
	 * HashMap mit den AnzeigeAktorTls-Objekten. Der Key ist eine Anzeigen-PID.
	 */
	private HashMap<String, AnzeigeAktorTls> m_listeAnzeigeAktorTlsKeyAnzeige;

	/** Klasse, die die Default-Umsetzung realisiert */
	private String klassenNameDefault = "cyvivik.kex.tls.AnzeigeTypUmsetzungTlsDefault";

	/** Zuordnung Attributgruppe zu der Methode, die die Umsetzung realisiert */
	private String[][] methoden = {{
			"atg.anzeigeEigenschaftSoll", "anzeigeEigenschaftSoll"}};

	/** Anzeigetyp kann freie Grafik */
	private boolean m_kannFreieGrafik = false;
	
	/** Anzeigetyp kann freien Text */
	private boolean m_kannFreiText = false;

	/**
	 * Querschnittsanzeige, zu der diese Anzeige gehoert, sonst null.
	 */
	private AnzeigeQuerschnitt m_anzeigeQuerschnitt;

	/** Erzeugter Anzeigezustand soll verschickt werden */
	private boolean m_datenversandAngemeldet = false;

	/** Daten sind angemeldet */
	private boolean m_datenempfangAngemeldet = false;

	/**
	 * Konstruktor
	 * 
	 * @param connection
	 *            Verbindung zum Datenverteiler
	 * @param anzeige
	 *            Konfigurationsobjekt der Anzeige
	 * @param listeAnzeigeAktorTlsKeyDes
	 * @param listeAnzeigeAktorTlsKeyAnzeige
	 */
	public Anzeige(ClientDavInterface connection, ConfigurationObject anzeige,
			       HashMap<String, AnzeigeAktorTls> listeAnzeigeAktorTlsKeyDes,
			       HashMap<String, AnzeigeAktorTls> listeAnzeigeAktorTlsKeyAnzeige)
	{
		super();
		m_connection = connection;
		m_anzeige = anzeige;
		// Objekt zur Umsetzung im Konstruktor setzen
		m_listeAnzeigeAktorTlsKeyDes = listeAnzeigeAktorTlsKeyDes;
		m_listeAnzeigeAktorTlsKeyAnzeige = listeAnzeigeAktorTlsKeyAnzeige;
		m_dataModel = m_connection.getDataModel();

		// Requires atg.anzeige data on the object. If the AnzeigeTyp reference yields null, both
		// capability flags stay false.
		SystemObject anzeigeTyp = m_anzeige.getConfigurationData(
				m_dataModel.getAttributeGroup("atg.anzeige"))
				.getReferenceValue("AnzeigeTyp").getSystemObject();

		// Only the exact, case-sensitive text "Ja" sets a capability flag.
		if(anzeigeTyp != null)
		{
			// Hole Attributgruppe atgAnzeigeTyp
			Data dataAnzeigeTyp = anzeigeTyp.getConfigurationData(m_dataModel
					.getAttributeGroup("atg.anzeigeTyp"));

			// Hole die Attribute freie Grafik und freier Text aus der Attributgruppe
			// atgAnzeigeTyp
			this.setKannFreieGrafik(dataAnzeigeTyp
					.getScaledValue("KannFreieGrafik").getValueText()
					.equals("Ja"));
			this.setKannFreiText(dataAnzeigeTyp.getScaledValue("KannFreiText")
					.getValueText().equals("Ja"));
		}
	}

	/**
	 * Beginnt den Datenversand ueber connection, wenn noch nicht angemeldet.
	 */
	protected void anmeldungDatenversand(ClientSenderInterface csi)
	{
		// Repeated calls do nothing, so the sender is subscribed at most once until
		// abmeldungDatenversand.
		if(m_datenversandAngemeldet)
		{
			return;
		}

		AttributeGroup atgEigenschaftIst = m_dataModel
				.getAttributeGroup("atg.anzeigeEigenschaftIst");
		Aspect aspAnzeigeZustand = m_dataModel.getAspect("asp.aqZustand");
		DataDescription dDIst = new DataDescription(atgEigenschaftIst,
				aspAnzeigeZustand);

		m_debug.config("Anmeldung " + m_anzeige
				+ " " + dDIst);
		try
		{
			// The source role allows only one sender per object and data description. A second one
			// ends the whole process with exit code 1.
			m_connection.subscribeSender(csi, m_anzeige, dDIst,
					SenderRole.source());
		}
		catch(OneSubscriptionPerSendData e)
		{
			e.printStackTrace();
			System.exit(1);
		}

		// Reached only after a successful subscription, because the failure path exits the
		// process.
		this.m_datenversandAngemeldet = true;

	}

	/**
	 * Meldet sich beim Datenverteiler ab.
	 */
	protected void abmeldungDatenversand(ClientSenderInterface csi)
	{

		if(!m_datenversandAngemeldet)
		{
			return;
		}

		AttributeGroup atgEigenschaftIst = m_dataModel
				.getAttributeGroup("atg.anzeigeEigenschaftIst");
		Aspect aspAnzeigeZustand = m_dataModel.getAspect("asp.aqZustand");

		DataDescription dDIst = new DataDescription(atgEigenschaftIst,
				aspAnzeigeZustand);

		m_debug.config("Abmeldung " + m_anzeige
				+ " " + dDIst);

		// Object, description and csi must match those used in anmeldungDatenversand, so the
		// attribute group and aspect here must stay in step with it.
		m_connection.unsubscribeSender(csi, m_anzeige, dDIst);
		this.m_datenversandAngemeldet = false;
	}

	/**
	 * Meldet den Datenempfang beim Datenverteiler an, wenn noch nicht angemeldet.
	 */
	protected void anmeldungDatenempfang(ClientReceiverInterface cri)
	{
		if(m_datenempfangAngemeldet)
		{
			return;
		}
		
		AttributeGroup atgEigenschaftSoll = m_dataModel
				.getAttributeGroup("atg.anzeigeEigenschaftSoll");
		// Target data is received with asp.aqVorgabe, while the resulting state is sent with
		// asp.aqZustand.
		Aspect aspAnzeigeZustand = m_dataModel.getAspect("asp.aqVorgabe");
		DataDescription dDSoll = new DataDescription(atgEigenschaftSoll,
				aspAnzeigeZustand);

		m_debug.config("Anmeldung " + m_anzeige.getPid() + " " + dDSoll);
		
		m_debug.info("Anmeldung " + m_anzeige.getPid() + " " + dDSoll);
		
		try
		{
			// A NullPointerException from the subscription ends the process with exit code 1.
			m_connection.subscribeReceiver(cri, m_anzeige, dDSoll,
					ReceiveOptions.normal(), ReceiverRole.drain());
		}
		catch(NullPointerException nEx)
		{
			nEx.printStackTrace();
			System.exit(1);
		}

		this.m_datenempfangAngemeldet = true;
	}

	/**
	 * Meldet sich beim Datenverteiler ab.
	 */
	protected void abmeldungDatenempfang(ClientReceiverInterface cri)
	{
		if(!m_datenempfangAngemeldet)
		{
			return;
		}
		
		AttributeGroup atgEigenschaftSoll = m_dataModel
				.getAttributeGroup("atg.anzeigeEigenschaftSoll");
		Aspect aspAnzeigeZustand = m_dataModel.getAspect("asp.aqVorgabe");
		DataDescription dDSoll = new DataDescription(atgEigenschaftSoll,
				aspAnzeigeZustand);

		m_debug.config("Abmeldung " + m_anzeige.getPid() + " " + dDSoll);
		// Must use the same receiver as the subscription; with a cross-section display that is the
		// cross-section's receiver from getEmpfaenger.
		m_connection.unsubscribeReceiver(cri, m_anzeige, dDSoll);
		this.m_datenempfangAngemeldet = false;
	}

	/**
	 * Verarbeitet die empfangenen Datensaetze.
	 */
	public void update(ResultData[] results)
	{
		for (ResultData result : results) {
			// Each record is converted on its own with correction 0 and sent with timestamp 0, so
			// its data time is kept. A null result sends nothing for that record.
			ResultData ergebnis = anzeigeVerarbeiten(result, new Long(0));
			if(ergebnis != null)
			{
				datenSenden(ergebnis, 0);
			}
		}
	}

	/**
	 * Diese Methode nimmt ein ResultData Objekt entgegen und realisiert die Umsetzung.
	 * 
	 * @param result Anzeigedaten im bsvrz-Format
	 * @param nettoBruttoKorrektur
	 * @return das Ergebnis der Umsetzung oder null
	 */
	public ResultData anzeigeVerarbeiten(ResultData result, Long nettoBruttoKorrektur)
	{
		ResultData ergebnis = null;
		boolean  umgesetzt = false;
		SystemObject objekt = result.getObject();
		AttributeGroup attributgruppe = result.getDataDescription().getAttributeGroup();
		Aspect aspekt = result.getDataDescription().getAspect();
		// The lookup is by object pid. Without a registered actor the method returns null and
		// nothing is converted.
		AnzeigeAktorTls anzeigeAktorTls = this.m_listeAnzeigeAktorTlsKeyAnzeige.get(objekt.getPid());
		if(anzeigeAktorTls != null)
		{
			m_debug.fine("Umsetzung "+anzeigeAktorTls.getAnzeigeTypUmsetzung().getPid()+" " + result.toString());
			AnzeigeTypUmsetzungTls anzeigeTypUmsetzung = anzeigeAktorTls.getAnzeigeTypUmsetzung();
			// wie viel Umsetzungen sind in der Liste vorhanden
			long sizeListeGlobalUmsetzung = anzeigeTypUmsetzung.getListeGlobalUmsetzung().size();
			// The first module in list order that returns a non-null result wins. Entries without
			// a module are skipped.
			for(int i = 0; i < sizeListeGlobalUmsetzung; i++)
			{
				GlobalUmsetzung globalUmsetzung = anzeigeTypUmsetzung.getListeGlobalUmsetzung().get(i);
				if(globalUmsetzung.getUmsetzungsModul() != null)
				{
					ergebnis = this.umsetzungAbarbeiten(globalUmsetzung.getUmsetzungsModul(),
                                                        result,
                                                        nettoBruttoKorrektur,
                                                        objekt,
                                                        attributgruppe,
                                                        aspekt,
                                                        anzeigeTypUmsetzung,
                                                        i);
					if(ergebnis != null)
					{
						// Globale Umsetzung konnte Wandeln, andernfalls wird
						// die Default Umsetzung verwendet
						umgesetzt = true;
						break;
					}
				}
			}
			// The default class also runs when the list is empty, and it gets index -1.
			if(umgesetzt == false)
			{
				// Default Umsetzung herbeirufen
				ergebnis = this.umsetzungAbarbeiten(this.klassenNameDefault,
						                            result,
						                            nettoBruttoKorrektur,
						                            objekt,
						                            attributgruppe,
						                            aspekt,
						                            anzeigeTypUmsetzung,
						                            -1);
			}
		}
		return ergebnis;
	}

	/**
	 * Gibt an, ob Sendesteuerung unterstuetzt wird. Standardimplementation: nein.
	 *
	 * @param object
	 *            ein Systemobjekt
	 * @param description
	 *            eine Datenbeschreibung
	 */
	public boolean isRequestSupported(SystemObject object, DataDescription description)
	{
		return false;
	}

	/**
	 * Sendesteuerung. Standardimplementation: keine Implementation, Nachfrage wird ignoriert
	 *
	 * @param object
	 *            ein Systemobjekt, um das es geht
	 * @param description
	 *            zusaetzliche Daten zum genaueren Identifizieren der Nachfrage
	 * @param state
	 *            Zustand der Sendesteuerung
	 */
	public void dataRequest(SystemObject object, DataDescription description, byte state)
	{
	}

	/**
	 * Laedt das Umsetzungsmodul per Reflection, erzeugt eine Instanz und ruft die zur
	 * Attributgruppe passende Umsetzungsmethode auf.
	 * 
	 * @param umsetzungsModul
	 *            Klassenname des Umsetzungsmoduls
	 * @param result
	 *            die umzusetzenden Daten
	 * @param nettoBruttoKorrektur
	 * @param objekt
	 * @param attributGruppe
	 * @param aspekt
	 * @param anzeigeTypUmsetzung
	 * @param counterInListeGlobalUmsetzung
	 *            Index in der Liste der globalen Umsetzungen, -1 fuer die Default-Umsetzung
	 * @return das Ergebnis der Umsetzung oder null
	 */
	public ResultData umsetzungAbarbeiten(	String umsetzungsModul,
											ResultData result,
											Long nettoBruttoKorrektur,
											SystemObject objekt,
											AttributeGroup attributGruppe,
											Aspect aspekt,
											AnzeigeTypUmsetzungTls anzeigeTypUmsetzung,
											int counterInListeGlobalUmsetzung)
	{
		ResultData resultat = null;
		Class klasse = null;
		String method = null;
		m_debug.fine("anzeigeUmsetzungAbarbeiten " + umsetzungsModul + " object " + objekt + " result " + result);
		try
		{
			// A module needs a public constructor (HashMap, HashMap, boolean, boolean) and a
			// public method (ResultData, Long). A new instance is created on every call.
			klasse = Class.forName(umsetzungsModul);
			Class[] klassen = new Class[4];
			klassen[0] = HashMap.class;
			klassen[1] = HashMap.class;
			klassen[2] = boolean.class;
			klassen[3] = boolean.class;
			Constructor konstruktor = klasse.getConstructor(klassen);
			Object obj = konstruktor.newInstance(m_listeAnzeigeAktorTlsKeyDes,
			                             m_listeAnzeigeAktorTlsKeyAnzeige,
			                             this.isKannFreieGrafik(),
			                             this.isKannFreiText());
			Method methode = null;
			for(int j = 0; j < this.methoden.length; j++)
			{
				// Only atg.anzeigeEigenschaftSoll is mapped. Any other attribute group leaves
				// methode null and yields null without an exception.
				if(attributGruppe.getPid().equals(this.methoden[j][0]))
				{
					method = this.methoden[j][1];
					methode = klasse.getMethod(method, new Class[]{ResultData.class, Long.class});
					break;
				}
			}
			if(methode != null)
			{
				resultat = (ResultData)methode.invoke(obj, new Object[]{result,
				                                                           nettoBruttoKorrektur});
			}
			return resultat;
		}
		catch(ClassNotFoundException e)
		{
			// Every reflection failure is only logged and returns null, so the caller moves on to
			// the next module or the default.
			m_debug.error("Klasse '" + umsetzungsModul + "' für das Abarbeiten der Anzeigenumsetzung konnte nicht geladen werden.");
			e.printStackTrace();
		}
		catch(NoSuchMethodException e)
		{
			// If the constructor is what is missing, method is still null when this message is
			// built.
			m_debug.error("Methode '" + method + "()' in der Klasse '" + klasse + "' existiert nicht.");
			e.printStackTrace();
		}
		catch(InvocationTargetException e)
		{
			m_debug.error("InvocationTargetException");
			e.printStackTrace();
		}
		catch(IllegalAccessException e)
		{
			m_debug.error("Fehler beim Zugriff auf die Methode '" + method + "()' in der Klasse '" + klasse + "'.");
			e.printStackTrace();
		}
		catch(InstantiationException e)
		{
			m_debug.error("Fehler bei der Instanziierung der Methode '" + method + "()' in der Klasse '"
			              + klasse + "'.");
			e.printStackTrace();
		}
		return resultat;
	}

	/**
	 * @return true, wenn der Anzeigetyp freie Grafik kann
	 */
	public boolean isKannFreieGrafik()
	{
		return m_kannFreieGrafik;
	}

	public void setKannFreieGrafik(boolean kannFreieGrafik)
	{
		this.m_kannFreieGrafik = kannFreieGrafik;
	}

	public boolean isKannFreiText()
	{
		return m_kannFreiText;
	}

	/**
	 * @param kannFreiText the kannFreiText to set
	 */
	public void setKannFreiText(boolean kannFreiText)
	{
		this.m_kannFreiText = kannFreiText;
	}

	/**
	 * Diese Methode liefert die Referenz auf die Querschnittanzeige zurueck.
	 * 
	 * @return die Querschnittanzeige oder null
	 */
	public AnzeigeQuerschnitt getAnzeigeQuerschnitt()
	{
		return m_anzeigeQuerschnitt;
	}

	public void setAnzeigeQuerschnitt(AnzeigeQuerschnitt anzeigeQuerschnitt)
	{
		this.m_anzeigeQuerschnitt = anzeigeQuerschnitt;
	}
	
	/**
	 * Diese Methode liefert die Referenz auf das Empfaenger-Objekt fuer das Empfangen von
	 * Daten.
	 * <p/>
	 * Ist eine Querschnittanzeige gesetzt, so liefert diese Methode deren Empfaenger,
	 * andernfalls diese Anzeige selbst.
	 * 
	 * @return die Empfangskomponente
	 */
	public ClientReceiverInterface getEmpfaenger()
	{
		// With a cross-section display set, this delegates to it, so received data goes to that
		// object instead of this one.
		ClientReceiverInterface empfaenger = this;
		if(getAnzeigeQuerschnitt() != null)
		{
			empfaenger = getAnzeigeQuerschnitt().getEmpfaenger();
		}
		return empfaenger;
	}

	/**
	 * Diese Methode liefert die Referenz auf das Senderobjekt zurueck. Die Klasse implementiert
	 * selbst das ClientSenderInterface, sodaß sie selbst zurueckgegeben wird.
	 * @return der Sender
	 */
	public ClientSenderInterface getSender()
	{
		return this;
	}

	/**
	 * Diese Methode liefert die Pid der Anzeige.
	 * 
	 * @return die Pid
	 */
	public String getPid()
	{
		return m_anzeige.getPid();
	}

	/**
	 * Diese Methode meldet den Empfaenger aus getEmpfaenger() fuer den Datenempfang an.
	 */
	public void anmeldungDatenempfang()
	{
		anmeldungDatenempfang(getEmpfaenger());
	}

	/**
	 * Diese Methode meldet den Sender aus getSender() fuer den Datenversand an.
	 */
	public void anmeldungDatenversand()
	{
		anmeldungDatenversand(getSender());
	}

	
	/**
	 * Diese Methode sendet die erzeugten Daten.
	 * @param result
	 * @param timestamp Datenzeit, 0 laesst die Datenzeit unveraendert
	 * @return true, wenn gesendet, false, wenn keine (bestaetigte) Sendeanmeldung besteht
	 */
	public boolean datenSenden(ResultData result, long timestamp)
	{

		// A timestamp of 0 leaves the data time of the result unchanged.
		if(timestamp != 0)
		{
			result.setDataTime(timestamp);
		}

		try
		{
			// Send failures are printed and reported as false; they are not rethrown.
			m_connection.sendData(result);
		}
		catch(DataNotSubscribedException e)
		{
			e.printStackTrace();
			return false;
		}
		catch(SendSubscriptionNotConfirmed e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the map passed to the constructor, not a copy.
	 */
	public HashMap<String, AnzeigeAktorTls> getListeAnzeigeAktorTlsKeyAnzeige()
	{
		return m_listeAnzeigeAktorTlsKeyAnzeige;
	}

}
