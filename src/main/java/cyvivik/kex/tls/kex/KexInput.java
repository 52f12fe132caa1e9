/*
 * Sends a prepared ResultData over a given data-manager connection and reports the outcome as 1
 * when sent and 0 on any failure, without throwing. Each attempt made without a send subscription
 * is counted in a per-instance total. Other failures are logged with the exception class, message
 * and full stack trace. KexInputAnzeige inherits publizieren as its send path.
 */
package cyvivik.kex.tls.kex;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientSenderInterface;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.DataNotSubscribedException;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.SendSubscriptionNotConfirmed;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

/**
 * This class implements a client sender interface. This allows the application
 * to send data which the sender subscribes to.
 * 
 */
public class KexInput implements ClientSenderInterface {
	
	private static Debug _debug = Debug.getLogger();
	
	/** Anzahl der Sendeversuche ohne Sendeanmeldung */
	private int nichtAngemeldetTotal = 0;
	
	/**
	 * Sendet die vorgegebenen Daten
	 * 
	 * @param verbindung
	 * @param anzeigeTls
	 * @param atg
	 * @param aspekt
	 * @param resultat
	 * @return
	 */
	public int publizieren( ClientDavConnection verbindung, SystemObject anzeigeTls,
			AttributeGroup atg, Aspect aspekt, ResultData resultat )
	{
		// Stays 0 unless sendData returns normally, so every caught case below yields 0.
		int erfolg 					= 0;
		try
		{
			verbindung.sendData( resultat );
			_debug.finest( "Daten gesendet " + anzeigeTls.getPid() + " result " + resultat );
			erfolg = 1;
		}
		catch( DataNotSubscribedException e )
		{
			e.printStackTrace();
	    	// Counts this object's sends that had no subscription; the running total is shown in
	    	// the log text.
	    	nichtAngemeldetTotal++;
	    	_debug.finest( "Daten nicht zum Senden angemeldet (" + nichtAngemeldetTotal + ")" );
		}
		catch( SendSubscriptionNotConfirmed e )
		{
			e.printStackTrace();
		}
		catch( IllegalArgumentException e ) {
			// IllegalArgumentException must be caught before Exception, because Java rejects a
			// subtype catch after its supertype; both branches log the record that failed.
			_debug.error( "IllegalArgumentException " + exceptionMeldungBestimmen( e ) + " " + resultat );
			e.printStackTrace();
		}
		catch( Exception e ) {
			_debug.error( "Exception " + exceptionMeldungBestimmen( e ) + " " + resultat );
			e.printStackTrace();
		}
		
		return erfolg;
	}
	
	public void dataRequest(SystemObject object,
	        DataDescription dataDescription, byte state) {
	}
	
	public boolean isRequestSupported(SystemObject object,
	      DataDescription dataDescription) {
	     return false;
	   }
	
	private String exceptionMeldungBestimmen( Exception e )
	{
		// A null message is concatenated as the text "null", so the output is, e.g.,
		// "java.lang.IllegalStateException null" followed by one line per stack frame.
		String meldung = e.getClass().getName() + " " + e.getMessage();
		StackTraceElement[] stackTrace = e.getStackTrace();
		for( int z=0; z<stackTrace.length; z++ ) {
			meldung += "\n" + stackTrace[z];
		}
		return meldung;
	}
}
