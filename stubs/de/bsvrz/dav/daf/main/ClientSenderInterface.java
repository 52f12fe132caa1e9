/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.SystemObject;

/**
 * Sender angemeldeter Daten.
 */
public interface ClientSenderInterface {

	void dataRequest(SystemObject object, DataDescription dataDescription, byte state);

	boolean isRequestSupported(SystemObject object, DataDescription dataDescription);
}
