/*
 * Runs ZwischenschichtAq against a connection built from a configuration file and captures what it
 * sends. The constructor parses the arguments, builds the connection over the configuration and
 * only then initialises the application with it. mitKonfiguration does the same on a temporary
 * copy extended by extra lines. empfangen feeds incoming telegram lines to the connection and
 * reads the sent ones back from the shared output buffer.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Startet ZwischenschichtAq wie der StandardApplicationRunner auf
 * stubs/konfiguration.txt mit der Verbindung des Datenverteiler-Stand-ins und
 * reicht ihr Telegramme ein.
 */
class Zwischenschicht {

	private static final String KONFIGURATION = "stubs/konfiguration.txt";

	final ZwischenschichtAq m_zwischenschichtAq = new ZwischenschichtAq();

	/**
	 * Receives everything the connection prints; with autoflush, each println lands here at once.
	 */
	private final ByteArrayOutputStream m_ausgabe = new ByteArrayOutputStream();

	private final ClientDavConnection m_verbindung;

	Zwischenschicht(String... argumente) throws IOException {
		this(Paths.get(KONFIGURATION), argumente);
	}

	private Zwischenschicht(Path konfiguration, String... argumente) throws IOException {
		m_zwischenschichtAq.parseArguments(new ArgumentList(argumente));
		m_verbindung = new ClientDavConnection(new DataModel(konfiguration.toString()),
				new PrintStream(m_ausgabe, true, StandardCharsets.UTF_8));
		m_zwischenschichtAq.initialize(m_verbindung);
	}

	/**
	 * @param zusatz Konfigurationszeilen hinter denen von stubs/konfiguration.txt
	 */
	static Zwischenschicht mitKonfiguration(String zusatz, String... argumente) throws IOException {
		Path konfiguration = Files.createTempFile("konfiguration", ".txt");
		// The temporary copy is removed when the JVM exits.
		konfiguration.toFile().deleteOnExit();
		Files.writeString(konfiguration, Files.readString(Paths.get(KONFIGURATION)) + zusatz);
		return new Zwischenschicht(konfiguration, argumente);
	}

	/**
	 * @param telegramme eingehende Telegrammzeilen
	 * @return die daraufhin gesendeten Telegramme, ohne "gesendet "
	 */
	List<String> empfangen(String... telegramme) {
		// Resetting drops output from initialisation and earlier calls, so the result holds only
		// what these telegrams caused.
		m_ausgabe.reset();
		for (String telegramm : telegramme) {
			m_verbindung.telegrammEmpfangen(telegramm);
		}
		List<String> gesendet = new ArrayList<String>();
		for (String zeile : m_ausgabe.toString(StandardCharsets.UTF_8).split("\n")) {
			// Only lines with the "gesendet " prefix count; for example, "gesendet de.aq atg.x
			// Senden=senden" yields "de.aq atg.x Senden=senden", and all other lines are dropped.
			if (zeile.startsWith("gesendet ")) {
				gesendet.add(zeile.substring("gesendet ".length()));
			}
		}
		return gesendet;
	}
}
