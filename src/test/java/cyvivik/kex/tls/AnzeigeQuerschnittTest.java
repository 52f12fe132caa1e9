/*
 * Drives a Zwischenschicht with telegram lines for the cross-section aq.1 and its DE de.aq, then
 * compares what gets sent. The Soll becomes Helligkeit and Betriebsart commands, DE answers become
 * Ist records, and the operator Betriebsart Vorgabe becomes NBA switchability. Each empfangen call
 * returns only what that call sent, in input order.
 */
package cyvivik.kex.tls;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Anzeigequerschnitt: Helligkeit und Betriebsart an sein DE, Ist und NBA-Schaltbarkeit aus dessen Antworten.
 */
public class AnzeigeQuerschnittTest {

	/**
	 * Expected Ist line for aq.1; for example, ist("Status=OK") ends in "asp.aqZustand Status=OK".
	 */
	private static String ist(String werte) {
		return "aq.1 atg.anzeigeQuerschnittEigenschaftIst:asp.aqZustand " + werte;
	}

	@Test
	public void sollSendetHelligkeitUndBetriebsartAnDasDe() throws Exception {
		List<String> gesendet = new Zwischenschicht("-bereiche=kb.test").empfangen("aq.1 atg.anzeigeQuerschnittEigenschaftSoll:asp.aqVorgabe"
				+ " SollZeitpunkt=0 Eigenschaft.Helligkeit=3 Eigenschaft.Betriebszustand=Tag");
		// The two DE commands use different send aspects, tlsVorgabe and parameterVorgabe, each
		// taken from the first usage of its attribute group that has a send aspect.
		assertEquals(List.of("eak.1 atg.tlsEinzelTelegrammSenden:asp.tlsVorgabe Senden=senden",
				"de.aq atg.tlsWzgHelligkeit:asp.tlsVorgabe Helligkeit=3",
				"de.aq atg.tlsWzgBetriebsArt:asp.parameterVorgabe BetriebsArt=Tag"), gesendet);
	}

	@Test
	public void antwortenDesDeGebenDasIst() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		// A DE error with an active channel reinitialises the Ist, so the values 3 and Tag are
		// lost. A passive channel without an error only sets Passiviert=Ja.
		assertEquals(List.of(ist("Eigenschaft.Helligkeit=3 Eigenschaft.Betriebszustand=Undefiniert Eigenschaft.Passiviert=Nein Status=OK"),
				ist("Eigenschaft.Helligkeit=3 Eigenschaft.Betriebszustand=Tag Eigenschaft.Passiviert=Nein Status=OK"),
				ist("Eigenschaft.Helligkeit=3 Eigenschaft.Betriebszustand=Tag Eigenschaft.Passiviert=Ja Status=OK"),
				ist("Eigenschaft.Helligkeit=nicht\\u0020ermittelbar Eigenschaft.Betriebszustand=Undefiniert Eigenschaft.Passiviert=Nein"
						+ " Status=Gestört"),
				ist("Eigenschaft.Helligkeit=nicht\\u0020ermittelbar Eigenschaft.Betriebszustand=Undefiniert Eigenschaft.Passiviert=Nein"
						+ " Status=Kommunikationsausfall")),
				zwischenschicht.empfangen("de.aq atg.tlsWzgHelligkeit:asp.tlsZustand Helligkeit=3",
						"de.aq atg.tlsWzgBetriebsArt:asp.parameterIst BetriebsArt=Tag",
						"de.aq atg.tlsGloDeFehler:asp.tlsAntwort DEFehlerStatus=ok DEKanalStatus=passiv",
						"de.aq atg.tlsGloDeFehler:asp.tlsAntwort DEFehlerStatus=fehler DEKanalStatus=aktiv",
						"de.aq atg.tlsGloDeFehler:asp.tlsAntwort keineQuelle"));
	}

	@Test
	public void nbaSchaltbarOhneBedienvorgabeOderWennImmerSchaltbar() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht();
		String vorgabe = " atg.tlsWzgBetriebsArt:asp.tlsVorgabeBedienung";
		// Runs without -bereiche. A Vorgabe with data gives Nein, and the same Vorgabe without
		// data gives Ja. de.aqandere gives Ja despite its data, which tlsWzgBetriebsArtNba yields
		// only when the aktor is immer schaltbar.
		assertEquals(List.of("aq.1 atg.anzeigeQuerschnittSchaltbarkeitNba:asp.aqZustand DurchNbaSchaltbar=Nein",
				"aq.1 atg.anzeigeQuerschnittSchaltbarkeitNba:asp.aqZustand DurchNbaSchaltbar=Ja",
				"aq.andere atg.anzeigeQuerschnittSchaltbarkeitNba:asp.aqZustand DurchNbaSchaltbar=Ja"),
				zwischenschicht.empfangen("de.aq" + vorgabe + " BetriebsArt=Nacht", "de.aq" + vorgabe,
						"de.aqandere" + vorgabe + " BetriebsArt=Nacht"));
	}
}
