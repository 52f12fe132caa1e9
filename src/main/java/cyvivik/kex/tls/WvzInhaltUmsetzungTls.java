package cyvivik.kex.tls;

/**
 * Diese Java Klasse ist eine Kleine Zuordnung von der Pid (Datenverteiler) vom WVz Inhalt zu
 * dem generierten String und einem Code.
 */
public class WvzInhaltUmsetzungTls
{
	/**
	 * Code Repraesentation vom WvzInhalt
	 */
	int m_code;
	
	/**
	 * die Pid vom WvzInhalt
	 */
	String m_pidWvzInhalt;
	
	/**
	 * der String vom WvzInhalt
	 */
	String m_wvzInhalt;
	
	/**
	 * Einfacher Konstruktor
	 * 
	 * @param pidWvzInhalt  Pid vom WvzInhalt
	 * @param wvzInhalt String vom WvzInhalt
	 * @param code Code Repraesentation vom WvzInhalt
	 */
	public WvzInhaltUmsetzungTls(String pidWvzInhalt, String wvzInhalt, int code)
	{
		// Values are stored as passed, without checks. Nothing ties the code to the pid or the
		// text, so each setter changes one value without touching the others.
		super();
		this.m_pidWvzInhalt = pidWvzInhalt;
		this.m_wvzInhalt = wvzInhalt;
		this.m_code = code;
	}

	/**
	 * Besorgt die Pid vom WvzInhalt
	 * @return Pid
	 */
	public String getPidWvzInhalt()
	{
		return m_pidWvzInhalt;
	}

	/**
	 * Setzt die Pid vom WvzInhalt
	 * @param pidWvzInhalt
	 */
	public void setPidWvzInhalt(String pidWvzInhalt)
	{
		this.m_pidWvzInhalt = pidWvzInhalt;
	}

	/**
	 * Besorgt Code Repraesentation vom WvzInhalt
	 * @return Code
	 */
	public int getCode()
	{
		return m_code;
	}

	/**
	 * Setzt Code Repraesentation vom WvzInhalt
	 * @param code
	 */
	public void setCode(int code)
	{
		this.m_code = code;
	}

	/**
	 * Besorgt String vom WvzInhalt
	 * @return String vom WvzInhalt
	 */
	public String getWvzInhalt()
	{
		return m_wvzInhalt;
	}

	/**
	 * Setzt String vom WvzInhalt
	 * @param wvzInhalt
	 */
	public void setWvzInhalt(String wvzInhalt)
	{
		this.m_wvzInhalt = wvzInhalt;
	}
	

}
