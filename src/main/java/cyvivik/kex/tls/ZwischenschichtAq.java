/*
 * Reads TLS actor configuration for displays and display cross-sections from the data model and
 * registers their data with the data distributor, running as a StandardApplication. parseArguments
 * turns -bereiche into configuration area PIDs, which pruefeKb uses to filter actors. initialize
 * stores the connection, builds a KexInputAnzeige over this object's lookup maps and calls
 * objekteZwischenschichtEinlesen. That method fills maps keyed by actor, display or cross-section,
 * and DE PID, caches type conversions per PID, creates default data, and builds Anzeige and
 * AnzeigeQuerschnitt objects. It then calls anmeldungDatenversand on them, subscribes each DE as
 * receiver and sender with kexInput as callback, and finally calls anmeldungDatenempfang.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.OneSubscriptionPerSendData;
import de.bsvrz.dav.daf.main.ReceiveOptions;
import de.bsvrz.dav.daf.main.ReceiverRole;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.SenderRole;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.application.StandardApplication;
import de.bsvrz.sys.funclib.application.StandardApplicationRunner;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import cyvivik.kex.tls.anzeigenglobal.Anzeige;
import cyvivik.kex.tls.anzeigenglobal.AnzeigeQuerschnitt;
import cyvivik.kex.tls.kex.KexInputAnzeige;

/**
 * Interfaceklasse zwischen KEX und unterlagerten Systemen. Liest die TLS-Aktoren
 * der Anzeigen und Anzeigequerschnitte ein und meldet deren Daten am
 * Datenverteiler an.
 *
 * <br>Parameter: <br>-bereiche="kb_1234:kb_1235:kb_2345"
 *
 * @see Anzeige
 */
public class ZwischenschichtAq implements StandardApplication, ClientReceiverInterface
{
    /**
     * Static logger, null until parseArguments assigns it; every other method logs through it, so
     * parseArguments must run before any of them.
     */
    private static Debug m_debug;
    /**
     * Verbindung zum Datenverteiler
     */
    private static ClientDavInterface m_connection = null;
    /**
     * Aktuelles Datenmodell
     */
    private DataModel m_dataModel;
    /**
     * Wert des Arguments -bereiche
     */
    private String _kb;
    /**
     * Empfaenger und Sender der angemeldeten Daten
     */
    protected KexInputAnzeige m_kexInput;

    // Liste mit Kb, fuer die Anzeigen erzeugt werden sollen
    private String[] _kb_liste = new String[0];

    /**
     * Liste der Aktoren nach AnzeigeAktor PID
     */
    private HashMap<String, AnzeigeAktorTls> m_listeAnzeigeAktorTls = new HashMap<String, AnzeigeAktorTls>();

    /**
     * Liste der Aktoren nach DE PID
     */
    private HashMap<String, AnzeigeAktorTls> m_listeAnzeigeAktorTlsKeyDes = new HashMap<String, AnzeigeAktorTls>();

    /**
     * Liste der Aktoren nach Anzeige PID
     */
    private HashMap<String, AnzeigeAktorTls> m_listeAnzeigeAktorTlsKeyAnzeige = new HashMap<String, AnzeigeAktorTls>();

    /**
     * Liste der Daten mit Anzeigeeigenschaften
     */
    private HashMap<String, Data> m_listeAnzeigeEigenschaftIst = new HashMap<String, Data>();

    /**
     * Liste der Anzeigestati mit Status je Attributgruppe
     */
    private HashMap<String, HashMap> m_listeAnzeigeStatus = new HashMap<String, HashMap>();

    /**
     * Liste der Anzeigetypumsetzungen nach PID
     */
    private HashMap<String, AnzeigeTypUmsetzungTls> m_listeAnzeigeTypUmsetzungTls = new HashMap<String, AnzeigeTypUmsetzungTls>();

    /**
     * Liste der Anzeigeklassen für alle Anzeigen
     */
    private Vector<Anzeige> m_listeAnzeigeKlasse = new Vector<Anzeige>();

    /**
     * Liste der DEs für Anmeldung bzw. Senden
     */
    private Vector<SystemObject> m_listeAnzeigeAktorTlsDes = new Vector<SystemObject>();

    /**
     * Liste der Aktoren nach AnzeigeQuerschnittAktor PID
     */
    private HashMap<String, AnzeigeQuerschnittAktorTls> m_listeAnzeigeQuerschnittAktorTls = new HashMap<String, AnzeigeQuerschnittAktorTls>();

    /**
     * Liste der Aktoren nach DE PID
     */
    private HashMap<String, AnzeigeQuerschnittAktorTls> m_listeAnzeigeQuerschnittAktorTlsKeyDes = new HashMap<String, AnzeigeQuerschnittAktorTls>();

    /**
     * Liste der Aktoren nach AnzeigeQuerschnitt PID
     */
    private HashMap<String, AnzeigeQuerschnittAktorTls> m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige = new HashMap<String, AnzeigeQuerschnittAktorTls>();

    /**
     * Liste der Daten mit Anzeigequerschnitteigenschaften
     */
    private HashMap<String, Data> m_listeAnzeigeQuerschnittEigenschaftIst = new HashMap<String, Data>();

    /**
     * Liste der Daten mit Schaltbarkeit durch die NBA
     */
    private HashMap<String, Data> m_listeAnzeigeQuerschnittSchaltbarkeitNba = new HashMap<String, Data>();

    /**
     * Liste der Anzeigequerschnittstati mit Status je Attributgruppe
     */
    private HashMap<String, HashMap> m_listeAnzeigeQuerschnittStatus = new HashMap<String, HashMap>();

    /**
     * Liste der Anzeigequerschnitttypumsetzungen nach PID
     */
    private HashMap<String, AnzeigeQuerschnittTypUmsetzungTls> m_listeAnzeigeQuerschnittTypUmsetzungTls = new HashMap<String, AnzeigeQuerschnittTypUmsetzungTls>();

    /**
     * Liste der Anzeigequerschnitte für Anmeldung
     */
    private Vector<SystemObject> m_listeAnzeigeQuerschnitt = new Vector<SystemObject>();

    /**
     * Liste der Anzeigequerschnittklassen für alle Anzeigequerschnitte
     */
    private Vector<AnzeigeQuerschnitt> m_listeAnzeigeQuerschnittKlasse = new Vector<AnzeigeQuerschnitt>();

    /**
     * Liste der DEs der Anzeigequerschnitte für Anmeldung bzw. Senden
     */
    private Vector<SystemObject> m_listeAnzeigeQuerschnittAktorTlsDes = new Vector<SystemObject>();

    public static final int ATG = 0;

    public static final int ASP = 1;
    /**
     * Attributgruppe atg.anzeigeQuerschnittNba
     */
    protected AttributeGroup m_atgAnzeigeQuerschnittNba;


    /**
     * Starten der Interface-Applikation <code>ZwischenschichtAq</code>.
     *
     * @param args Parameter der Applikation
     */
    public static void main(String[] args)
    {
        // The runner receives a fresh instance together with the raw arguments. Per the method
        // comments, it calls parseArguments first and initialize afterwards with the established
        // connection.
        StandardApplicationRunner.run(new ZwischenschichtAq(), args);
    }

    /**
     * Methode wird indirekt vom Framework nach der Erzeugung der Klasse
     * <code>ZwischenschichtAq</code> aufgerufen und liest das Argument aus,
     * das folgendermassen definiert ist:
     *
     * <pre>
     * Parameter: <br>-bereiche="kb_1234:kb_1235:kb_2345"
     * </pre>
     *
     * @param argumentList Objekt zur Verwaltung der dynamischen Parameter
     */
    public void parseArguments(ArgumentList argumentList)
    {
        // The logger is fetched here because parseArguments is the first callback. Every later
        // method uses the static m_debug without a null check.
        m_debug = Debug.getLogger();
        m_debug.fine("argumentList = " + argumentList);

        // Parameter verarbeiten
        _kb = argumentList.fetchArgument("-bereiche=").asString();

        // Splitting only non-empty text keeps _kb_liste at length zero when no areas are given,
        // and pruefeKb then accepts every object. Splitting an empty string would instead yield
        // one empty entry. Example: "kb_1234:kb_1235" gives the two entries "kb_1234" and
        // "kb_1235"; a trailing colon, as in "kb_1234:", still gives one entry because
        // String.split drops trailing empty strings.
        if (_kb.length() > 0)
        {
            _kb_liste = _kb.split(":");
        }

        // Logs each area PID with its index, so the effective filter can be checked in the log.
        for (int i = 0; i < _kb_liste.length; i++)
        {
            m_debug.info("Liste Bereiche " + i + " '" + _kb_liste[i] + "'");
        }
    }

    /**
     * Methode wird indirekt vom Framework nach dem Aufruf der Methode <code>parseArguments</code>
     * aufgerufen.
     *
     * @param connection Verbindung zum Datenverteiler
     */
    public void initialize(ClientDavInterface connection)
    {
        // Any exception from setup is rethrown unchanged, so a failed initialize surfaces to the
        // framework instead of leaving a half-built application running silently.
        try
        {
            // Stored in a static field so that getConnection() can hand the connection out without
            // an instance. The create methods below also need it for createData and getTime.
            m_connection = connection;

            m_dataModel = connection.getDataModel();
            // Must be resolved before objekteZwischenschichtEinlesen runs, because the
            // cross-section read uses this attribute group to decide NBA switchability for each
            // cross-section.
            m_atgAnzeigeQuerschnittNba = m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittNba");

            m_debug.config(
                    "Connection " + m_connection + " DataModel " + m_dataModel);

            // Built before any actor is read. The getters return the map fields themselves, which
            // are still empty here and are filled during the read that follows. The later
            // subscription code looks actors up through kexInput, so it depends on kexInput seeing
            // those filled maps.
            m_kexInput = new KexInputAnzeige(m_connection, this,
                    getListeAnzeigeAktorTlsKeyDes(), getListeAnzeigeAktorTlsKeyAnzeige(),
                    getListeAnzeigeEigenschaftIst(), getListeAnzeigeStatus());

            // Performs the whole static read and all subscriptions inside initialize, before the
            // framework regains control.
            objekteZwischenschichtEinlesen(m_dataModel, m_kexInput);
        }
        catch (Exception e)
        {
            throw e;
        }
    }


    /**
     * Statische Objekte einlesen.
     *
     * @param dataModel Datenmodell
     * @param kexInput  Empfaenger und Sender der angemeldeten Daten
     */
    public void objekteZwischenschichtEinlesen(DataModel dataModel, KexInputAnzeige kexInput)
    {
        // //========================================================================================================================
        // Alle Anzeigen einlesen
        // //========================================================================================================================
        // Attributgruppe
        AttributeGroup atgAnzeigeAktor = dataModel.getAttributeGroup("atg.anzeigeAktor");
        // atg.anzeigeAktor supplies the display and type-conversion references of each actor;
        // atg.anzeigeAktorTls supplies its list of associated DEs.
        AttributeGroup atgAnzeigeAktorTls = dataModel.getAttributeGroup("atg.anzeigeAktorTls");

        // Liste mit allen Objects
        List allAnzeigeAktorTls = dataModel.getType("typ.anzeigeAktorTls").getElements();

        // Liste mit den relevanten Objects
        List anzeigeAktorTls = new Vector<>();

        // Pruefen, ob Objekte fuer diese Zwischenschicht gelten
        for (int i = 0; i < allAnzeigeAktorTls.size(); i++)
        {
            // Every element of typ.anzeigeAktorTls is checked against the configured areas; only
            // matches are processed further.
            SystemObject obj = (SystemObject) allAnzeigeAktorTls.get(i);

            if (pruefeKb(obj))
            {
                anzeigeAktorTls.add(obj);
            }
        }
        // Zum Daten-Download zugreifen
        m_dataModel.getConfigurationData(anzeigeAktorTls, atgAnzeigeAktor);
        // Both calls run over the whole filtered list. Their return values are discarded, and each
        // object's data is read again individually in the loop below.
        m_dataModel.getConfigurationData(anzeigeAktorTls, atgAnzeigeAktorTls);

        // First pass over the actors: builds one AnzeigeAktorTls per actor and registers it in all
        // lookup maps, before any Anzeige object is created.
        for (int i = 0; i < anzeigeAktorTls.size(); i++)
        {
            m_debug.config("AnzeigeAktorTls " + i + " " + anzeigeAktorTls.get(i));
            // Anzeigeobjekt holen
            ConfigurationObject object = (ConfigurationObject) anzeigeAktorTls.get(i);

            AnzeigeAktorTls anzeigeTls = new AnzeigeAktorTls(object);

            Data data = object.getConfigurationData(atgAnzeigeAktor);
            // Anzeigereferenz ermitteln
            String refPID = data.getReferenceValue("AnzeigeReferenz").getValueText();
            // The display reference is resolved from its PID. The display PID then keys a fresh
            // default Ist data set; if two actors reference the same display, the later actor's
            // entry replaces the earlier one.
            anzeigeTls.setAnzeige(m_dataModel.getObject(refPID));

            // Eigenschaft Ist je Anzeige Default-Variable erzeugen
            m_listeAnzeigeEigenschaftIst.put(anzeigeTls.getAnzeige().getPid(), atgAnzeigeEigenschaftIstErstellen());

            // Anzeigetypumsetzung dynamisch einlesen
            anzeigeTls.setAnzeigeTypUmsetzung(
                    anzeigeTypUmsetzungHolenBzwErstellen(data.getReferenceValue("AnzeigeTypUmsetzungReferenz").getValueText()));

            // Anzahl der zugehoerigen DEs zaehlen
            Data dataTls = object.getConfigurationData(atgAnzeigeAktorTls);
            // The DEs are also kept in an array, in configuration order, so that the first DE can
            // later decide the EAK. With zero DEs the array is empty and the EAK search is
            // skipped.
            int anzahlRef = dataTls.getReferenceArray("ZugehörigeDEs").getLength();
            SystemObject[] systemObject = new SystemObject[anzahlRef];

            // Liste der DEs auslesen
            for (int j = 0; j < anzahlRef; j++)
            {
                // The reference array is fetched again for each index. Inside the actor, DEs are
                // stored by PID, so a DE listed twice collapses into one map entry.
                Data.ReferenceValue refVal = dataTls.getReferenceArray("ZugehörigeDEs").getReferenceValue(j);
                m_debug.config("Referenz " + j + " " + refVal);

                // Objekt holen
                systemObject[j] = dataModel.getObject(refVal.getValueText());
                // DE in der Anzeige ablegen
                anzeigeTls.getDes().put(systemObject[j].getPid(), systemObject[j]);
            }

            // EAK-Objekt setzen (das erste DE entscheidet)
            // Objekte pruefen/rausholen
            if (anzahlRef > 0)
            {
                // Only the first configured DE is used for the EAK match. Every typ.eak object is
                // scanned, and the actor gets an EAK whose De set contains an object equal to that
                // DE.
                SystemObject eakDe = systemObject[0];
                // The full EAK list is read from the data model anew for every actor that has DEs.
                java.util.List eakList = m_dataModel.getType("typ.eak").getElements();

                // Alle Eak-Objekte durchsuchen
                for (int eakIndex = 0; eakIndex < eakList.size(); eakIndex++)
                {
                    ConfigurationObject eakObject = (ConfigurationObject) eakList.get(eakIndex);
                    java.util.List elements = eakObject.getNonMutableSet("De").getElements();

                    // DEs der EAK durchsuchen
                    for (int j = 0; j < elements.size(); j++)
                    {
                        ConfigurationObject deObject = (ConfigurationObject) elements.get(j);

                        // Pruefen
                        if (deObject.equals(eakDe))
                        {
                            // The break leaves only the inner DE loop; the outer loop keeps
                            // scanning the remaining EAKs. If several EAKs contain the DE, the
                            // last one in list order is the one set.
                            anzeigeTls.setEak(eakObject);
                            break;
                        }
                    }
                }
            }

            // Jede Anzeige in der Liste abspeichern
            m_listeAnzeigeAktorTls.put(anzeigeTls.getPid(), anzeigeTls);

            // Keyed by display PID; a second actor pointing at the same display overwrites the
            // first here, just as in the Ist data map.
            m_listeAnzeigeAktorTlsKeyAnzeige.put(anzeigeTls.getAnzeige().getPid(), anzeigeTls);

            // Anzeige ueber alle DEs erreichbar machen
            Iterator it = anzeigeTls.getDes().keySet().iterator();

            // Every DE of the actor maps back to that actor. A DE shared by two actors ends up
            // pointing to whichever actor was processed last.
            while (it.hasNext())
            {
                m_listeAnzeigeAktorTlsKeyDes.put((String) it.next(), anzeigeTls);
            }
        }

        // Jede Anzeige einzeln durchlesen
        for (int i = 0; i < anzeigeAktorTls.size(); i++)
        {
            // Second pass, run only after all actors are indexed, so that each Anzeige is
            // constructed with complete DE and display lookup maps.
            m_debug.config("AnzeigeAktorTls " + i + " " + anzeigeAktorTls.get(i));
            Data data = ((ConfigurationObject) anzeigeAktorTls.get(i)).getConfigurationData(atgAnzeigeAktor);
            // Referenz ermitteln
            Data.ReferenceValue refVal = data.getReferenceValue("AnzeigeReferenz");


            // Actors without a display reference get no Anzeige object. The first pass, however,
            // has already dereferenced this value without such a check.
            if (refVal != null)
            {
                ConfigurationObject anzeige = (ConfigurationObject) m_dataModel.getObject(refVal.getValueText());
                // Anzeigeklasse anlegen
                m_listeAnzeigeKlasse.add(new Anzeige(m_connection, anzeige,
                        getListeAnzeigeAktorTlsKeyDes(), getListeAnzeigeAktorTlsKeyAnzeige()));
            }
        }

        //========================================================================================================================
        // Alle Anzeigequerschnitte einlesen
        //========================================================================================================================
        // Attributgruppe
        AttributeGroup atgAnzeigeQuerschnittAktor = dataModel.getAttributeGroup("atg.anzeigeQuerschnittAktor");
        // Same two-level scheme for cross-sections: atg.anzeigeQuerschnittAktor carries the
        // cross-section and type-conversion references, and atg.anzeigeQuerschnittAktorTls carries
        // the single associated DE.
        AttributeGroup atgAnzeigeQuerschnittAktorTls = dataModel.getAttributeGroup("atg.anzeigeQuerschnittAktorTls");

        // Liste mit allen Objects
        List allAnzeigeQuerschnittAktorTls = dataModel.getType("typ.anzeigeQuerschnittAktorTls").getElements();

        // Liste mit den relevanten Objects
        List anzeigeQuerschnittAktorTlsListe = new Vector<SystemObject>();

        // Pruefen, ob Objekte fuer diese Zwischenschicht gelten
        for (int i = 0; i < allAnzeigeQuerschnittAktorTls.size(); i++)
        {
            // Cross-section actors pass through the same area filter as the display actors.
            SystemObject obj = (SystemObject) allAnzeigeQuerschnittAktorTls.get(i);

            if (pruefeKb(obj))
            {
                anzeigeQuerschnittAktorTlsListe.add(obj);
            }
        }

        // Auf Daten zugreifen
        m_dataModel.getConfigurationData(anzeigeQuerschnittAktorTlsListe, atgAnzeigeQuerschnittAktor);
        // As for displays, both bulk calls discard their results; the loop below reads each
        // object's data individually.
        m_dataModel.getConfigurationData(anzeigeQuerschnittAktorTlsListe, atgAnzeigeQuerschnittAktorTls);

        for (int i = 0; i < anzeigeQuerschnittAktorTlsListe.size(); i++)
        {
            // First pass over cross-section actors: builds each AnzeigeQuerschnittAktorTls and
            // fills the cross-section lookup maps.
            m_debug.config("AnzeigeQuerschnittAktorTls " + i + " " + anzeigeQuerschnittAktorTlsListe.get(i));
            // Anzeigeobjekt holen
            ConfigurationObject object = (ConfigurationObject) anzeigeQuerschnittAktorTlsListe.get(i);

            // A new actor wrapper is created per configuration object; its PID becomes the key in
            // m_listeAnzeigeQuerschnittAktorTls.
            AnzeigeQuerschnittAktorTls anzeigeQuerschnittTls = new AnzeigeQuerschnittAktorTls(object);

            Data data = object.getConfigurationData(atgAnzeigeQuerschnittAktor);
            // Anzeigequerschnittreferenz ermitteln
            String refPID = data.getReferenceValue("AnzeigeQuerschnittReferenz").getValueText();
            // The cross-section is resolved from its PID. Its PID keys the default Ist data and
            // NBA data below, so repeated references from several actors overwrite earlier
            // entries.
            anzeigeQuerschnittTls.setAnzeigeQuerschnitt(m_dataModel.getObject(refPID));

            // Eigenschaft Ist je Anzeigequerschnitt Default-Variable erzeugen
            m_listeAnzeigeQuerschnittEigenschaftIst.put(
                    anzeigeQuerschnittTls.getAnzeigeQuerschnitt().getPid(), atgAnzeigeQuerschnittEigenschaftIstErstellen());

            // Schaltbar, solange kein vorgelagerter Entscheider vorhanden ist
            Data dataQuerschnittNba =
                    anzeigeQuerschnittTls.getAnzeigeQuerschnitt().
                            getConfigurationData(m_atgAnzeigeQuerschnittNba);
            // The cross-section counts as switchable unless NBA configuration data exists and says
            // otherwise. A cross-section with no atg.anzeigeQuerschnittNba data therefore stays
            // switchable.
            boolean nbaSchaltbar = true;

            if (dataQuerschnittNba != null)
            {
                // Example: VorgelagerterEntscheiderVorhanden with text "Ja" gives false. Any other
                // text, such as "Nein", gives true. The comparison is case-sensitive.
                nbaSchaltbar = !dataQuerschnittNba.
                        getScaledValue("VorgelagerterEntscheiderVorhanden").getValueText().equals("Ja");
            }

            // The same flag is stored on the actor and, through
            // atgAnzeigeQuerschnittSchaltbarkeitNbaErstellen, in the NBA data map keyed by
            // cross-section PID.
            anzeigeQuerschnittTls.setImmerSchaltbar(nbaSchaltbar);

            // Eigenschaft Nba Querschnittbezogen
            m_listeAnzeigeQuerschnittSchaltbarkeitNba.put(
                    anzeigeQuerschnittTls.getAnzeigeQuerschnitt().getPid(),
                    atgAnzeigeQuerschnittSchaltbarkeitNbaErstellen(nbaSchaltbar));

            // Anzeigequerschnitttypumsetzung dynamisch einlesen
            anzeigeQuerschnittTls.setAnzeigeQuerschnittTypUmsetzung(
                    anzeigeQuerschnittTypUmsetzungHolenBzwErstellen(data.getReferenceValue(
                            "AnzeigeQuerschnittTypUmsetzungReferenz").getValueText()));

            // Zugehoeriges DE holen
            Data dataTls = object.getConfigurationData(atgAnzeigeQuerschnittAktorTls);
            // A cross-section actor has at most one DE. A missing reference leaves the DE unset,
            // which skips both the EAK search and the DE-keyed map entry.
            Data.ReferenceValue refVal = dataTls.getReferenceValue("ZugehörigeDE");
            if (refVal != null)
            {
                // DE setzen
                anzeigeQuerschnittTls.setDe(dataModel.getObject(refVal.getValueText()));
            }

            // EAK-Objekt zum DE setzen
            if (anzeigeQuerschnittTls.getDe() != null)
            {
                // Same EAK search as for displays, but on the single DE. Here too a later matching
                // EAK replaces an earlier one, because break only exits the inner loop.
                SystemObject eakDe = anzeigeQuerschnittTls.getDe();
                java.util.List eakList = m_dataModel.getType("typ.eak").getElements();

                // Alle Eak-Objekte durchsuchen
                for (int eakIndex = 0; eakIndex < eakList.size(); eakIndex++)
                {
                    ConfigurationObject eakObject = (ConfigurationObject) eakList.get(eakIndex);
                    java.util.List elements = eakObject.getNonMutableSet("De").getElements();

                    // DEs der EAK durchsuchen
                    for (int j = 0; j < elements.size(); j++)
                    {
                        ConfigurationObject deObject = (ConfigurationObject) elements.get(j);

                        // Pruefen
                        if (deObject.equals(eakDe))
                        {
                            anzeigeQuerschnittTls.setEak(eakObject);
                            break;
                        }
                    }
                }
            }

            // Anzeigequerschnitt in der Liste abspeichern
            m_listeAnzeigeQuerschnittAktorTls.put(anzeigeQuerschnittTls.getPid(), anzeigeQuerschnittTls);
            // The cross-section PID key is what AnzeigeQuerschnitt objects receive below for
            // finding their actor.
            m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige.put(
                    anzeigeQuerschnittTls.getAnzeigeQuerschnitt().getPid(), anzeigeQuerschnittTls);
            // Only actors with a DE are reachable by DE PID. The receiver and sender subscriptions
            // later look actors up by exactly these keys.
            if (anzeigeQuerschnittTls.getDe() != null)
            {
                m_listeAnzeigeQuerschnittAktorTlsKeyDes.put(
                        anzeigeQuerschnittTls.getDe().getPid(), anzeigeQuerschnittTls);
            }
        }


        // Jeden Anzeigequerschnitt einzeln durchlesen
        for (int i = 0; i < anzeigeQuerschnittAktorTlsListe.size(); i++)
        {
            // Second pass after all cross-section actors are indexed. Each AnzeigeQuerschnitt
            // receives the already complete list of Anzeige objects, so display construction must
            // come first.
            m_debug.config("AnzeigeQuerschnittAktorTls " + i + " " + anzeigeQuerschnittAktorTlsListe.get(i));
            Data data =
                    ((ConfigurationObject) anzeigeQuerschnittAktorTlsListe.get(i)).getConfigurationData(atgAnzeigeQuerschnittAktor);
            // Referenz ermitteln
            Data.ReferenceValue refVal = data.getReferenceValue("AnzeigeQuerschnittReferenz");

            if (refVal != null)
            {
                // A reference whose PID has no object yields null here, and that null is passed
                // straight to the AnzeigeQuerschnitt constructor.
                ConfigurationObject anzeigeQuerschnitt = (ConfigurationObject) m_dataModel.getObject(refVal.getValueText());
                // Anzeigequerschnittklasse anlegen
                m_listeAnzeigeQuerschnittKlasse.add(
                        new AnzeigeQuerschnitt(m_connection, this, anzeigeQuerschnitt,
                                m_listeAnzeigeKlasse, m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige));
            }
        }

        // Globale Daten schon vorher versenden
        for (int i = 0; i < m_listeAnzeigeKlasse.size(); i++)
        {
            // Send registration for all displays happens before cross-sections, and before any DE
            // receiver subscription is made.
            m_listeAnzeigeKlasse.get(i).anmeldungDatenversand();
        }

        // Globale Daten schon vorher versenden
        for (int i = 0; i < m_listeAnzeigeQuerschnittKlasse.size(); i++)
        {
            // Cross-section send registration follows, still ahead of the DE subscriptions.
            m_listeAnzeigeQuerschnittKlasse.get(i).anmeldungDatenversand();
        }

        // Subscribes receivers and senders for every display DE, then every cross-section DE, with
        // kexInput as the callback object.
        datenAnmeldungAnzeigeAktorTls(anzeigeAktorTls, kexInput);
        datenAnmeldungAnzeigeQuerschnittAktorTls(anzeigeQuerschnittAktorTlsListe, kexInput);

        // Globale Daten nach den Daten empfangen
        for (int i = 0; i < m_listeAnzeigeKlasse.size(); i++)
        {
            // Receive registration of the global objects comes last, only after all DE
            // subscriptions exist.
            m_listeAnzeigeKlasse.get(i).anmeldungDatenempfang();
        }

        // Globale Daten nach den Daten empfangen
        for (int i = 0; i < m_listeAnzeigeQuerschnittKlasse.size(); i++)
        {
            // Cross-section receive registration is the final step of the startup sequence.
            m_listeAnzeigeQuerschnittKlasse.get(i).anmeldungDatenempfang();
        }
    }

    /**
     * Anmeldung Daten fuer AnzeigeAktorTls.
     *
     * @param anzeigeAktorTls relevante AnzeigeAktorTls-Objekte
     * @param kexInput        Empfaenger und Sender der angemeldeten Daten
     */
    private void datenAnmeldungAnzeigeAktorTls(List<SystemObject> anzeigeAktorTls, KexInputAnzeige kexInput)
    {
        // Attributgruppe
        AttributeGroup atgAnzeigeAktorTls = m_dataModel.getAttributeGroup("atg.anzeigeAktorTls");

        // Alle zugehoerigen DEs in Liste
        for (int i = 0; i < anzeigeAktorTls.size(); i++)
        {
            // The DEs are read again from configuration instead of from the maps. A DE referenced
            // by several actors is appended once per reference, and repeated calls keep appending
            // to the same field.
            m_debug.config("AnzeigeAktorTls " + i + " " + anzeigeAktorTls.get(i));
            Data data = anzeigeAktorTls.get(i).getConfigurationData(atgAnzeigeAktorTls);
            // Anzahl der zugehoerigen DEs zaehlen
            int anzahlRef = data.getReferenceArray("ZugehörigeDEs").getLength();

            // Liste der DEs auslesen
            for (int j = 0; j < anzahlRef; j++)
            {
                Data.ReferenceValue refVal = data.getReferenceArray("ZugehörigeDEs").getReferenceValue(j);
                m_debug.config("Referenz " + j + " " + refVal);

                // Objekt holen
                SystemObject systemObject = m_dataModel.getObject(refVal.getValueText());
                // Objects are added without a null check; a reference without an object puts null
                // into the list, and the loops below call getPid on each entry.
                m_listeAnzeigeAktorTlsDes.add(systemObject);
            }
        }

        /* Subscriptions durchfuehren */
        String text = "Anzumeldende DEs";

        // Builds a single multi-line text listing every DE PID, so the whole set appears in one
        // log entry.
        for (int i = 0; i < m_listeAnzeigeAktorTlsDes.size(); i++)
        {
            text = text + "\nDE " + ((m_listeAnzeigeAktorTlsDes.get(i)).getPid());
        }

        // The same text is logged at fine and at info level.
        m_debug.fine(text);
        m_debug.info(text);

        // Alle global zugeordneten Umsetzungen holen
        for (int i = 0; i < m_listeAnzeigeAktorTlsDes.size(); i++)
        {
            // Abzuholendes DE
            SystemObject objektzuAbholendesDe = m_listeAnzeigeAktorTlsDes.get(i);

            // Aktor zum DE ermitteln
            AnzeigeAktorTls currAnzeigeAktorTls = (AnzeigeAktorTls) kexInput.getListeAnzeigeAktorTlsDes().get(objektzuAbholendesDe.getPid());
            // Precondition: every DE in the list must be a key in kexInput's DE map, or this line
            // throws a NullPointerException. The first read adds all DEs of the same filtered
            // actors, so the keys match.
            m_debug.config(objektzuAbholendesDe.getPid() + " Umsetzung " + currAnzeigeAktorTls.getAnzeigeTypUmsetzung().getPid());
            AnzeigeTypUmsetzungTls currAnzeigeAktorTypUmsetzungTls = currAnzeigeAktorTls.getAnzeigeTypUmsetzung();

            // Anzahl der globalen Umsetzungen
            int anzahlUmsetzungen = currAnzeigeAktorTypUmsetzungTls.getListeGlobalUmsetzung().size();

            // Example: one conversion with two pairs, applied to a display with three DEs, makes
            // six receiver subscriptions.
            for (int k = 0; k < anzahlUmsetzungen; k++)
            {
                // Umsetzung
                GlobalUmsetzung currGlobalUmsetzung = currAnzeigeAktorTypUmsetzungTls.getListeGlobalUmsetzung().get(k);

                // The pair list is fetched again on every check of the loop condition; its size
                // sets how many subscriptions this conversion produces.
                for (int l = 0; l < currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().size(); l++)
                {
                    // Attributgruppe und Aspekt auslesen
                    GlobalUmsetzungVerwendeteAttributGruppenAspekte refVerwendeteAttributGruppenAspekte =
                            currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte();
                    String attributGruppePid = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(l).getPidAttributGruppe();
                    // Only the receive aspect is used in this pass; the send aspect is handled in
                    // the separate sender loop below.
                    String aspektDatenempfang = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(l).getPidEmpfangAspekt();

                    /* Alle anzumeldenden Daten mit Debug-Konsole tracken */
                    m_debug.fine("Anmeldung "
                            + objektzuAbholendesDe.getPid() + " "
                            + attributGruppePid + ":" + aspektDatenempfang);
                    // Each subscription is logged at fine and at info level with DE PID, attribute
                    // group and aspect.
                    m_debug.info("Anmeldung "
                            + objektzuAbholendesDe.getPid() + " "
                            + attributGruppePid + ":" + aspektDatenempfang);

                    // Attributgruppe
                    AttributeGroup atgAnmeldungDe = m_dataModel.getAttributeGroup(attributGruppePid);
                    // Aspekt
                    Aspect aspAnmeldungDe = m_dataModel.getAspect(aspektDatenempfang);
                    // Eigentliche Datenbeschreibung
                    DataDescription datenbeschreibung = new DataDescription(atgAnmeldungDe, aspAnmeldungDe);

                    // Subscribe ueber Empfang
                    try
                    {
                        // kexInput, not this object, receives the data. A NullPointerException,
                        // such as one caused by an unresolved attribute group or aspect, prints
                        // the trace and ends the whole process with status 1.
                        m_connection.subscribeReceiver(kexInput, objektzuAbholendesDe,
                                datenbeschreibung, ReceiveOptions.normal(), ReceiverRole.receiver());
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        System.exit(1);
                    }
                }
            }
        }

        // Second pass over the same DE list: sender subscriptions begin only after every receiver
        // subscription for display DEs has been made.
        for (int i = 0; i < m_listeAnzeigeAktorTlsDes.size(); i++)
        {
            // Abzuholendes DE
            SystemObject objektzuAbholendesDe = m_listeAnzeigeAktorTlsDes.get(i);

            // Aktor zum DE ermitteln
            AnzeigeAktorTls currAnzeigeAktorTls =
                    (AnzeigeAktorTls) kexInput.getListeAnzeigeAktorTlsDes().get(objektzuAbholendesDe.getPid());
            // The same DE-to-actor lookup as in the receiver pass, with the same requirement that
            // every DE is a key in kexInput's map.
            m_debug.config(
                    objektzuAbholendesDe.getPid() + " Umsetzung " + currAnzeigeAktorTls.getAnzeigeTypUmsetzung().getPid());
            AnzeigeTypUmsetzungTls currAnzeigeAktorTypUmsetzungTls = currAnzeigeAktorTls.getAnzeigeTypUmsetzung();

            // Anzahl der globalen Umsetzungen
            int anzahlUmsetzungen = currAnzeigeAktorTypUmsetzungTls.getListeGlobalUmsetzung().size();

            // Iterates the same global conversions again, this time using the send aspect of each
            // pair.
            for (int k = 0; k < anzahlUmsetzungen; k++)
            {
                // Umsetzung
                GlobalUmsetzung currGlobalUmsetzung =
                        currAnzeigeAktorTypUmsetzungTls.getListeGlobalUmsetzung().get(k);

                // The loop bound is re-read from the conversion on every iteration, exactly as in
                // the receiver pass.
                for (int m = 0; m < currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().size(); m++)
                {
                    // Attributgruppe und Aspekt auslesen
                    GlobalUmsetzungVerwendeteAttributGruppenAspekte refVerwendeteAttributGruppenAspekte =
                            currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte();
                    String attributGruppePid = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidAttributGruppe();
                    // A pair may carry a receive aspect but no send aspect; the length check below
                    // then makes it receive-only.
                    String aspektDatensenden = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidSendAspekt();

                    // Nur Senden, wenn der Sendeaspekt angegeben ist
                    if (aspektDatensenden.length() != 0)
                    {
                        /* Alle anzumeldenden Daten mit Debug-Konsole tracken */
                        m_debug.fine("Anmeldung "
                                + objektzuAbholendesDe.getPid() + " "
                                + attributGruppePid + ":" + aspektDatensenden);
                        // Sender subscriptions are logged at fine and at info level, like the
                        // receivers.
                        m_debug.info("Anmeldung "
                                + objektzuAbholendesDe.getPid() + " "
                                + attributGruppePid + ":" + aspektDatensenden);

                        // Attributgruppe
                        AttributeGroup atgAnmeldungDe = m_dataModel.getAttributeGroup(attributGruppePid);
                        // Aspekt
                        Aspect aspAnmeldungDe = m_dataModel.getAspect(aspektDatensenden);
                        // Eigentliche Datenbeschreibung
                        DataDescription datenbeschreibung = new DataDescription(atgAnmeldungDe, aspAnmeldungDe);

                        // Subscribe ueber Senden
                        try
                        {
                            // Sender role with kexInput as the sender object.
                            // OneSubscriptionPerSendData, thrown when this data already has a
                            // sender registration, prints the trace and terminates the process
                            // with status 1.
                            m_connection.subscribeSender(kexInput, objektzuAbholendesDe, datenbeschreibung, SenderRole.sender());
                        }
                        catch (OneSubscriptionPerSendData e)
                        {
                            e.printStackTrace();
                            // The exit ends the whole application, so one failed sender
                            // registration stops every subscription after it.
                            System.exit(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Anmeldung Daten fuer AnzeigeQuerschnittAktorTls.
     *
     * @param anzeigeQuerschnittAktorTls relevante AnzeigeQuerschnittAktorTls-Objekte
     * @param kexInput                   Empfaenger und Sender der angemeldeten Daten
     */
    private void datenAnmeldungAnzeigeQuerschnittAktorTls(List<SystemObject> anzeigeQuerschnittAktorTls, KexInputAnzeige kexInput)
    {
        // Attributgruppe
        AttributeGroup atgAnzeigeQuerschnittAktor = m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittAktor");
        // Both attribute groups are read per actor below: the first gives the cross-section
        // reference, the second gives the DE reference.
        AttributeGroup atgAnzeigeQuerschnittAktorTls = m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittAktorTls");
        // Alle zugehoerigen Anzeigequerschnitte in Liste
        for (int i = 0; i < anzeigeQuerschnittAktorTls.size(); i++)
        {
            // Resolves each actor's cross-section; actors without a reference are skipped.
            m_debug.config("AnzeigeQuerschnittAktorTls " + i + " " + anzeigeQuerschnittAktorTls.get(i));
            Data.ReferenceValue refVal = anzeigeQuerschnittAktorTls.get(i).
                    getConfigurationData(atgAnzeigeQuerschnittAktor).getReferenceValue("AnzeigeQuerschnittReferenz");

            if (refVal != null)
            {
                // AnzeigeQuerschnitt holen
                SystemObject systemObject = m_dataModel.getObject(refVal.getValueText());
                // m_listeAnzeigeQuerschnitt is filled here and, in this class, is read only to
                // build the log text.
                m_listeAnzeigeQuerschnitt.add(systemObject);
            }
        }

        /* Subscriptions durchfuehren */
        String text = "Anzumeldende AnzeigeQuerschnitte (" + m_listeAnzeigeQuerschnitt.size() + ")";
        // Lists the count and every cross-section PID in one multi-line log text.
        for (int i = 0; i < m_listeAnzeigeQuerschnitt.size(); i++)
        {
            text = text + "\nAnzeigeQuerschnitt " + ((m_listeAnzeigeQuerschnitt.get(i)).getPid());
        }

        // Logged at fine only, unlike the display DE list, which also goes to info.
        m_debug.fine(text);

        // Alle zugehoerigen DEs in Liste
        for (int i = 0; i < anzeigeQuerschnittAktorTls.size(); i++)
        {
            // Collects the single DE of each actor into the field list; actors without a DE are
            // skipped.
            m_debug.config("AnzeigeQuerschnittAktorTls " + i + " " + anzeigeQuerschnittAktorTls.get(i));
            Data.ReferenceValue refVal = anzeigeQuerschnittAktorTls.get(i).
                    getConfigurationData(atgAnzeigeQuerschnittAktorTls).getReferenceValue("ZugehörigeDE");

            if (refVal != null)
            {
                // DE holen
                SystemObject systemObject = m_dataModel.getObject(refVal.getValueText());
                // Unlike the display path, an unresolvable DE PID is dropped here, so every list
                // entry can safely have getPid called on it.
                if (systemObject != null)
                {
                    m_listeAnzeigeQuerschnittAktorTlsDes.add(systemObject);
                }
            }
        }

        /* Subscriptions durchfuehren */
        String textDes = "Anzumeldende DEs";

        // Builds one text listing all cross-section DE PIDs.
        for (int i = 0; i < m_listeAnzeigeQuerschnittAktorTlsDes.size(); i++)
        {
            textDes = textDes + "\nDE " + ((m_listeAnzeigeQuerschnittAktorTlsDes.get(i)).getPid());
        }

        // Logged at fine only.
        m_debug.fine(textDes);

        // Alle global zugeordneten Umsetzungen holen
        for (int i = 0; i < m_listeAnzeigeQuerschnittAktorTlsDes.size(); i++)
        {
            // Abzuholendes DE
            SystemObject objektzuAbholendesDe = m_listeAnzeigeQuerschnittAktorTlsDes.get(i);

            // Aktor zum DE ermitteln
            AnzeigeQuerschnittAktorTls currAnzeigeQuerschnittAktorTls =
                    (AnzeigeQuerschnittAktorTls) kexInput.getListeAnzeigeQuerschnittAktorTlsDes().get(objektzuAbholendesDe.getPid());
            // Every DE in the list must be a key in kexInput's cross-section DE map; the first
            // read adds exactly the DEs whose reference resolved, so the keys match.
            m_debug.config(
                    objektzuAbholendesDe.getPid() + " Umsetzung " + currAnzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung().getPid());
            // All actors with the same conversion PID share one cached
            // AnzeigeQuerschnittTypUmsetzungTls instance.
            AnzeigeQuerschnittTypUmsetzungTls currAnzeigeQuerschnittAktorTypUmsetzungTls = currAnzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung();

            // Anzahl der globalen Umsetzungen
            int anzahlUmsetzungen = currAnzeigeQuerschnittAktorTypUmsetzungTls.getListeGlobalUmsetzung().size();

            // One receiver subscription is made per DE for each attribute-group/aspect pair of
            // each global conversion.
            for (int k = 0; k < anzahlUmsetzungen; k++)
            {
                // Umsetzung
                GlobalUmsetzung currGlobalUmsetzung =
                        currAnzeigeQuerschnittAktorTypUmsetzungTls.getListeGlobalUmsetzung().get(k);

                // The loop bound is re-read on each pass; each index selects one pair.
                for (int m = 0; m < currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().size(); m++)
                {
                    // Attributgruppe und Aspekt auslesen
                    GlobalUmsetzungVerwendeteAttributGruppenAspekte refVerwendeteAttributGruppenAspekte =
                            currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte();
                    String attributGruppePid = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidAttributGruppe();
                    // Only the receive aspect is used in this pass.
                    String aspektDatenempfang = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidEmpfangAspekt();

                    /* Alle anzumeldenden Daten mit Debug-Konsole tracken */
                    m_debug.fine("Anmeldung "
                            + objektzuAbholendesDe.getPid() + " "
                            + attributGruppePid + ":" + aspektDatenempfang);

                    // Attributgruppe
                    AttributeGroup atgAnmeldungDe = m_dataModel.getAttributeGroup(attributGruppePid);
                    // Aspekt
                    Aspect aspAnmeldungDe = m_dataModel.getAspect(aspektDatenempfang);
                    // Eigentliche Datenbeschreibung
                    DataDescription datenbeschreibung = new DataDescription(atgAnmeldungDe, aspAnmeldungDe);

                    // Subscribe ueber Empfang
                    try
                    {
                        // Receiver subscriptions go to kexInput with normal options. A
                        // NullPointerException stops the whole process with status 1.
                        m_connection.subscribeReceiver(kexInput, objektzuAbholendesDe,
                                datenbeschreibung, ReceiveOptions.normal(), ReceiverRole.receiver());
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        // Exit status 1 ends the application immediately; no further DEs are
                        // subscribed.
                        System.exit(1);
                    }
                }
            }
        }

        /* Subscriptions durchfuehren */
        for (int i = 0; i < m_listeAnzeigeQuerschnittAktorTlsDes.size(); i++)
        {
            // Abzuholendes DE
            SystemObject objektzuAbholendesDe = m_listeAnzeigeQuerschnittAktorTlsDes.get(i);

            // Aktor zum DE ermitteln
            AnzeigeQuerschnittAktorTls currAnzeigeQuerschnittAktorTls =
                    (AnzeigeQuerschnittAktorTls) kexInput.getListeAnzeigeQuerschnittAktorTlsDes().get(objektzuAbholendesDe.getPid());
            // Sender pass for cross-section DEs, using the same DE-to-actor lookup and
            // precondition as the receiver pass.
            m_debug.config(
                    objektzuAbholendesDe.getPid() + " Umsetzung " + currAnzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung().getPid());
            // Reuses the actor's cached conversion; its global conversions define which data is
            // sent.
            AnzeigeQuerschnittTypUmsetzungTls currAnzeigeQuerschnittAktorTypUmsetzungTls =
                    currAnzeigeQuerschnittAktorTls.getAnzeigeQuerschnittTypUmsetzung();

            // Anzahl der globalen Umsetzungen
            int anzahlUmsetzungen = currAnzeigeQuerschnittAktorTypUmsetzungTls.getListeGlobalUmsetzung().size();

            // Iterates the same conversions a second time, now for sending.
            for (int k = 0; k < anzahlUmsetzungen; k++)
            {
                // Umsetzung
                GlobalUmsetzung currGlobalUmsetzung =
                        currAnzeigeQuerschnittAktorTypUmsetzungTls.getListeGlobalUmsetzung().get(k);

                // Each pair is checked on its own for a send aspect.
                for (int m = 0; m < currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().size(); m++)
                {
                    // Attributgruppe und Aspekt auslesen
                    GlobalUmsetzungVerwendeteAttributGruppenAspekte refVerwendeteAttributGruppenAspekte =
                            currGlobalUmsetzung.getVerwendeteAttributGruppenAspekte();
                    String attributGruppePid = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidAttributGruppe();
                    // An empty send aspect text makes the pair receive-only.
                    String aspektDatensenden = refVerwendeteAttributGruppenAspekte.getAttributGruppenAspekte().get(m).getPidSendAspekt();

                    // Nur Senden, wenn der Sendeaspekt angegeben ist
                    if (aspektDatensenden.length() != 0)
                    {
                        /* Alle anzumeldenden Daten mit Debug-Konsole tracken */
                        m_debug.fine("Anmeldung "
                                + objektzuAbholendesDe.getPid() + " "
                                + attributGruppePid + ":" + aspektDatensenden);

                        // Attributgruppe
                        AttributeGroup atgAnmeldungDe = m_dataModel.getAttributeGroup(attributGruppePid);
                        // Aspekt
                        Aspect aspAnmeldungDe = m_dataModel.getAspect(aspektDatensenden);
                        // Eigentliche Datenbeschreibung
                        DataDescription datenbeschreibung = new DataDescription(atgAnmeldungDe, aspAnmeldungDe);

                        // Subscribe ueber Senden
                        try
                        {
                            // Sender role with kexInput as sender. A repeated sender registration
                            // for the same data ends the process via the catch below.
                            m_connection.subscribeSender(kexInput, objektzuAbholendesDe, datenbeschreibung, SenderRole.sender());
                        }
                        catch (OneSubscriptionPerSendData e)
                        {
                            e.printStackTrace();
                            // Terminates the application with status 1 after printing the trace.
                            System.exit(1);
                        }
                    }
                }
            }
        }
    }

    /*
     *
     * Dynamischer Datenabgleich
     *
     */
    /**
     * Methode wird indirekt vom Framework aufgerufen.
     *
     * @param results Liste der empfangenen Daten
     */
    public void update(ResultData[] results)
    {
        // The received data is only logged at config level and not processed. Any exception, for
        // example a null entry in results, is printed and swallowed so the callback never throws.
        try
        {
            // Results are handled in array order. An empty array produces no output.
            for (int i = 0; i < results.length; i++)
            {
                ResultData result = results[i];
                // Each entry is logged through its toString at config level.
                m_debug.config("Result " + result.toString());
            }
        }
        catch (Exception e)
        {
            // The exception is printed to standard error rather than through the logger.
            e.printStackTrace();
        }
    }

    /**
     * Abrufen der Aktoren nach AnzeigeAktor PID.
     */
    public HashMap getListeAnzeigeAktorTls()
    {
        // Returns the field itself as a raw HashMap, so callers share and can change this state
        // and must cast values to AnzeigeAktorTls.
        return m_listeAnzeigeAktorTls;
    }

    /**
     * Abrufen der Aktoren nach Anzeige PID.
     */
    public HashMap getListeAnzeigeAktorTlsKeyAnzeige()
    {
        // Returns the map keyed by display PID itself; KexInputAnzeige and each Anzeige are built
        // with this same object.
        return m_listeAnzeigeAktorTlsKeyAnzeige;
    }

    /**
     * Abrufen der Aktoren nach DE PID.
     */
    public HashMap getListeAnzeigeAktorTlsKeyDes()
    {
        // Returns the DE-PID-keyed map itself, unparameterised; the subscription code casts its
        // values to AnzeigeAktorTls.
        return m_listeAnzeigeAktorTlsKeyDes;
    }

    /**
     * Eigenschaften-Liste der Anzeigen.
     */
    public HashMap getListeAnzeigeEigenschaftIst()
    {
        // Returns the map of default Ist data per display PID itself, not a copy.
        return m_listeAnzeigeEigenschaftIst;
    }

    /**
     * Status-Liste.
     */
    public HashMap<String, HashMap> getListeAnzeigeStatus()
    {
        // Returns the status map itself. Within this class it is created empty and never filled;
        // entries come only from whoever holds the reference.
        return m_listeAnzeigeStatus;
    }


    /*
     *
     * Standard Daten-Methoden
     *
     */
    /**
     * Daten vorbereiten.
     *
     * @return Interne Variable
     */
    private Data atgAnzeigeEigenschaftIstErstellen()
    {
        // Datenobjekt Status-Daten
        Data datenStatus =
                m_connection.createData(m_dataModel.getAttributeGroup("atg.anzeigeEigenschaftIst"));
        // Each display gets its own new Data object for atg.anzeigeEigenschaftIst, with status
        // "Undefiniert". The current time is passed, but the initializer does not write it into
        // the data.
        atgAnzeigeEigenschaftIstInitialisieren(datenStatus, m_connection.getTime(), "Undefiniert");

        return datenStatus;
    }

    /**
     * Daten initialisieren.
     *
     * @param statusDaten   zu initialisierende Daten
     * @param dataTime      Erzeugungszeit
     * @param anzeigeStatus Status der Anzeige
     */
    public static void atgAnzeigeEigenschaftIstInitialisieren(Data statusDaten, long dataTime, String anzeigeStatus)
    {
        // Reference attributes are set to no object, and reference or data arrays are set to
        // length zero, so a new Data object starts with empty content.
        statusDaten.getItem("Eigenschaft").getReferenceValue("AnzeigeInhalt").setSystemObject(null);
        statusDaten.getItem("Eigenschaft").getScaledValue("Blinken").setText("Nein");
        statusDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").setText("Undefiniert");
        statusDaten.getItem("Eigenschaft").getScaledValue("Passiviert").setText("Nein");
        statusDaten.getItem("Eigenschaft").getReferenceArray("GrafikDarstellungen").setLength(0);
        statusDaten.getItem("Eigenschaft").getReferenceValue("Wechseltext").setSystemObject(null);
        statusDaten.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceValue("Font").setSystemObject(null);
        // TextAusrichtung is set as a raw unscaled value of -1, not as scaled text.
        statusDaten.getItem("Eigenschaft").getItem("DynamischerWechseltext").getUnscaledValue("TextAusrichtung").set(-1);
        statusDaten.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").setLength(0);
        // Only the status text comes from the caller; all other attributes get fixed defaults.
        statusDaten.getScaledValue("Status").setText(anzeigeStatus);
        statusDaten.getReferenceArray("GestörteInhalte").setLength(0);
        statusDaten.getArray("GestörteTextpositionen").setLength(0);
        statusDaten.getReferenceArray("AktFehlerMeldungen").setLength(0);
    }

    /**
     * Anzeigetypumsetzung holen oder neu erstellen.
     *
     * @param pidUmsetzung PID der Umsetzung
     * @return Umsetzung
     */
    private AnzeigeTypUmsetzungTls anzeigeTypUmsetzungHolenBzwErstellen(String pidUmsetzung)
    {
        // Looks up the cache by conversion PID first. Only on a miss is a new
        // AnzeigeTypUmsetzungTls built from the data model object and stored. Example: ten actors
        // sharing one conversion PID produce one instance and nine cache hits.
        AnzeigeTypUmsetzungTls umsetzung = null;

        // Umsetzung holen
        umsetzung = m_listeAnzeigeTypUmsetzungTls.get(pidUmsetzung);

        // Umsetzung in Liste sichern
        if (umsetzung == null)
        {

            // Verwendete Umsetzung ermitteln
            SystemObject refUmsetzung = m_dataModel.getObject(pidUmsetzung);

            // Auf Liste setzen
            umsetzung = new AnzeigeTypUmsetzungTls(m_dataModel, pidUmsetzung, refUmsetzung);
            // Cached under the PID that was requested, so later lookups with the same PID return
            // this same instance.
            m_listeAnzeigeTypUmsetzungTls.put(pidUmsetzung, umsetzung);
        }

        // Returns the cached or newly created conversion; repeated PIDs always yield the identical
        // object.
        return umsetzung;
    }


    /**
     * Prueft, ob das Objekt in einem der angegebenen Konfigurationsbereiche liegt.
     * Ohne angegebene Bereiche passt jedes Objekt.
     *
     * @param object zu pruefendes Objekt
     * @return true, wenn das Objekt relevant ist
     */
    protected boolean pruefeKb(SystemObject object)
    {
        // Starts at false, so an object fails the filter unless the list is empty or some entry
        // matches.
        boolean passt = false;

        // No configured areas means no filtering: every object is accepted without reading its
        // configuration area.
        if (_kb_liste.length == 0)
        {
            passt = true;
        }
        else
        {
            // The object's configuration area PID is compared with each configured entry using
            // case-sensitive equals.
            String area = object.getConfigurationArea().getPid();

            // Example: list kb_1234 and kb_1235 with area kb_1235 gives false at the first entry
            // and true at the second. Once true, the guard stops further comparisons, although the
            // loop still runs to its end.
            for (int i = 0; i < _kb_liste.length; i++)
            {
                if (!passt)
                {
                    passt = area.equals(_kb_liste[i]);
                }
            }
        }

        // True if the object's area is among the configured areas, or if no areas were configured.
        return passt;
    }


    /**
     * Creates one atg.anzeigeQuerschnittEigenschaftIst data set per cross-section, initialised
     * with status "Undefiniert".
     */
    private Data atgAnzeigeQuerschnittEigenschaftIstErstellen()
    {
        // Datenobjekt Status-Daten
        Data datenStatus =
                m_connection.createData(m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittEigenschaftIst"));
        // As with displays, the time is passed but not written into the data by the initializer.
        atgAnzeigeQuerschnittEigenschaftIstInitialisieren(datenStatus, m_connection.getTime(), "Undefiniert");

        return datenStatus;
    }

    /**
     * Creates the NBA switchability data for one cross-section from the flag computed during the
     * read.
     */
    private Data atgAnzeigeQuerschnittSchaltbarkeitNbaErstellen(boolean nbaSchaltbar)
    {
        // Datenobjekt Schaltbarkeit
        Data datenNba =
                m_connection.createData(m_dataModel.getAttributeGroup("atg.anzeigeQuerschnittSchaltbarkeitNba"));
        // Maps the flag to the scaled text of DurchNbaSchaltbar.
        atgAnzeigeQuerschnittSchaltbarkeitNbaInitialisieren(datenNba, nbaSchaltbar);

        return datenNba;
    }

    /**
     * Anzeigequerschnitttypumsetzung holen oder neu erstellen.
     *
     * @param pidUmsetzung PID der Umsetzung
     * @return Umsetzung
     */
    private AnzeigeQuerschnittTypUmsetzungTls anzeigeQuerschnittTypUmsetzungHolenBzwErstellen(String pidUmsetzung)
    {
        // Same get-or-create cache as for display conversions, keyed by conversion PID, with a
        // separate map for cross-section conversions.
        AnzeigeQuerschnittTypUmsetzungTls umsetzung = null;

        // Umsetzung holen
        umsetzung = m_listeAnzeigeQuerschnittTypUmsetzungTls.get(pidUmsetzung);

        // Umsetzung in Liste sichern
        if (umsetzung == null)
        {

            // Verwendete Umsetzung ermitteln
            SystemObject refUmsetzung = m_dataModel.getObject(pidUmsetzung);

            // Auf Liste setzen
            umsetzung = new AnzeigeQuerschnittTypUmsetzungTls(m_dataModel, pidUmsetzung, refUmsetzung);
            // Stored so that every later cross-section actor with this PID shares the instance.
            m_listeAnzeigeQuerschnittTypUmsetzungTls.put(pidUmsetzung, umsetzung);
        }

        // Returns the shared instance for this PID.
        return umsetzung;
    }

    /**
     * Daten initialisieren.
     *
     * @param statusDaten   zu initialisierende Daten
     * @param dataTime      Erzeugungszeit
     * @param anzeigeStatus Status des Anzeigequerschnitts
     */
    public static void atgAnzeigeQuerschnittEigenschaftIstInitialisieren(Data statusDaten, long dataTime, String anzeigeStatus)
    {
        // Fixed defaults: brightness "nicht ermittelbar", operating state "Undefiniert", not
        // passivated.
        statusDaten.getItem("Eigenschaft").getScaledValue("Helligkeit").setText("nicht ermittelbar");
        statusDaten.getItem("Eigenschaft").getScaledValue("Betriebszustand").setText("Undefiniert");
        statusDaten.getItem("Eigenschaft").getScaledValue("Passiviert").setText("Nein");
        // The display list of the cross-section starts empty.
        statusDaten.getReferenceArray("Anzeigen").setLength(0);
        // Only the status text is taken from the caller.
        statusDaten.getScaledValue("Status").setText(anzeigeStatus);
        statusDaten.getReferenceArray("AktFehlerMeldungen").setLength(0);
    }

    /**
     * Daten initialisieren.
     *
     * @param data         zu initialisierende Daten
     * @param nbaSchaltbar Schaltbarkeit durch die NBA
     */
    public static void atgAnzeigeQuerschnittSchaltbarkeitNbaInitialisieren(Data data, boolean nbaSchaltbar)
    {
        // true writes "Ja". false writes "nicht ermittelbar", not "Nein", so a cross-section with
        // an upstream decider shows as undetermined.
        if (nbaSchaltbar)
        {
            data.getScaledValue("DurchNbaSchaltbar").setText("Ja");
        }
        else
        {
            data.getScaledValue("DurchNbaSchaltbar").setText("nicht ermittelbar");
        }
    }

    /**
     * Abrufen der Aktoren nach AnzeigeQuerschnittAktor PID.
     */
    public HashMap<String, AnzeigeQuerschnittAktorTls> getListeAnzeigeQuerschnittAktorTls()
    {
        // Returns the map keyed by cross-section actor PID itself, not a copy.
        return m_listeAnzeigeQuerschnittAktorTls;
    }

    /**
     * Abrufen der DEs der Anzeigequerschnitte.
     */
    public Vector<SystemObject> getListeAnzeigeQuerschnittAktorTlsDes()
    {
        // Returns the list of subscribed cross-section DEs itself; it is filled during the
        // subscription step and stays empty before that.
        return m_listeAnzeigeQuerschnittAktorTlsDes;
    }

    /**
     * Abrufen der Aktoren nach AnzeigeQuerschnitt PID.
     */
    public HashMap<String, AnzeigeQuerschnittAktorTls> getListeAnzeigeQuerschnittAktorTlsKeyAnzeige()
    {
        // Returns the map keyed by cross-section PID itself; each AnzeigeQuerschnitt is built with
        // this same map.
        return m_listeAnzeigeQuerschnittAktorTlsKeyAnzeige;
    }

    /**
     * Abrufen der Aktoren nach DE PID.
     */
    public HashMap<String, AnzeigeQuerschnittAktorTls> getListeAnzeigeQuerschnittAktorTlsKeyDes()
    {
        // Returns the map keyed by DE PID itself; it holds only actors whose DE was resolved.
        return m_listeAnzeigeQuerschnittAktorTlsKeyDes;
    }

    /**
     * Eigenschaften-Liste der Anzeigequerschnitte.
     */
    public HashMap<String, Data> getListeAnzeigeQuerschnittEigenschaftIst()
    {
        // Returns the map of default cross-section Ist data by cross-section PID itself.
        return m_listeAnzeigeQuerschnittEigenschaftIst;
    }

    /**
     * Schaltbarkeits-Liste der Anzeigequerschnitte.
     */
    public HashMap<String, Data> getListeAnzeigeQuerschnittSchaltbarkeitNba()
    {
        // Returns the map of NBA switchability data by cross-section PID itself.
        return m_listeAnzeigeQuerschnittSchaltbarkeitNba;
    }

    /**
     * Status-Liste.
     */
    public HashMap<String, HashMap> getListeAnzeigeQuerschnittStatus()
    {
        // Returns the cross-section status map itself; this class never adds entries to it.
        return m_listeAnzeigeQuerschnittStatus;
    }

    /**
     * Abrufen der Verbindung zum Datenverteiler.
     *
     * @return Verbindung zum Datenverteiler
     */
    public static ClientDavInterface getConnection()
    {
        // Returns the static connection, which is null until initialize has stored it.
        return m_connection;
    }


}
