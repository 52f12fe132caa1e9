package cyvivik.kex.tls;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;

/**
 * Start: die TLS-Aktoren der angegebenen Konfigurationsbereiche werden eingelesen.
 */
public class ZwischenschichtAqTest {

	@Test
	public void liestDieAktorenDerBereiche() throws Exception {
		ZwischenschichtAq kbTest = new Zwischenschicht("-bereiche=kb.test").m_zwischenschichtAq;
		assertEquals(Set.of("aktor.wvz", "aktor.text", "aktor.nrw1", "aktor.rp1wvz", "aktor.rp1text", "aktor.aq1", "aktor.aq2"),
				kbTest.getListeAnzeigeAktorTls().keySet());
		assertEquals(Set.of("aqaktor.1"), kbTest.getListeAnzeigeQuerschnittAktorTls().keySet());

		ZwischenschichtAq alle = new Zwischenschicht().m_zwischenschichtAq;
		assertEquals(Set.of("aktor.wvz", "aktor.text", "aktor.nrw1", "aktor.rp1wvz", "aktor.rp1text", "aktor.aq1", "aktor.aq2",
				"aktor.andere"), alle.getListeAnzeigeAktorTls().keySet());
		assertEquals(Set.of("aqaktor.1", "aqaktor.andere"), alle.getListeAnzeigeQuerschnittAktorTls().keySet());
	}
}
