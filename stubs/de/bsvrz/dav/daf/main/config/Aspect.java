/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main.config;

/**
 * Ein Aspekt, allein durch seine Pid bestimmt.
 */
public class Aspect extends SystemObject {

	Aspect(String pid) {
		super(pid, null);
	}
}
