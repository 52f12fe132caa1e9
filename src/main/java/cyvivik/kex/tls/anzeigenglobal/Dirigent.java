/*
 * Links a configured conductor object to the display cross-sections listed in its
 * "AnzeigeQuerschnitte" set, prints every result it receives to standard output, and sends
 * ResultData on its connection. The constructor does the linking: it matches each set member by
 * pid against the supplied AnzeigeQuerschnitt list and hands this instance to each match. Only
 * after that does it call the receive and send registration hooks with itself. datenSenden is the
 * send path; it can restamp the record, and it reports a missing confirmed send subscription as
 * false instead of throwing.
 */
package cyvivik.kex.tls.anzeigenglobal;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.ClientSenderInterface;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.DataNotSubscribedException;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.SendSubscriptionNotConfirmed;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.List;
import java.util.Vector;

/**
 * Acts as its own receiver and sender, so getEmpfaenger and getSender both return this instance.
 */
public class Dirigent implements ClientReceiverInterface, ClientSenderInterface {

	private static Debug m_debug = Debug.getLogger();

	private ConfigurationObject m_dirigent;

	private ClientDavInterface m_connection;

	private DataModel m_dataModel;

	private Vector<AnzeigeQuerschnitt> m_anzeigeQuerschnitte = new Vector<AnzeigeQuerschnitt>();

	public Dirigent(ClientDavInterface connection,
			ConfigurationObject dirigent,
			Vector<AnzeigeQuerschnitt> anzeigeQuerschnitte) {
		m_connection = connection;
		m_dirigent = dirigent;
		m_dataModel = m_connection.getDataModel();

		// A raw List of configuration objects, each cast to SystemObject to read its pid. A pid
		// that is not in the supplied list is ignored, and the inner break links only the first
		// AnzeigeQuerschnitt with that pid.
		List anzQs = m_dirigent.getNonMutableSet("AnzeigeQuerschnitte").getElements();
		for (int i = 0; i < anzQs.size(); i++) {
			String idAnzQ = ((SystemObject) anzQs.get(i)).getPid();
			for (int j = 0; j < anzeigeQuerschnitte.size(); j++) {
				AnzeigeQuerschnitt anzQ = anzeigeQuerschnitte.get(j);
				if( idAnzQ.equals( anzQ.getPid() ) )
				{
					anzQ.setDirigent(this);
					break;
				}
			}
		}
		// Runs only after linking, so every matching cross-section already refers to this instance
		// when the hooks are called.
		anmeldungDatenempfang(this);
		anmeldungDatenversand(this);
	}

	public void anmeldungDatenversand(ClientSenderInterface sender) {
	}

	public void abmeldungDatenversand(ClientSenderInterface sender) {
	}

	public void anmeldungDatenempfang(ClientReceiverInterface empfaenger) {
	}

	public void abmeldungDatenempfang(ClientReceiverInterface empfaenger) {
	}

	public void update(ResultData[] results) {
		for (ResultData rd : results) {
			System.out.println("Dirigent Result " + rd);
		}
	}

	public void dataRequest(SystemObject object, DataDescription dataDescription, byte state) {
	}
	
	public boolean isRequestSupported(SystemObject object, DataDescription dataDescription) {
		return false;
	}
	
	public String getPid() {
		return m_dirigent.getPid();
	}

	public ClientReceiverInterface getEmpfaenger() {
		return this;
	}

	/* Basisinterface ClientSenderInterface */

	public ClientSenderInterface getSender() {
		return this;
	}

	/**
	 * Versendet ein vorgegebenes Datum.
	 * 
	 * @param datum
	 * @param zeitMillis Datenzeitstempel, 0 laesst den vorhandenen Zeitstempel unveraendert
	 * @return true, wenn gesendet, false, wenn keine (bestaetigte) Sendeanmeldung besteht
	 */
	public boolean datenSenden(ResultData datum, long zeitMillis) {
		// The time is set on the caller's own record, so the caller sees the new time even if
		// sending fails.
		if (zeitMillis != 0) {
			datum.setDataTime(zeitMillis);
		}
		try {
			// Only these two subscription exceptions become false; any other runtime exception
			// from sendData reaches the caller.
			m_connection.sendData(datum);
		} catch (DataNotSubscribedException e) {
			e.printStackTrace();
			return false;
		} catch (SendSubscriptionNotConfirmed e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
