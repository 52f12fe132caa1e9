/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.sys.funclib.commandLineArgs;

/**
 * Die Argumente der Kommandozeile in der Form "-name=wert".
 */
public class ArgumentList {

	private final String[] m_argumente;

	public ArgumentList(String[] argumente) {
		m_argumente = argumente;
	}

	/**
	 * @param nameUndVorgabe "-name=vorgabe"
	 * @return der Wert des Arguments aus der Kommandozeile, sonst die Vorgabe
	 */
	public Argument fetchArgument(String nameUndVorgabe) {
		int gleich = nameUndVorgabe.indexOf('=');
		String name = nameUndVorgabe.substring(0, gleich + 1);
		for (String argument : m_argumente) {
			if (argument.startsWith(name)) {
				return new Argument(argument.substring(name.length()));
			}
		}
		return new Argument(nameUndVorgabe.substring(gleich + 1));
	}

	@Override
	public String toString() {
		return String.join(" ", m_argumente);
	}

	/**
	 * Der Wert eines Arguments.
	 */
	public static class Argument {

		private final String m_wert;

		Argument(String wert) {
			m_wert = wert;
		}

		public String asString() {
			return m_wert;
		}
	}
}
