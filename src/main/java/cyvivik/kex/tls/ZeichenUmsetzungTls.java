package cyvivik.kex.tls;

/**
 * Diese Java Klasse ist eine Kleine Zuordnung von der Pid (Datenverteiler) vom Zeichen zu
 * einem Zeichencode.
 */
public class ZeichenUmsetzungTls
{
	/**
	 * Zeichencode
	 */
	int m_zeichencode;
	
	/**
	 * die Pid vom Zeichen
	 */
	String m_pidZeichen;

	/**
	 * Einfacher Konstruktor
	 * 
	 * @param pidZeichen
	 *            die Pid vom Zeichen
	 * @param zeichencode
	 *            der Zeichencode
	 */
	public ZeichenUmsetzungTls(String pidZeichen, int zeichencode)
	{
		// Stored unchanged. A null pid and any int code are accepted, and the setters can change
		// either value independently.
		super();
		this.m_pidZeichen = pidZeichen;
		this.m_zeichencode = zeichencode;
	}

	/**
	 * @return the pidZeichen
	 */
	public String getPidZeichen()
	{
		return m_pidZeichen;
	}

	/**
	 * @param pidZeichen
	 *            the pidZeichen to set
	 */
	public void setPidZeichen(String pidZeichen)
	{
		this.m_pidZeichen = pidZeichen;
	}

	/**
	 * @return the zeichencode
	 */
	public int getZeichencode()
	{
		return m_zeichencode;
	}

	/**
	 * @param zeichencode
	 *            the zeichencode to set
	 */
	public void setZeichencode(int zeichencode)
	{
		this.m_zeichencode = zeichencode;
	}
	

}
