/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.List;

/**
 * Verbindung einer Applikation zum Datenverteiler.
 */
public interface ClientDavInterface {

	DataModel getDataModel();

	void subscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription,
			ReceiveOptions options, ReceiverRole role);

	void unsubscribeReceiver(ClientReceiverInterface receiver, SystemObject object, DataDescription dataDescription);

	void subscribeSender(ClientSenderInterface sender, SystemObject object, DataDescription dataDescription,
			SenderRole role) throws OneSubscriptionPerSendData;

	void subscribeSender(ClientSenderInterface sender, List<SystemObject> objects, DataDescription dataDescription,
			SenderRole role) throws OneSubscriptionPerSendData;

	void unsubscribeSender(ClientSenderInterface sender, SystemObject object, DataDescription dataDescription);

	void sendData(ResultData result) throws DataNotSubscribedException, SendSubscriptionNotConfirmed;

	Data createData(AttributeGroup attributeGroup);

	long getTime();
}
