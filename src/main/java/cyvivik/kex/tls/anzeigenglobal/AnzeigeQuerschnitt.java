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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import cyvivik.kex.tls.AnzeigeQuerschnittAktorTls;
import cyvivik.kex.tls.AnzeigeQuerschnittTypUmsetzungTls;
import cyvivik.kex.tls.GlobalUmsetzung;
import cyvivik.kex.tls.ZwischenschichtAq;

/**
 * Klasse zum Abarbeiten globaler Anzeigequerschnitte (LSA, DSA, WVA...).
 * Eine globale Anzeigenquerschnittkomponente hält globale Daten einer 
 * Anzeigenquerschnitt-Umsetzungskomponente vor.
 */
public class AnzeigeQuerschnitt implements ClientReceiverInterface, ClientSenderInterface
{

	/** Debug-Objekt */
	private static Debug m_debug = Debug.getLogger();
	
	/** für Verbindung zum Datenverteiler benötigtes Objekt */
	private ConfigurationObject m_anzeigeQuerschnitt;
	
	/** Verbindung zum Datenverteiler */
	private ClientDavInterface m_connection;

	/** Verbindung der Standard-Aspekte zum Datenverteiler */
	private ZwischenschichtAq m_zwischenschichtAq;
	
	/** Datenmodell */
	private DataModel m_dataModel;

	/** Erzeuger-Objekt */
	private Dirigent m_dirigent = null;
	
	/**
	 * Keyed by the pid of the Anzeigequerschnitt object. It is looked up with getPid() when a Soll
	 * is processed.
	 */
	private HashMap<String, AnzeigeQuerschnittAktorTls>m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige;  	
	
	// Konstanten, die das Datenmodell betreffen
	private String klassenNameDefault = "cyvivik.kex.tls.AnzeigeQuerschnittTypUmsetzungTlsDefault";

	/**
	 * Auflistung aller Attributgruppennamen, für die Umsetzungsmethodennamen 
	 * dieses Anzeigequerschnitts ermittelt werden müssen
	 */
	private String[][] methodenHelligkeit =
	{
		{"atg.anzeigeQuerschnittEigenschaftSoll",
		"anzeigeQuerschnittEigenschaftSollHelligkeit"}
	};

	/**
	 * Auflistung aller Attributgruppennamen, für die Umsetzungsmethodennamen 
	 * dieses Anzeigequerschnitts ermittelt werden müssen
	 */
	private String[][] methodenBetriebsart =
	{
		{"atg.anzeigeQuerschnittEigenschaftSoll",
		"anzeigeQuerschnittEigenschaftSollBetriebsart"}
	};

	/** Vektor mit allen Anzeige-Objekten, die an der Umsetzung beteiligt sind */
	private Vector<Anzeige> m_anzeigen = new Vector<Anzeige>();
	

	/** Datenversand */
	// Zeile Aspekt, die für den Datenversand angemeldet werden
	private String[][] m_datenversandAttributGruppeAspekt =
	{
		{"atg.anzeigeQuerschnittEigenschaftIst", "asp.aqZustand"},		
		{"atg.anzeigeQuerschnittSchaltbarkeitNba","asp.aqZustand"}		
	};
	
	/** Eingangsdaten puffern */
	private Vector<ResultData> m_eingangsPuffer = new Vector<ResultData>();

	
	/**
	 * Standardkonstruktor
	 */
	public AnzeigeQuerschnitt(
		ClientDavInterface connection,
		ZwischenschichtAq zwischenschichtAq,
		ConfigurationObject anzeigeQuerschnitt,
		Vector<Anzeige> listAnzeigenLokal,
		HashMap<String, AnzeigeQuerschnittAktorTls> listeAnzeigeQuerschnittAktorTlsKeyAnzeige)
	{
		// Verbindung zum Datenverteiler
		m_connection = connection;
		
		// Verbindungen der Attribute des Anzeigequerschnitt-Umsetzungstyps zum Datenverteiler
		m_zwischenschichtAq = zwischenschichtAq;
				
		// Objekt, für das dieses Objekt angemeldet wird		
		m_anzeigeQuerschnitt = anzeigeQuerschnitt;
		
		// The map is kept by reference, so entries the caller adds later are seen here.
		m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige = listeAnzeigeQuerschnittAktorTlsKeyAnzeige;
		
		// Datenmodell
		m_dataModel = m_connection.getDataModel();
		
		// Anzeigenlisten
		List<SystemObject> listAnzeigen = m_anzeigeQuerschnitt.getNonMutableSet("Anzeigen").getElements();
		// Only Anzeigen that appear both in the configured set and in the local list are kept, in
		// configuration order. Each matching local Anzeige gets this object as its
		// Anzeigequerschnitt. The first match per pid wins.
		for (int i = 0; i < listAnzeigen.size(); i++)
		{
			String pidAnzeige = listAnzeigen.get(i).getPid();
			// pids Anzeigen --> Anzeigen 
			for (int j = 0; j < listAnzeigenLokal.size(); j++)
			{
				Anzeige anzeige = listAnzeigenLokal.get(j);
				if (pidAnzeige.equals(anzeige.getPid()))
				{
					anzeige.setAnzeigeQuerschnitt(this);
					m_anzeigen.add(anzeige);
					break;
				}
			}
		}
		
	} // Konstruktor


	/**
	 * Methode zum Anmelden des Datenversands
	 * @param sender Kommunikationsobjekt         
	 */
	protected void anmeldungDatenversand(ClientSenderInterface sender)
	{
		// Registers this object as source for every row of m_datenversandAttributGruppeAspekt. The
		// columns are picked by ZwischenschichtAq.ATG and ZwischenschichtAq.ASP.
		for (int i = 0; i < m_datenversandAttributGruppeAspekt.length; i++)
		{
			AttributeGroup attributeGroup = m_dataModel.getAttributeGroup(m_datenversandAttributGruppeAspekt[i][ZwischenschichtAq.ATG]);
			Aspect aspect = m_dataModel.getAspect(m_datenversandAttributGruppeAspekt[i][ZwischenschichtAq.ASP]);
			DataDescription dataDescription = new DataDescription(attributeGroup, aspect);
			m_debug.config("Anmeldung " + m_anzeigeQuerschnitt + " " + dataDescription);
			m_debug.info("Anmeldung " + m_anzeigeQuerschnitt + " " + dataDescription);
			try
			{
				m_connection.subscribeSender(sender, m_anzeigeQuerschnitt, dataDescription, SenderRole.source());
			} catch (OneSubscriptionPerSendData e1)
			{
				e1.printStackTrace();
				// A second registration for the same data ends the whole process with exit code 1.
				System.exit(1);
			}
		}
	} // anmeldungDatenversand


	/**
	 * Methode zum Abmelden des Datenversands
	 * @param sender Kommunikationsobjekt         
	 */
	protected void abmeldungDatenversand(ClientSenderInterface sender)
	{
		// Uses the same table as the registration so both stay symmetric; a row added to the table
		// is also withdrawn here.
		for (int i = 0; i < m_datenversandAttributGruppeAspekt.length; i++)
		{
			AttributeGroup attributeGroup = m_dataModel.getAttributeGroup(m_datenversandAttributGruppeAspekt[i][ZwischenschichtAq.ATG]);
			Aspect aspect = m_dataModel.getAspect(m_datenversandAttributGruppeAspekt[i][ZwischenschichtAq.ASP]);
			DataDescription dataDescription = new DataDescription(attributeGroup, aspect);
			m_debug.config("Abmeldung " + m_anzeigeQuerschnitt + " " + dataDescription);
			m_connection.unsubscribeSender(sender, m_anzeigeQuerschnitt, dataDescription);
		}
	} // abmeldungDatenversand


	
	/**
	 * Methode zum Anmelden des Datenempfangs
	 * (atg.anzeigeQuerschnittEigenschaftSoll, asp.aqVorgabe)
	 * @param receiver Kommunikationsobjekt         
	 */
	protected void anmeldungDatenempfang(ClientReceiverInterface receiver)
	{
		AttributeGroup attributeGroup = m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittEigenschaftSoll");
		Aspect aspect = m_dataModel.getAspect("asp.aqVorgabe");		
		DataDescription dataDescription = new DataDescription(attributeGroup, aspect);	
		m_debug.config("Anmeldung " + m_anzeigeQuerschnitt.getPid() + " " + dataDescription);
		m_debug.info("Anmeldung " + m_anzeigeQuerschnitt.getPid() + " " + dataDescription);
		try
		{
			//TODO: was hat die pid?
			m_connection.subscribeReceiver(receiver, m_anzeigeQuerschnitt, dataDescription, ReceiveOptions.normal(),
				ReceiverRole.drain());
		} catch (NullPointerException e)
		{
			e.printStackTrace();
			// A NullPointerException during registration ends the whole process with exit code 1.
			System.exit(1);
		}
	} // anmeldungDatenempfang
	
	
	/**
	 * Methode zum Abmelden des Datenempfangs
	 * @param receiver Kommunikationsobjekt         
	 */
	protected void abmeldungDatenempfang(ClientReceiverInterface receiver)
	{
		AttributeGroup attributeGroup = m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittEigenschaftSoll");
		Aspect aspect = m_dataModel.getAspect("asp.aqVorgabe");		
		DataDescription dataDescription = new DataDescription(attributeGroup, aspect);
		m_debug.config("Abmeldung " + m_anzeigeQuerschnitt.getPid() + " " + dataDescription);
		m_connection.unsubscribeReceiver(receiver, m_anzeigeQuerschnitt, dataDescription);
	} // abmeldungDatenempfang


	/**
	 * {@inheritDoc}
	 */
	public void update(ResultData[] result)
	{
		for (ResultData resultat : result)
		{
			String attributGruppenName = resultat.getDataDescription().getAttributeGroup().getPid();			
			
			// Soll von Anzeigequerschnitt
			if (attributGruppenName.equals("atg.anzeigeQuerschnittEigenschaftSoll"))
			{
				
				// A result without data means no Soll is current. Buffered Anzeige Vorgaben are
				// dropped so they cannot be combined with a later Soll.
				if (resultat.hasData())
				{
					// Alle Anzeigen des Anzeigequerschnitts abarbeiten
					anzeigeQuerschnittEigenschaftenSollVerarbeiten(resultat);
				}
				else
				{
					// keine Anzeigenvorgaben für Anzeigen --> Eingangspuffer löschen
					getEingangsPuffer().removeAllElements();
				}
			}
			else
			{
				// Only the two attribute groups handled here are processed; any other group is
				// ignored without a log entry.
				if (attributGruppenName.equals("atg.anzeigeEigenschaftSoll"))
				{						
					// Anzeigenvorgabedaten erhalten; daraus sollen Anzeigenanweisungen erzeugt werden
					anzeigeEigenschaftSollVerarbeiten(resultat);
				}
			}
		}
	}

	/**
	 * Abarbeiten des globalen Sollzustands  
	 * einzelne Anzeigeneigenschaften bestimmen
	 * @param dataResultShadow Parameter
	 */
	private void anzeigeQuerschnittEigenschaftenSollVerarbeiten(ResultData dataResultShadow)
	{
		ResultData resultat = null; // keine Anzeigenanweisungen erzeugt
		boolean result = false;
		Vector<ResultData> datenSenden = new Vector<ResultData>();		
		Data dataShadow = dataResultShadow.getData();
		long sollZeitpunkt = dataShadow.getTimeValue("SollZeitpunkt").getMillis();
		// Alle Anzeigen durchlaufen
		Data.ReferenceArray referenceArray = dataShadow.getReferenceArray("Anzeigen");
		int n = referenceArray.getLength();				
		// For every Anzeige referenced in the Soll, the buffered Vorgabe with the same pid is
		// passed to the local Anzeige object with that pid. A referenced Anzeige without a
		// buffered Vorgabe, or without a local object, produces nothing. The buffer is emptied
		// after sending, so each Vorgabe serves at most one Soll.
		for (int i = 0; i < n; i++)
		{
			Data.ReferenceValue referenceValue = referenceArray.getReferenceValue(i);
			SystemObject object = referenceValue.getSystemObject();
			String pidObject = object.getPid();
			// empfangene Anzeigendaten
			for (int j = 0; j < getEingangsPuffer().size(); j++)
			{
				ResultData dataResult = getEingangsPuffer().get(j);
				// passendes Anzeigeninfodatum
				if (dataResult.getObject().getPid().equals(pidObject))
				{
					// Anzeigen durchlaufen
					for (int k = 0; k < m_anzeigen.size(); k++)
					{
						Anzeige anzeige = m_anzeigen.get(k);
						if (anzeige.getPid().equals(pidObject))
						{						
							ResultData resultatAnzeige = anzeige.anzeigeVerarbeiten(
								dataResult,
								new Long(sollZeitpunkt)); //TODO, Wert soll im Basismodul zurückgegeben werden
							// An Anzeige that returns null produces no datum; the others are still
							// sent.
							if (resultatAnzeige != null)
							{
								datenSenden.add(resultatAnzeige);
							}
						}// if passende Anzeige gefunden
	 				}// for alle Anzeigen
				}// passendes Anzeige Info Datum gefunden
			}// for alle Anzeigen Info Daten
		}// for alle Anzeigen des Anzeigequerschnitts
		
		// Einzeltelegramm-Senden an die EAK des Anzeigequerschnitts mitschicken
		AnzeigeQuerschnittAktorTls anzeigeQuerschnittAktorTls = m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige.get(this.getPid());
		// The EAK telegram is added only when an aktor for this AQ pid is known and it has an EAK.
		// It is appended after all Anzeige data and is therefore sent last.
		if (anzeigeQuerschnittAktorTls!=null && anzeigeQuerschnittAktorTls.getEak()!=null)
		{
			SystemObject eakObj = anzeigeQuerschnittAktorTls.getEak();
			AttributeGroup attributGruppeEinzelTelegrammSenden = m_connection.getDataModel().getAttributeGroup("atg.tlsEinzelTelegrammSenden");
			Data dataEak = m_connection.createData(attributGruppeEinzelTelegrammSenden);
			dataEak.getScaledValue("Senden").setText("senden");
			AttributeGroup attributeGruppeObigesDatum = ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup("atg.tlsEinzelTelegrammSenden");
			Aspect aspektObigesDatum = ZwischenschichtAq.getConnection().getDataModel().getAspect("asp.tlsVorgabe");
			DataDescription beschreibungEak = new DataDescription(attributeGruppeObigesDatum, aspektObigesDatum);
			ResultData resultEak = new ResultData(eakObj, beschreibungEak, sollZeitpunkt, dataEak);
			datenSenden.add(resultEak);
			System.out.println("resultEak "+resultEak);
		}
		
		// Sendendaten an Datenverteiler schicken
		Date d = new Date();
		for (int ii = 0; ii < datenSenden.size(); ii++)
		{
			ResultData sendeDatum = datenSenden.get(ii);			
			sendeDatum.setDataTime(d.getTime());
			try
			{
				System.out.println("Senden "+datenSenden.get(ii));
				//TODO: ?? pid, wo wird sie gesetzt? was ist der Rückgabewert, Boolean
				m_connection.sendData(sendeDatum);
			} catch (DataNotSubscribedException ex)
			{
				// Fallback when no send subscription exists: register this object as sender for
				// exactly this object and description, wait 500 ms for the confirmation, then
				// retry once. Any failure of the retry is only logged and the datum is dropped.
				// The registration is never withdrawn here, so later sends of the same pair go
				// through on the first attempt.
				DataDescription dataDescription = sendeDatum.getDataDescription();
				List<SystemObject> list = new ArrayList<SystemObject>();
				list.add(sendeDatum.getObject());
				try
				{
					// Registered with SenderRole.sender(), unlike the source role used for this
					// object's own state data.
					m_connection.subscribeSender(this, list, dataDescription, SenderRole.sender());
					m_debug.finest("Datenanmeldung erfolgt "+list+" "+dataDescription);
				} catch (OneSubscriptionPerSendData e1)
				{
					e1.printStackTrace();
				}
				try
				{
					// Blocks the thread running update for 500 ms per unsubscribed datum, so one
					// Soll with several new targets can delay later callbacks by several seconds.
					Thread.sleep(500); //TODO: genügend?
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				try
				{
					m_connection.sendData(sendeDatum);
				} catch (DataNotSubscribedException e)
				{
					e.printStackTrace();
				} catch (SendSubscriptionNotConfirmed e)
				{
					m_debug.warning("Ich 3", e);
				}			
			} catch (SendSubscriptionNotConfirmed e)
			{
				m_debug.warning("Ich 4", e);
			}
		} // for alle Anzeigeninfos versenden
		
		// Eingangspuffer löschen
		getEingangsPuffer().removeAllElements();				
		
		// Abarbeitung Helligkeit
		if (anzeigeQuerschnittAktorTls != null)
		{
			AttributeGroup attributGruppe = null;
			Aspect aspekt = null;			

			m_debug.fine("Umsetzung "+anzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung().getPid()+" "+dataResultShadow.toString());
			/** aktuelles Objekt ermitteln */
			SystemObject object = dataResultShadow.getObject();
			/** aktuelle Attributgruppe ermitteln */
			attributGruppe = dataResultShadow.getDataDescription().getAttributeGroup();
			/** aktuellen Aspekt ermitteln */
			aspekt = dataResultShadow.getDataDescription().getAspect();
			AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzungTls = anzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung();
			// Konfiguriertes Umsetzungsmodul benutzen
			// Alle Objekte die einen gleichen Umsetzer haben
//TODO: ablage Umsetzungsmodul
			int groesse = anzeigeQuerschnittTypUmsetzungTls.getListeUmsetzungHelligkeit().size();
			// Configured modules are tried in list order and the first non-null result wins.
			// Entries without a module name are skipped. Reflection failures return null, so they
			// fall through to the next entry.
			for (int i = 0; i < groesse; i++)
			{
				GlobalUmsetzung signalBildhelligkeitUmsetzung = anzeigeQuerschnittTypUmsetzungTls.getListeUmsetzungHelligkeit().get(i);
				if (signalBildhelligkeitUmsetzung.getUmsetzungsModul() != null)
				{
					resultat = umsetzungHelligkeitAbarbeiten(
						signalBildhelligkeitUmsetzung.getUmsetzungsModul(),
						dataResultShadow,
						sollZeitpunkt,
						object,
						attributGruppe,
						aspekt,
						anzeigeQuerschnittTypUmsetzungTls,
						i);
					if (resultat != null)
					{
						result = true;					
						break;
					}					
				}
			}			
			// Versand mit Default vornehmen
			if (!result)
			{
				resultat = umsetzungHelligkeitAbarbeiten(
						klassenNameDefault,
						dataResultShadow,
						sollZeitpunkt,
						object,
						attributGruppe,
						aspekt,
						anzeigeQuerschnittTypUmsetzungTls,
						-1);
			}
			
			// Anzeigenanweisungen gebildet?
			if (resultat != null)
			{
				resultat.setDataTime(d.getTime());
				try
				{
					m_debug.fine("Senden Helligkeit "+anzeigeQuerschnittAktorTls.getAnzeigeQuerschnitt().getPid());					
					m_connection.sendData(resultat);
				} catch (DataNotSubscribedException ex)
				{
					DataDescription dataDescription = resultat.getDataDescription();
					List<SystemObject> list = new ArrayList<SystemObject>();
					list.add(resultat.getObject());
					try
					{
						m_connection.subscribeSender(this, list, dataDescription, SenderRole.sender());
						m_debug.finest("Datenanmeldung erfolgt "+list+" "+dataDescription);
					} catch (OneSubscriptionPerSendData e1)
					{
						e1.printStackTrace();
					}
					try
					{
						Thread.sleep(500); //TODO: genügend?
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					try
					{
						m_connection.sendData(resultat);
					} catch (DataNotSubscribedException e)
					{
						e.printStackTrace();
					} catch (SendSubscriptionNotConfirmed e)
					{
						m_debug.warning("Ich 2", e);
					}			
				} catch (SendSubscriptionNotConfirmed e)
				{
					m_debug.warning("Ich 1", e);
				}
			}
		}
		
		// Abarbeitung Betriebsart
		if (anzeigeQuerschnittAktorTls != null)
		{
			AttributeGroup attributGruppe = null;
			Aspect aspekt = null;		
			// Both values must be reset here. A true flag or a result left over from the
			// brightness step would otherwise skip the default class and send the brightness datum
			// a second time.
			result = false;
			resultat = null;
			
			m_debug.fine("Umsetzung "+anzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung().getPid()+" "+dataResultShadow.toString());
			/** aktuelles Objekt ermitteln */
			SystemObject object = dataResultShadow.getObject();
			/** aktuelle Attributgruppe ermitteln */
			attributGruppe = dataResultShadow.getDataDescription().getAttributeGroup();
			/** aktuellen Aspekt ermitteln */
			aspekt = dataResultShadow.getDataDescription().getAspect();
			AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzungTls = anzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung();
			// Konfiguriertes Umsetzungsmodul benutzen
			// Alle Objekte die einen gleichen Umsetzer haben
			int groesse = anzeigeQuerschnittTypUmsetzungTls.getListeUmsetzungBetriebsart().size();
			for (int i = 0; i < groesse; i++)
			{
				GlobalUmsetzung betriebsartUmsetzung = anzeigeQuerschnittTypUmsetzungTls.getListeUmsetzungBetriebsart().get(i);
				if (betriebsartUmsetzung.getUmsetzungsModul() != null)
				{
					resultat = umsetzungBetriebsartAbarbeiten(
						betriebsartUmsetzung.getUmsetzungsModul(),
						dataResultShadow,
						sollZeitpunkt,
						object,
						attributGruppe,
						aspekt,
						anzeigeQuerschnittTypUmsetzungTls,
						i);
					if (resultat != null)
					{
						result = true;					
						break;
					}					
				}
			}			
			// Versand mit Default vornehmen
			if (!result)
			{
				resultat = umsetzungBetriebsartAbarbeiten(
						klassenNameDefault,
						dataResultShadow,
						sollZeitpunkt,
						object,
						attributGruppe,
						aspekt,
						anzeigeQuerschnittTypUmsetzungTls,
						-1);
			}
			
			// Anzeigenanweisungen gebildet?
			if (resultat != null)
			{
				resultat.setDataTime(d.getTime());
				try
				{
					m_debug.fine("Senden Betriebsart "+anzeigeQuerschnittAktorTls.getAnzeigeQuerschnitt().getPid());					
					m_connection.sendData(resultat);
				} catch (DataNotSubscribedException ex)
				{
					DataDescription dataDescription = resultat.getDataDescription();
					List<SystemObject> list = new ArrayList<SystemObject>();
					list.add(resultat.getObject());
					try
					{
						m_connection.subscribeSender(this, list, dataDescription, SenderRole.sender());
						m_debug.finest("Datenanmeldung erfolgt "+list+" "+dataDescription);
					} catch (OneSubscriptionPerSendData e1)
					{
						e1.printStackTrace();
					}
					try
					{
						Thread.sleep(500); //TODO: genügend?
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					try
					{
						m_connection.sendData(resultat);
					} catch (DataNotSubscribedException e)
					{
						e.printStackTrace();
					} catch (SendSubscriptionNotConfirmed e)
					{
						m_debug.warning("Ich 5", e);
					}			
				} catch (SendSubscriptionNotConfirmed e)
				{
					m_debug.warning("Ich 6", e);
				}
			}
		}
		
	}

	
	/**
	 * Abarbeiten und Ablegen der Helligkeitseigenschaften mit der übergebenen Umsetzungsklasse
	 * @param klassenName Name der Umsetzungsklasse
	 * @param dataResult empfangene Vorgabe
	 * @param sollZeitpunkt Sollzeitpunkt
	 * @param object aktuelles Objekt
	 * @param attributGruppe aktuelle Attributgruppe
	 * @param aspekt aktueller Aspekt
	 * @param anzeigeQuerschnittTypUmsetzungTls Umsetzungstyp
	 * @param position Position des Umsetzungsmoduls (-1 bei Default)
	 * @return ResultData-Objekt, das die gebildete Vorgabe enthält
	 */
	public ResultData umsetzungHelligkeitAbarbeiten(
		String klassenName,
		ResultData dataResult,
		Long sollZeitpunkt, 
		SystemObject object,
		AttributeGroup attributGruppe,
		Aspect aspekt,
		AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzungTls,
		int position)
	{
		ResultData resultat = null; // gebildetes Resultat --> zum senden an Treiber
		
		m_debug.fine("anzeigeQuerschnittUmsetzungHelligkeitAbarbeiten "+klassenName
			+" object "+object+" result "+dataResult);		
		
		// Dynamisches Erzeugen von der konfigurierten Klasse
		Class<?> klasse = null;
		String methodenName = null;
		try
		{
			// The class is loaded by name and a new instance is built on every call, so
			// implementations must not expect state to survive between calls. They need a public
			// constructor taking the five maps in exactly this order.
			klasse = Class.forName(klassenName);

			Class<?>[] parameterTypen =
			{
					HashMap.class,
					HashMap.class,
					HashMap.class,
					HashMap.class,
					HashMap.class
			};
			java.lang.reflect.Constructor<?> konstruktor = klasse.getConstructor(parameterTypen);

			Object[] konstruktorParameter =
			{
				m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyDes(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyAnzeige(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittEigenschaftIst(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittSchaltbarkeitNba(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittStatus()
			};
			Object obj = konstruktor.newInstance(konstruktorParameter);

			Method methode = null;
			// alles passend initialisieren, um entsprechende Umsetzung auszuwählen
			for (int i = 0; i < methodenHelligkeit.length; i++)
			{				
				// The method is chosen by the attribute group of the incoming datum. For any group
				// not listed in methodenHelligkeit no method is invoked and null is returned.
				if (attributGruppe.getPid().equals(methodenHelligkeit[i][0]))					
				{
					methodenName = methodenHelligkeit[i][1];						
					// The method must be public and declared with exactly (ResultData, Long). A
					// primitive long parameter would not match and ends in NoSuchMethodException.
					methode = klasse.getMethod(methodenName, new Class<?>[]{ResultData.class, Long.class});
					break;
				}						
			}						
			Object[] methodenParameter = 
			{
				dataResult,
				sollZeitpunkt
			};
			if (methode != null)
			{
				resultat = (ResultData)methode.invoke(obj, methodenParameter);
			}
		} catch (ClassNotFoundException e)
		{
			m_debug.error("Klasse '" + klasse + "' für das Abarbeiten der Helligkeitsumsetzung konnte nicht geladen werden.");
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			m_debug.error("Methode '" + methodenName + "()' in der Klasse '" + klasse + "' existiert nicht.");
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			m_debug.error("InvocationTargetException");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			m_debug.error("Fehler beim Zugriff auf die Methode '" + methodenName + "()' in der Klasse '" + klasse + "'.");
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			m_debug.error("Fehler bei der Instanziierung der Methode '" + methodenName + "()' in der Klasse '" + klasse	+ "'.");
			e.printStackTrace();
		}
		return resultat;
	}


	
	/**
	 * Abarbeiten und Ablegen der Betriebsarteigenschaften mit der übergebenen Umsetzungsklasse
	 * @param klassenName Name der Umsetzungsklasse
	 * @param dataResult empfangene Vorgabe
	 * @param sollZeitpunkt Sollzeitpunkt
	 * @param object aktuelles Objekt
	 * @param attributGruppe aktuelle Attributgruppe
	 * @param aspekt aktueller Aspekt
	 * @param anzeigeQuerschnittTypUmsetzungTls Umsetzungstyp
	 * @param position Position des Umsetzungsmoduls (-1 bei Default)
	 * @return ResultData-Objekt, das die gebildete Vorgabe enthält
	 */
	public ResultData umsetzungBetriebsartAbarbeiten(
		String klassenName,
		ResultData dataResult,
		Long sollZeitpunkt, 
		SystemObject object,
		AttributeGroup attributGruppe,
		Aspect aspekt,
		AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzungTls,
		int position)
	{
		ResultData resultat = null; // gebildetes Resultat --> zum senden an Treiber
		
		m_debug.fine("anzeigeQuerschnittUmsetzungBetriebsartAbarbeiten "+klassenName
			+" object "+object+" result "+dataResult);		
		
		// Dynamisches Erzeugen von der konfigurierten Klasse
		Class<?> klasse = null;
		String methodenName = null;
		try
		{
			klasse = Class.forName(klassenName);

			Class<?>[] parameterTypen =
			{
					HashMap.class,
					HashMap.class,
					HashMap.class,
					HashMap.class,
					HashMap.class
			};
			java.lang.reflect.Constructor<?> konstruktor = klasse.getConstructor(parameterTypen);

			Object[] konstruktorParameter =
			{
				m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyDes(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTlsKeyAnzeige(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittEigenschaftIst(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittSchaltbarkeitNba(),
				m_zwischenschichtAq.getListeAnzeigeQuerschnittStatus()
			};
			Object obj = konstruktor.newInstance(konstruktorParameter);

			Method methode = null;
			// alles passend initialisieren, um entsprechende Umsetzung auszuwählen
			for (int i = 0; i < methodenBetriebsart.length; i++)
			{				
				if (attributGruppe.getPid().equals(methodenBetriebsart[i][0]))					
				{
					methodenName = methodenBetriebsart[i][1];						
					methode = klasse.getMethod(methodenName, new Class<?>[]{ResultData.class, Long.class});
					break;
				}						
			}						
			Object[] methodenParameter = 
			{
				dataResult,
				sollZeitpunkt
			};
			if (methode != null)
			{
				resultat = (ResultData)methode.invoke(obj, methodenParameter);
			}
		} catch (ClassNotFoundException e)
		{
			m_debug.error("Klasse '" + klasse + "' für das Abarbeiten der Betriebsartumsetzung konnte nicht geladen werden.");
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			m_debug.error("Methode '" + methodenName + "()' in der Klasse '" + klasse + "' existiert nicht.");
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			m_debug.error("InvocationTargetException");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			m_debug.error("Fehler beim Zugriff auf die Methode '" + methodenName + "()' in der Klasse '" + klasse + "'.");
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			m_debug.error("Fehler bei der Instanziierung der Methode '" + methodenName + "()' in der Klasse '" + klasse	+ "'.");
			e.printStackTrace();
		}
		return resultat;
		
	}

	
	/**
	 * Abarbeiten einer Anzeigenvorgabe --> Zwischenspeichern
	 * @param dataResult Anzeigenvorgabe
	 */
	private void anzeigeEigenschaftSollVerarbeiten(ResultData dataResult)
	{			
		// The buffer keeps at most one datum per Anzeige pid: each add is preceded by removing the
		// older one. That is why stopping at the first match is enough. A replaced datum moves to
		// the end of the buffer.
		String pid = dataResult.getObject().getPid();
		int entfernen = -1;
		// Alte Vorgaben mit selber Pid entfernen
		for (int i = 0; i < getEingangsPuffer().size(); i++)
		{
			ResultData dataResultEingang = getEingangsPuffer().get(i);
			if (dataResultEingang.getObject().getPid().equals(pid))
			{
				entfernen = i;
				break;
			}
		}
		// Wenn etwas zu entfernen ist, dann das alte Element entfernen
		if (entfernen != -1)
		{
			getEingangsPuffer().removeElementAt(entfernen);
		}
		// Wenn es nicht um die Rücknahme eines Anmeldung  geht, dann Element merken
		if (dataResult.hasData())
		{
			getEingangsPuffer().add(dataResult);
		}		
	} // anzeigeEigenschaftSollVerarbeiten


	/**
	 * {@inheritDoc}
	 */
	public void dataRequest(SystemObject object, DataDescription dataDescription,
		byte state)
	{
		// Diese Objekt ist nur Sender
		
	} // public void dataRequest


	/**
	 * {@inheritDoc}
	 */
	public boolean isRequestSupported(SystemObject object, DataDescription dataDescription)
	{
		// Diese Objekt ist nur Sender
		return false;
	}
	
	public String getPid()
	{
		return m_anzeigeQuerschnitt.getPid();
	}
	
	public Dirigent getDirigent()
	{
		return m_dirigent;
	}

	public void setDirigent(Dirigent dirigent)
	{
		m_dirigent = dirigent;		
	}
	
	/**
	 * Once a Dirigent is set, receive registrations name the Dirigent's receiver instead of this
	 * object. setDirigent must therefore be called before anmeldungDatenempfang to take effect.
	 */
	public ClientReceiverInterface getEmpfaenger()
	{
		ClientReceiverInterface empfaenger = this;
		if (getDirigent() != null)
		{
			empfaenger = getDirigent().getEmpfaenger();
		}
		return empfaenger;
	}
	
	public ClientSenderInterface getSender()
	{
		return this;
	}	
	
	/**
	 * Anmeldungen des Umsetzers durchführen
	 */
	public void anmeldungDatenempfang()
	{
		// Registers for atg.anzeigeQuerschnittEigenschaftSoll / asp.aqVorgabe as drain.
		this.anmeldungDatenempfang(getEmpfaenger());
	}

	/**
	 * Anmeldungen von Datenversand durchführen
	 */
	public void anmeldungDatenversand()
	{
		this.anmeldungDatenversand(getSender());
	}	
	
	/**
	 * Sendet ein Datum an den Datenverteiler
	 * @param resultat zu sendendes Datum
	 * @param dataTime Datenzeit, 0 lässt die Zeit unverändert
	 * @return true, wenn gesendet, false, wenn keine (bestaetigte) Sendeanmeldung besteht
	 */
	public boolean datenSenden(ResultData resultat, long dataTime)
	{
		// A data time of 0 keeps the time already set in the datum.
		if (dataTime != 0)			
		{
			resultat.setDataTime(dataTime);
		}
		try
		{
			// Unlike the batch path above, no registration and retry happens here; the caller only
			// gets false.
			m_connection.sendData(resultat);				
		} catch (DataNotSubscribedException ex)
		{		
			ex.printStackTrace();
			return false;
		} catch (SendSubscriptionNotConfirmed ex)
		{
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns the live vector, not a copy. update and the processing methods change it in place.
	 * Vector synchronizes single calls only, so the loops over it are not atomic.
	 */
	public Vector<ResultData> getEingangsPuffer()
	{
		return m_eingangsPuffer;
	}

}
