/*
 * Checks how ZwischenschichtAq starts up through Zwischenschicht. It tests which TLS display and
 * cross-section actors are read, depending on the configuration areas given with -bereiche=. It
 * also tests how extra configuration lines passed to mitKonfiguration affect the start.
 */
package cyvivik.kex.tls;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Start: die TLS-Aktoren der angegebenen Konfigurationsbereiche werden eingelesen.
 */
public class ZwischenschichtAqTest {

	@Test
	public void liestDieAktorenDerBereiche() throws Exception {
		// Restricted to area kb.test, so objects from other areas must be missing from both maps.
		ZwischenschichtAq kbTest = new Zwischenschicht("-bereiche=kb.test").m_zwischenschichtAq;
		assertEquals(Set.of("aktor.wvz", "aktor.text", "aktor.nrw1", "aktor.rp1wvz", "aktor.rp1text", "aktor.aq1", "aktor.aq2"),
				kbTest.getListeAnzeigeAktorTls().keySet());
		assertEquals(Set.of("aqaktor.1"), kbTest.getListeAnzeigeQuerschnittAktorTls().keySet());

		// Without -bereiche every area is read, which adds the two .andere objects.
		ZwischenschichtAq alle = new Zwischenschicht().m_zwischenschichtAq;
		assertEquals(Set.of("aktor.wvz", "aktor.text", "aktor.nrw1", "aktor.rp1wvz", "aktor.rp1text", "aktor.aq1", "aktor.aq2",
				"aktor.andere"), alle.getListeAnzeigeAktorTls().keySet());
		assertEquals(Set.of("aqaktor.1", "aqaktor.andere"), alle.getListeAnzeigeQuerschnittAktorTls().keySet());
	}

	@Test
	public void querschnittOhneDeHaeltDenStartNichtAuf() throws Exception {
		// The added lines declare a cross-section actor whose ZugehörigeDE is left empty. The area
		// argument is passed separately.
		Zwischenschicht zwischenschicht = Zwischenschicht.mitKonfiguration("objekt typ.anzeigeQuerschnitt aq.ohneDe kb.test\n"
				+ "objekt typ.anzeigeQuerschnittAktorTls aqaktor.ohneDe kb.test\n"
				+ "daten aqaktor.ohneDe atg.anzeigeQuerschnittAktor AnzeigeQuerschnittReferenz=aq.ohneDe"
				+ " AnzeigeQuerschnittTypUmsetzungReferenz=aqtu.1\n"
				+ "daten aqaktor.ohneDe atg.anzeigeQuerschnittAktorTls ZugehörigeDE=\n", "-bereiche=kb.test");
		assertEquals(Set.of("aqaktor.1", "aqaktor.ohneDe"), zwischenschicht.m_zwischenschichtAq.getListeAnzeigeQuerschnittAktorTls().keySet());
		// The two telegrams together must yield exactly this one sent telegram, to de.wvz.
		assertEquals(List.of("de.wvz atg.tlsWzgWvzStellZustand:asp.tlsVorgabe WvzCode=12 Blinken.Status=aus Blinken.Dauer=aus"),
				zwischenschicht.empfangen("aq.ohneDe atg.anzeigeQuerschnittEigenschaftSoll:asp.aqVorgabe SollZeitpunkt=0",
						"anzeige.wvz atg.anzeigeEigenschaftSoll:asp.aqVorgabe SollZeitpunkt=0 Eigenschaft.AnzeigeInhalt=wvz.tempo60"
								+ " Eigenschaft.Blinken=Nein"));
	}

	@Test(expected = NullPointerException.class)
	public void fehlerBeimEinlesenBrichtDenStartAb() throws Exception {
		// An actor given only a type conversion reference must make the start fail with
		// NullPointerException.
		Zwischenschicht.mitKonfiguration("objekt typ.anzeigeAktorTls aktor.ohneAnzeige kb.test\n"
				+ "daten aktor.ohneAnzeige atg.anzeigeAktor AnzeigeTypUmsetzungReferenz=atu.default\n");
	}
}
