/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

public class OneSubscriptionPerSendData extends Exception {

	public OneSubscriptionPerSendData(String message) {
		super(message);
	}
}
