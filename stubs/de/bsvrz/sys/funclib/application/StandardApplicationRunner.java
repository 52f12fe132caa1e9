/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.sys.funclib.application;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Startet eine Applikation: liest die Konfiguration aus -konfiguration=, verbindet
 * sie mit dem Datenverteiler dieses Prozesses (Ausgabe auf System.out) und reicht
 * jede Zeile der Standardeingabe als Telegramm ein, bis die Eingabe endet.
 */
public class StandardApplicationRunner {

	public static void run(StandardApplication application, String[] args) {
		try {
			ArgumentList argumente = new ArgumentList(args);
			DataModel dataModel = new DataModel(argumente.fetchArgument("-konfiguration=stubs/konfiguration.txt").asString());
			application.parseArguments(argumente);
			ClientDavConnection verbindung = new ClientDavConnection(dataModel,
					new PrintStream(System.out, true, StandardCharsets.UTF_8));
			application.initialize(verbindung);
			// Stub only: each stdin line that is neither blank nor "#" becomes a received
			// telegram, whereas the library's runner connects to a Datenverteiler.
			BufferedReader eingabe = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String zeile = eingabe.readLine(); zeile != null; zeile = eingabe.readLine()) {
				if (!zeile.isBlank() && !zeile.trim().startsWith("#")) {
					verbindung.telegrammEmpfangen(zeile);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
