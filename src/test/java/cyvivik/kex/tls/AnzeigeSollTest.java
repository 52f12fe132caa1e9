package cyvivik.kex.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Soll einer Anzeige: der TLS-Befehl an ihr DE.
 */
public class AnzeigeSollTest {

	private static final String SOLL = " atg.anzeigeEigenschaftSoll:asp.aqVorgabe SollZeitpunkt=0 ";

	@Test
	public void defaultStellcodeGehtAlsWvzStellZustandAnDasDe() throws Exception {
		assertEquals(List.of("de.wvz atg.tlsWzgWvzStellZustand:asp.tlsVorgabe WvzCode=12 Blinken.Status=ein Blinken.Dauer=10"),
				new Zwischenschicht("-bereiche=kb.test").empfangen("anzeige.wvz" + SOLL
						+ "Eigenschaft.AnzeigeInhalt=wvz.tempo60 Eigenschaft.Blinken=Ja Eigenschaft.Blinktakt=2"));
	}

	@Test
	public void defaultWechseltextGehtMitDenZeichencodesDesFonts() throws Exception {
		assertEquals(List.of("de.text atg.tlsWzgWechselText:asp.tlsVorgabe WVZTextZeichen=STAU Blinken.Status=aus Blinken.Dauer=aus"),
				new Zwischenschicht("-bereiche=kb.test").empfangen("anzeige.text" + SOLL
						+ "Eigenschaft.Wechseltext=wt.stau Eigenschaft.Blinken=Nein"));
	}

	@Test
	public void wechseltextOhneFontumsetzungGehtMitLeerzeichen() throws Exception {
		Zwischenschicht zwischenschicht = Zwischenschicht.mitKonfiguration("objekt typ.font font.ohneUmsetzung kb.test\n"
				+ "objekt typ.anzeigeTypUmsetzungTls atu.rp1wt kb.test\n"
				+ "daten atu.rp1wt atg.anzeigeTypUmsetzungTls UmsetzungAnzeigeTyp.0.UmsetzungsModul=cyvivik.kex.tls.AnzeigeTypUmsetzungTlsRp1"
				+ " UmsetzungAnzeigeTyp.0.VerwendeteAttributGruppenAspekte.0=atg.tlsWzgWechselText\n"
				+ "objekt typ.anzeige anzeige.rp1wt kb.test\n"
				+ "daten anzeige.rp1wt atg.anzeige AnzeigeTyp=at.text\n"
				+ "objekt typ.de de.rp1wt kb.test\n"
				+ "objekt typ.anzeigeAktorTls aktor.rp1wt kb.test\n"
				+ "daten aktor.rp1wt atg.anzeigeAktor AnzeigeReferenz=anzeige.rp1wt AnzeigeTypUmsetzungReferenz=atu.rp1wt\n"
				+ "daten aktor.rp1wt atg.anzeigeAktorTls ZugehörigeDEs.0=de.rp1wt\n", "-bereiche=kb.test");
		String soll = SOLL + "Eigenschaft.DynamischerWechseltext.Font=font.ohneUmsetzung"
				+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.S Eigenschaft.Blinken=Nein";
		assertEquals(List.of("de.text atg.tlsWzgWechselText:asp.tlsVorgabe WVZTextZeichen=\\u0020 Blinken.Status=aus Blinken.Dauer=aus",
				"de.rp1wt atg.tlsWzgWechselText:asp.tlsVorgabe WVZTextZeichen=\\u0080\\u0085\\u0000\\u0000\\u0000\\u0000\\u0020"
						+ " Blinken.Status=aus Blinken.Dauer=aus"),
				zwischenschicht.empfangen("anzeige.text" + soll, "anzeige.rp1wt" + soll));
	}

	@Test
	public void nrw1WechseltextHatDenKopfAusFontUndTextausrichtung() throws Exception {
		assertEquals(List.of("de.nrw1 atg.tlsWzgWechselText:asp.tlsVorgabe WVZTextZeichen=\\u0081\\u0085\\u0000\\u0000\\u0000\\u0000TA"
				+ " Blinken.Status=ein Blinken.Dauer=5"),
				new Zwischenschicht("-bereiche=kb.test").empfangen("anzeige.nrw1" + SOLL
						+ "Eigenschaft.DynamischerWechseltext.Font=font.standard Eigenschaft.DynamischerWechseltext.TextAusrichtung=zentriert"
						+ " Eigenschaft.DynamischerWechseltext.Textdefinition.0=zeichen.T"
						+ " Eigenschaft.DynamischerWechseltext.Textdefinition.1=zeichen.A Eigenschaft.Blinken=Ja"));
	}

	@Test
	public void rp1StellcodeUndWechseltext() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertEquals(List.of("de.rp1wvz atg.tlsWzgWvzStellZustand:asp.tlsVorgabe WvzCode=20 Blinken.Status=aus Blinken.Dauer=aus"),
				zwischenschicht.empfangen("anzeige.rp1wvz" + SOLL + "Eigenschaft.AnzeigeInhalt=wvz.stau Eigenschaft.Blinken=Nein"));
		assertEquals(List.of("de.rp1text atg.tlsWzgStellZustand:asp.tlsVorgabe AnzeigePrinzip=c StellCode.0.Code=0"
				+ " StellCode.0.Blinken.Status=aus StellCode.0.Blinken.Dauer=aus StellCode.0.Status.Fehler=ok"
				+ " StellCode.0.Status.Programm=abgeschlossen TextDefinition.0.Text=\\u0081 TextDefinition.1.Text=\\u0085"
				+ " TextDefinition.2.Text=\\u0000 TextDefinition.3.Text=\\u0000 TextDefinition.4.Text=\\u0000"
				+ " TextDefinition.5.Text=\\u0000 TextDefinition.6.Text=S TextDefinition.7.Text=T TextDefinition.8.Text=A"
				+ " TextDefinition.9.Text=U"),
				zwischenschicht.empfangen("anzeige.rp1text" + SOLL + "Eigenschaft.Wechseltext=wt.stau Eigenschaft.Blinken=Nein"));
	}

	@Test
	public void querschnittSendetDieAnzeigeErstMitSeinemSoll() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertEquals(List.of(), zwischenschicht.empfangen("anzeige.aq1" + SOLL + "Eigenschaft.AnzeigeInhalt=wvz.tempo80 Eigenschaft.Blinken=Nein"));
		List<String> gesendet = zwischenschicht.empfangen(
				"aq.1 atg.anzeigeQuerschnittEigenschaftSoll:asp.aqVorgabe SollZeitpunkt=0 Anzeigen.0=anzeige.aq1");
		assertEquals(List.of("de.aq1 atg.tlsWzgStellZustand:asp.tlsVorgabe AnzeigePrinzip=a WVZAnzeige.0.Code=13"
				+ " WVZAnzeige.0.Blinken.Status=aus WVZAnzeige.0.Blinken.Dauer=aus WVZAnzeige.0.Status.Fehler=ok"
				+ " WVZAnzeige.0.Status.Programm=abgeschlossen",
				"eak.1 atg.tlsEinzelTelegrammSenden:asp.tlsVorgabe Senden=senden"), gesendet.subList(0, 2));
	}

	@Test
	public void sollOhneBefehlOderMitStellcodeFuerFreitextSendetNichts() throws Exception {
		Zwischenschicht zwischenschicht = new Zwischenschicht("-bereiche=kb.test");
		assertTrue(zwischenschicht.empfangen("anzeige.wvz" + SOLL + "Eigenschaft.Blinken=Ja",
				"anzeige.text" + SOLL + "Eigenschaft.AnzeigeInhalt=wvz.tempo60").isEmpty());
	}
}
