package cyvivik.kex.tls;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Antwort eines DE: der Ist-Zustand seiner Anzeige.
 */
public class AnzeigeIstTest {

	private static final String GRUND = " Eigenschaft.Passiviert=Nein Eigenschaft.DynamischerWechseltext.TextAusrichtung=-1";

	private static String ist(String anzeige, String werte) {
		return anzeige + " atg.anzeigeEigenschaftIst:asp.aqZustand " + werte;
	}

	@Test
	public void defaultWvzStellZustandGibtInhaltUndBlinken() throws Exception {
		assertEquals(List.of(ist("anzeige.wvz", "Eigenschaft.AnzeigeInhalt=wvz.tempo60 Eigenschaft.Blinken=Ja"
				+ " Eigenschaft.Blinktakt=1000" + GRUND + " Status=OK")),
				new Zwischenschicht("-bereiche=kb.test").empfangen(
						"de.wvz atg.tlsWzgWvzStellZustand:asp.tlsZustand WvzCode=12 Blinken.Status=ein Blinken.Dauer=5"));
	}

	@Test
	public void defaultStellZustandGibtWvzBeiPrinzipAbUndTextBeiCd() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertEquals(List.of(ist("anzeige.wvz", "Eigenschaft.AnzeigeInhalt=wvz.stau Eigenschaft.Blinken=Nein"
				+ " Eigenschaft.Blinktakt=Undefiniert" + GRUND + " Status=OK")),
				zwischenschicht.empfangen("de.wvz atg.tlsWzgStellZustand:asp.tlsZustand AnzeigePrinzip=b WVZAnzeige.0.Code=20"
						+ " WVZAnzeige.0.Blinken.Status=aus"));
		assertEquals(List.of(ist("anzeige.text", "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert"
				+ " Eigenschaft.Passiviert=Nein Eigenschaft.DynamischerWechseltext.Font=font.standard"
				+ " Eigenschaft.DynamischerWechseltext.TextAusrichtung=-1"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.T"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.1=zeichen.A Status=OK")),
				zwischenschicht.empfangen("de.text atg.tlsWzgStellZustand:asp.tlsZustand AnzeigePrinzip=c StellCode.0.Code=0"
						+ " StellCode.0.Blinken.Status=aus TextDefinition.0.Text=T TextDefinition.1.Text=A"));
	}

	@Test
	public void defaultWechselTextGibtDieZeichenDesGrundfonts() throws Exception {
		assertEquals(List.of(ist("anzeige.text", "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert"
				+ " Eigenschaft.Passiviert=Nein Eigenschaft.DynamischerWechseltext.Font=font.standard"
				+ " Eigenschaft.DynamischerWechseltext.TextAusrichtung=-1"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.U"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.1=zeichen.leer"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.2=zeichen.S Status=OK")),
				new Zwischenschicht("-bereiche=kb.test").empfangen(
						"de.text atg.tlsWzgWechselText:asp.tlsZustand WVZTextZeichen=U\\u0020S Blinken.Status=aus"));
	}

	@Test
	public void gestoerteTextpositionenUndNichtDarstellbareWvzGebenTeilstoerung() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertEquals(List.of(ist("anzeige.text", "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert" + GRUND
				+ " Status=Teilstörung GestörteTextpositionen.0=2 GestörteTextpositionen.1=3")),
				zwischenschicht.empfangen("de.text atg.tlsWzgGestörteTextPositionen:asp.tlsAntwort GestörteTextPosition.0=2"
						+ " GestörteTextPosition.1=3"));
		assertEquals(List.of(ist("anzeige.wvz", "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert" + GRUND
				+ " Status=Teilstörung GestörteInhalte.0=wvz.tempo80")),
				zwischenschicht.empfangen("de.wvz atg.tlsWzgNichtDarstellbareWVZ:asp.tlsAntwort NichtDarstellbareWVZ.0=13"));
	}

	@Test
	public void deFehlerGibtStatusUndPassivierung() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		String ohneInhalt = "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert";
		assertEquals(List.of(ist("anzeige.wvz", ohneInhalt + GRUND + " Status=OK")),
				zwischenschicht.empfangen("de.wvz atg.tlsGloDeFehler:asp.tlsAntwort DEFehlerStatus=ok DEKanalStatus=aktiv"));
		assertEquals(List.of(ist("anzeige.wvz", ohneInhalt + GRUND.replace("Nein", "Ja") + " Status=Gestört")),
				zwischenschicht.empfangen("de.wvz atg.tlsGloDeFehler:asp.tlsAntwort DEFehlerStatus=fehler DEKanalStatus=passiv"));
		assertEquals(List.of(ist("anzeige.wvz", ohneInhalt + GRUND + " Status=Kommunikationsausfall")),
				zwischenschicht.empfangen("de.wvz atg.tlsGloDeFehler:asp.tlsAntwort keineQuelle"));
	}

	@Test
	public void nrw1WechselTextLiestFontUndTextausrichtungAusDemKopf() throws Exception {
		assertEquals(List.of(ist("anzeige.nrw1", "Eigenschaft.Blinken=Ja Eigenschaft.Blinktakt=600"
				+ " Eigenschaft.Passiviert=Nein Eigenschaft.DynamischerWechseltext.Font=font.standard"
				+ " Eigenschaft.DynamischerWechseltext.TextAusrichtung=zentriert"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.A Status=OK")),
				new Zwischenschicht("-bereiche=kb.test").empfangen("de.nrw1 atg.tlsWzgWechselText:asp.tlsZustand"
						+ " WVZTextZeichen=\\u0081\\u0085\\u0000\\u0000\\u0000\\u0000A Blinken.Status=ein Blinken.Dauer=3"));
	}

	@Test
	public void rp1StellZustandGibtWvzUndWechseltextMitKopf() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertEquals(List.of(ist("anzeige.rp1wvz", "Eigenschaft.AnzeigeInhalt=wvz.tempo60 Eigenschaft.Blinken=Nein"
				+ " Eigenschaft.Blinktakt=Undefiniert" + GRUND + " Status=OK")),
				zwischenschicht.empfangen("de.rp1wvz atg.tlsWzgStellZustand:asp.tlsZustand AnzeigePrinzip=a"
						+ " WVZAnzeige.0.Code=12 WVZAnzeige.0.Blinken.Status=aus"));
		assertEquals(List.of(ist("anzeige.rp1text", "Eigenschaft.Blinken=Nein Eigenschaft.Blinktakt=Undefiniert"
				+ " Eigenschaft.Passiviert=Nein Eigenschaft.DynamischerWechseltext.Font=font.standard"
				+ " Eigenschaft.DynamischerWechseltext.TextAusrichtung=zentriert"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.S Status=OK")),
				zwischenschicht.empfangen("de.rp1text atg.tlsWzgStellZustand:asp.tlsZustand AnzeigePrinzip=d"
						+ " StellCode.0.Code=0 StellCode.0.Blinken.Status=aus TextDefinition.0.Text=\\u0081"
						+ " TextDefinition.1.Text=\\u0085 TextDefinition.2.Text=\\u0000 TextDefinition.3.Text=\\u0000"
						+ " TextDefinition.4.Text=\\u0000 TextDefinition.5.Text=\\u0000 TextDefinition.6.Text=S"));
	}
}
