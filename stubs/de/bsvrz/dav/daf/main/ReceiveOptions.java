/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

/**
 * Empfangsoptionen einer Anmeldung; hier nur die normale.
 */
public class ReceiveOptions {

	public static ReceiveOptions normal() {
		return new ReceiveOptions();
	}
}
