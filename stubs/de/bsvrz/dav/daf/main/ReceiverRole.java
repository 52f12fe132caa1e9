/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

/**
 * Rolle einer Empfangsanmeldung: Empfaenger oder Senke.
 */
public class ReceiverRole {

	public static ReceiverRole receiver() {
		return new ReceiverRole();
	}

	public static ReceiverRole drain() {
		return new ReceiverRole();
	}
}
