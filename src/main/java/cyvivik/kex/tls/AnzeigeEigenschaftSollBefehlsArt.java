/*
 * Sorts a data record's "Eigenschaft" item into one of four command kinds by testing its fields in
 * a fixed order and returning the first match.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;

/**
 * Klasse für die Bestimmung der Befehlsart aus einem Datensatz mit einer Anzeige-Eigenschaft.
 */
public class AnzeigeEigenschaftSollBefehlsArt {

	static final int Undefiniert = 0;
	static final int WvzInhalt = 1;
	static final int Grafik = 2;
	static final int Wechseltext = 3;
	
	public static int befehlsArtBestimmen(final Data daten) {
		// Stays Undefiniert (0) when none of the checks below matches.
		int befehlsArt = Undefiniert;
		if (daten.getItem("Eigenschaft").getReferenceValue("AnzeigeInhalt").getSystemObject() != null) {
			befehlsArt = WvzInhalt;
		}
		else if (daten.getItem("Eigenschaft").getReferenceArray("GrafikDarstellungen").getLength() != 0) {
			befehlsArt = Grafik;
		}
		else if (daten.getItem("Eigenschaft").getReferenceValue("Wechseltext").getSystemObject() != null) {
			befehlsArt = Wechseltext;
		}
		else if (daten.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceValue("Font").getSystemObject() != null) {
			befehlsArt = Wechseltext;
		}
		return befehlsArt;
	}
}
