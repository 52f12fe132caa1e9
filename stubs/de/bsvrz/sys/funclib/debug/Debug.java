/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.sys.funclib.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug-Ausgaben, weitergereicht an java.util.logging (INFO und hoeher auf stderr).
 */
public class Debug {

	private final Logger m_logger;

	private Debug(Logger logger) {
		m_logger = logger;
	}

	/**
	 * @return ein Logger, benannt nach der aufrufenden Klasse
	 */
	public static Debug getLogger() {
		return new Debug(Logger.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.getCallerClass().getName()));
	}

	public void error(String message) {
		m_logger.severe(message);
	}

	public void warning(String message) {
		m_logger.warning(message);
	}

	public void warning(String message, Throwable throwable) {
		m_logger.log(Level.WARNING, message, throwable);
	}

	public void info(String message) {
		m_logger.info(message);
	}

	public void config(String message) {
		m_logger.config(message);
	}

	public void fine(String message) {
		m_logger.fine(message);
	}

	public void finer(String message) {
		m_logger.finer(message);
	}

	public void finest(String message) {
		m_logger.finest(message);
	}
}
