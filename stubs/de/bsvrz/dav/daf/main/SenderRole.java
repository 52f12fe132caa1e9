/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

/**
 * Rolle einer Sendeanmeldung: Sender oder Quelle.
 */
public class SenderRole {

	public static SenderRole sender() {
		return new SenderRole();
	}

	public static SenderRole source() {
		return new SenderRole();
	}
}
