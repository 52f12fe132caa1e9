/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Der Datenverteiler in einem Prozess: haelt die Empfangs- und Sendeanmeldungen
 * dieser Verbindung, gibt gesendete Daten als "gesendet &lt;telegramm&gt;" aus und
 * verteilt gesendete und von aussen eingehende Telegramme an die angemeldeten
 * Empfaenger.
 */
public class ClientDavConnection implements ClientDavInterface {

	private final DataModel m_dataModel;

	private final PrintStream m_ausgabe;

	private final Map<String, List<ClientReceiverInterface>> m_empfaenger = new HashMap<String, List<ClientReceiverInterface>>();

	private final Set<String> m_sendeAnmeldungen = new HashSet<String>();

	/**
	 * @param dataModel Konfiguration
	 * @param ausgabe   Ausgabe der gesendeten Telegramme
	 */
	public ClientDavConnection(DataModel dataModel, PrintStream ausgabe) {
		m_dataModel = dataModel;
		m_ausgabe = ausgabe;
	}

	private static String schluessel(SystemObject object, DataDescription dataDescription) {
		return object.getPid() + " " + dataDescription;
	}

	/**
	 * Nimmt ein Telegramm von aussen entgegen, "objekt atg:asp [pfad=wert ...]"; ohne
	 * Zuweisung ein Datensatz ohne Daten, mit "keineQuelle" einer ohne Quelle, und
	 * reicht es an die angemeldeten Empfaenger weiter.
	 *
	 * @param zeile Telegrammzeile
	 */
	public void telegrammEmpfangen(String zeile) {
		String[] teile = zeile.trim().split("\\s+");
		SystemObject objekt = m_dataModel.getObject(teile[0]);
		if (objekt == null || teile.length < 2 || !teile[1].contains(":")) {
			System.err.println("Telegramm übergangen, Objekt unbekannt oder keine atg:asp: " + zeile);
			return;
		}
		String[] atgAsp = teile[1].split(":", 2);
		DataDescription beschreibung = new DataDescription(m_dataModel.getAttributeGroup(atgAsp[0]),
				m_dataModel.getAspect(atgAsp[1]));
		boolean keineQuelle = teile.length == 3 && teile[2].equals("keineQuelle");
		DatenKnoten daten = null;
		if (teile.length > 2 && !keineQuelle) {
			daten = new DatenKnoten(m_dataModel, atgAsp[0]);
			for (int i = 2; i < teile.length; i++) {
				daten.zuweisen(teile[i]);
			}
		}
		verteilen(new ResultData(objekt, beschreibung, getTime(), daten, keineQuelle));
	}

	private void verteilen(ResultData result) {
		List<ClientReceiverInterface> empfaenger = m_empfaenger.get(schluessel(result.getObject(), result.getDataDescription()));
		if (empfaenger != null) {
			for (ClientReceiverInterface receiver : new ArrayList<ClientReceiverInterface>(empfaenger)) {
				receiver.update(new ResultData[]{result});
			}
		}
	}

	public DataModel getDataModel() {
		return m_dataModel;
	}

	public void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription,
			ReceiveOptions options, ReceiverRole role) {
		m_empfaenger.computeIfAbsent(schluessel(object, dataDescription), s -> new ArrayList<ClientReceiverInterface>()).add(receiver);
	}

	public void unsubscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription) {
		List<ClientReceiverInterface> empfaenger = m_empfaenger.get(schluessel(object, dataDescription));
		if (empfaenger != null) {
			empfaenger.remove(receiver);
		}
	}

	public void subscribeSender(ClientSenderInterface sender, SystemObject object, DataDescription dataDescription,
			SenderRole role) throws OneSubscriptionPerSendData {
		m_sendeAnmeldungen.add(schluessel(object, dataDescription));
	}

	public void subscribeSender(ClientSenderInterface sender, List<SystemObject> objects, DataDescription dataDescription,
			SenderRole role) throws OneSubscriptionPerSendData {
		for (SystemObject object : objects) {
			subscribeSender(sender, object, dataDescription, role);
		}
	}

	public void unsubscribeSender(ClientSenderInterface sender, SystemObject object, DataDescription dataDescription) {
		m_sendeAnmeldungen.remove(schluessel(object, dataDescription));
	}

	public void sendData(ResultData result) throws DataNotSubscribedException, SendSubscriptionNotConfirmed {
		String schluessel = schluessel(result.getObject(), result.getDataDescription());
		if (!m_sendeAnmeldungen.contains(schluessel)) {
			throw new DataNotSubscribedException("Keine Sendeanmeldung für " + schluessel);
		}
		m_ausgabe.println("gesendet " + result);
		verteilen(result);
	}

	public Data createData(AttributeGroup attributeGroup) {
		return new DatenKnoten(m_dataModel, attributeGroup.getPid());
	}

	public long getTime() {
		return System.currentTimeMillis();
	}
}
