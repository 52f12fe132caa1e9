/*
 * Translates between received TLS display data and display property records, in both directions.
 * tlsWzgStellZustand finds the actuator for the sending object. It decodes either a WVZ code or a
 * dynamic text made of font, alignment and characters, and writes that content, the blink data and
 * a status into the display's shared Ist record. anzeigeEigenschaftSoll goes the other way: it
 * checks the requested command against the display's capability flags, then encodes a WVZ code or
 * a text as a new ResultData under a configured attribute group and send aspect. Four private
 * helpers map font and alignment codes to pids and back by scanning the type's conversion tables
 * in sorted key order. The text encoder writes the same six-character header and per-character
 * layout that the decoder parses.
 */
package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Specializes the default TLS conversion for one display type by overriding the decoding of
 * received states and the encoding of target properties. Lookup tables, status handling and blink
 * helpers are inherited from the superclass.
 */
public class AnzeigeTypUmsetzungTlsRp1 extends AnzeigeTypUmsetzungTlsDefault{
	
	/**
	 * One logger shared by all instances. The finer and finest calls trace each decoded record and
	 * each character code.
	 */
	static private Debug m_debug = Debug.getLogger();

  /**
   * Konstruktur.
   * @param listeAnzeigeAktorTlsDes
   * @param anzeigeAktorTlsAnzeige
   * @param anzeigeEigenschaftIst
   * @param anzeigeStatus
   */
  public AnzeigeTypUmsetzungTlsRp1(final HashMap listeAnzeigeAktorTlsDes,
                                   final HashMap anzeigeAktorTlsAnzeige, 
                                   final HashMap anzeigeEigenschaftIst,
                                   final HashMap anzeigeStatus) {
    // Hands the actuator maps, the Ist record map and the status map to the superclass.
    // tlsWzgStellZustand later reads actuators and Ist records back through inherited getters.
    super(listeAnzeigeAktorTlsDes, anzeigeAktorTlsAnzeige, anzeigeEigenschaftIst,
         anzeigeStatus);
  }


  /**
   * Konstruktur.
   *           
   * @param listeAnzeigeAktorTlsDes
   * @param anzeigeAktorTlsAnzeige
   * @param kannFreieGrafik
   * @param kannFreiText
   */
  public AnzeigeTypUmsetzungTlsRp1(final HashMap listeAnzeigeAktorTlsDes,
                                   final HashMap anzeigeAktorTlsAnzeige, 
                                   final boolean kannFreieGrafik, 
                                   final boolean kannFreiText) {
    // This variant passes capability flags instead of the Ist and status maps.
    // anzeigeEigenschaftSoll consults isKannFreieGrafik and isKannFreiText before it encodes any
    // command.
    super(listeAnzeigeAktorTlsDes, anzeigeAktorTlsAnzeige, kannFreieGrafik, kannFreiText);
  }
  
  
	/**
	 * Decodes a received state into the display's Ist record and returns that record. It returns
	 * null when no actuator is registered for the sending object, or when a dynamic text is
	 * shorter than its six-character header. The record is taken straight from the shared Ist map
	 * and changed in place, so every later reader of that map sees the change, not only the
	 * caller.
	 */
	@Override
	public Data tlsWzgStellZustand(final ResultData result) {
	  {
	    final SystemObject obj = result.getObject();
	    // Actuators are looked up here by the sending object's pid. anzeigeEigenschaftSoll instead
	    // uses the map keyed by the display.
	    AnzeigeAktorTls anzeigeAktor = (AnzeigeAktorTls) 
	    									getListeAnzeigeAktorTlsDes().get(obj.getPid());
	
	    if (anzeigeAktor == null) {
	      return null;
	    }
	    
	    final String anzeigePid = anzeigeAktor.getAnzeige().getPid();
	    // The Ist record is keyed by the display pid, not by the sender. The code below expects an
	    // entry for every display that has a registered actuator.
	    final Data anzeigeEigenschaftIst = (Data) getListeAnzeigeEigenschaftIst().get(anzeigePid);
	    
	    m_debug.finer("tlsWzgStellZustand DE " + obj.getPid() + 
	    				"\nAnzeige " + 	anzeigePid + 
	    				"\nresult " + result  + 
	    				"\nData " + anzeigeEigenschaftIst);
	    
	    // Without a source, the whole record is reinitialized with the result's data time and a
	    // communication-failure status, and no content is decoded.
	    if (result.isNoSourceAvailable()) {
	      ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren(
	    		  anzeigeEigenschaftIst, result.getDataTime(), statusBestimmen(
	    				  anzeigePid, "tlsWzgStellZustand", STATUS_KOMMUNIKATIONSAUSFALL));
	    } else if (result.hasData()) {
	      final Data nutzDaten = result.getData();
	      final AnzeigeTypUmsetzungTls anzeigeTyp = anzeigeAktor.getAnzeigeTypUmsetzung();
	
	      // The AnzeigePrinzip text decides which array carries the content: a and b use
	      // WVZAnzeige, and every other value uses StellCode.
	      final String ap = nutzDaten.getScaledValue("AnzeigePrinzip").getValueText();

	      if (ap.equals("a") || ap.equals("b")) {//WVZ-Anzeige
	    	  HashMap listeWvzInhaltUmsetzungTlsCode;
	    	  listeWvzInhaltUmsetzungTlsCode = null;
	    	  
	    	  // Table from WVZ code to content. The int code below is autoboxed to Integer for
	    	  // get, so the table needs Integer keys to find a match.
	    	  listeWvzInhaltUmsetzungTlsCode = anzeigeTyp.getListeWvzInhaltUmsetzungTlsCode();
	      
		      // Only a single WVZAnzeige entry is decoded. Zero or several entries take the else
		      // branch and are treated as undefined.
		      if (nutzDaten.getArray("WVZAnzeige").getLength() == 1) {
		    	  final int code = nutzDaten.getArray("WVZAnzeige").getItem(0).
						    			getScaledValue("Code").intValue();
		    	  
		    	  m_debug.finest("Code " + code);
		    	  
		    	  final WvzInhaltUmsetzungTls wvzInhaltUmsetzung = 
		    			  				(WvzInhaltUmsetzungTls)listeWvzInhaltUmsetzungTlsCode.get(code);
		    	  		    	  
			      // An unknown code leaves the previous AnzeigeInhalt in place, yet blink data is
			      // still updated and the status still becomes OK.
			      if(wvzInhaltUmsetzung != null) {
			    	  anzeigeEigenschaftIst.getItem("Eigenschaft").getReferenceValue("AnzeigeInhalt").
						      setText(wvzInhaltUmsetzung.getPidWvzInhalt());
			      }

			      // Blink state is read from the same array element that carried the code.
			      tlsWzgWvzStellZustandBlinken(nutzDaten.getArray("WVZAnzeige").getItem(0), 
			    		  							anzeigeEigenschaftIst);
		      
		         anzeigeEigenschaftIst.getScaledValue("Status").setText(
		        	                                   statusBestimmen(anzeigePid, 
		        	                                		   "tlsWzgStellZustand", STATUS_OK));
		      }
		      else {
		    	  // The blink helper gets null because there is no single element to read blink
		    	  // data from.
		    	  tlsWzgWechselTextBlinken(null, anzeigeEigenschaftIst);
		    	  
		    	  anzeigeEigenschaftIst.getScaledValue("Status").setText(
		    				  				statusBestimmen(anzeigePid, 
		    				  						"tlsWzgStellZustand", STATUS_UNDEFINIERT));
		      }
		      
	      } else {		  
		      // StellCode must hold exactly one entry. Otherwise the blink helper gets null and
		      // the status is set to undefined.
		      if (nutzDaten.getArray("StellCode").getLength() == 1) {//Wechseltextanzeige
		    	  final int code = nutzDaten.getArray("StellCode").getItem(0).
		    	  								getScaledValue("Code").intValue();
		        
		    	  m_debug.finest("Code " + code);
		        
		    	  // Only principles c and d together with code 0 carry a dynamic text. Any other
		    	  // combination with one StellCode entry leaves the record unchanged, status
		    	  // included, and returns it as it stood.
		    	  if ((ap.equals("c") || ap.equals("d")) && code == 0) {//Wechseltextanzeige
		    		  String font;
		    		  String pidSchrift;
		    		  int laengeFont;
		    		  int laengeRestlicherText;
		    		  ZeichenUmsetzungTls zeichenUmsetzung;
		    		  HashMap listeZeichenUmsetzungTlsCode;
		    		  
		    		  // Font, alignment and character list are reset first, so nothing from an
		    		  // earlier text survives when parsing stops early or the text is empty.
		    		  anzeigeEigenschaftIst.getItem("Eigenschaft").
					      getItem("DynamischerWechseltext").getReferenceValue("Font").
					      setSystemObject(null);

				      // The unscaled alignment holds -1 until a header supplies a code.
				      anzeigeEigenschaftIst.getItem("Eigenschaft").
				      		getItem("DynamischerWechseltext").getUnscaledValue("TextAusrichtung").set(-1);
				      
		    		  anzeigeEigenschaftIst.getItem("Eigenschaft").
					      getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").
					      setLength(0);

		    		  // Base font pid. The font lookup returns it when no table entry matches the
		    		  // header's font code.
		    		  pidSchrift = anzeigeTyp.getPidGrundFont();
		    		  
		    		  font = "";
		    		  
		    		  // The text may be split over several TextDefinition entries, which are
		    		  // joined in array order. For example, two entries of four characters each
		    		  // give one eight-character string: a six-character header plus two text
		    		  // characters.
		    		  for(int i=0; i<nutzDaten.getArray("TextDefinition").getLength(); i++) {
		    			  font = font +
						  		  nutzDaten.getArray("TextDefinition").getItem(i).
						      		getTextValue("Text").getValueText();
		    		  }
		    		  
		    		  laengeFont = font.length();
		    		  // Number of text characters after the header. With 8 joined characters this
		    		  // is 2; with 4 it is -2, and the text is rejected further down.
		    		  laengeRestlicherText = laengeFont - 6;

		    		  // An empty joined text skips all parsing. The record keeps the reset font
		    		  // fields, gets no new status and is returned.
		    		  if (laengeFont != 0) {
		    		   // Die ersten 6 Zeichen bilden den Kopf (Font, Textausrichtung, ...), danach folgt der Text
		    		   if (laengeFont > 0) {
		    			 
		    			 // Header character 0 holds the font code.
		    			 int ascii = font.codePointAt(0);
		    			 // Yields the pid of the first font entry, in sorted key order, that has
		    			 // this font code, or else the base font pid. That value then serves as a
		    			 // key into the same font table.
		    			 String pidFont = fontUmsetzungAusTlsBestimmen(anzeigeTyp, 
		    					 						ascii, pidSchrift);
		    			 FontUmsetzungTls fontUmsetzung = null;
		    			 
		    			 if(pidFont != null) {
		    				 HashMap listeFontUmsetzungTls;
		    				  
		    				 listeFontUmsetzungTls = 
		    						 	anzeigeTyp.getListeFontUmsetzungTls();
		    				 
		    				 if(listeFontUmsetzungTls != null) {
		    					 fontUmsetzung = (FontUmsetzungTls) 
		    							 	listeFontUmsetzungTls.
		    							 	get(pidFont);
		    				 }
		    			 }
		    			 
		    			 listeZeichenUmsetzungTlsCode = null;
		    			
		    			 // Characters are decoded with the font's own code table when the font has
		    			 // one.
		    			 if(fontUmsetzung != null) {
		    				 listeZeichenUmsetzungTlsCode =
		    							 fontUmsetzung.getListeZeichenUmsetzungTlsCode();  
		    			 }
		    			
		    			 // Falls back to the type-wide character table when the font has no table
		    			 // or an empty one.
		    			 if(listeZeichenUmsetzungTlsCode == null ||
		    				listeZeichenUmsetzungTlsCode.size() == 0) {
		    				 listeZeichenUmsetzungTlsCode = 
		    						 anzeigeTyp.getListeZeichenUmsetzungTlsCode();
		    			 }

		    			 // The record receives the font entry's getPidFont value, not the lookup
		    			 // key. Without a matching entry, Font stays null from the reset above.
		    			 if(fontUmsetzung != null) {
		    				 pidFont = fontUmsetzung.getPidFont();
		    			 }
		    			 else {
		    				 pidFont = null;
		    			 }
		    			 
		    			 // This check runs only after the font lookup. A short text therefore
		    			 // returns null with a warning, leaving the record with the reset values
		    			 // and without a new status.
		    			 if (laengeRestlicherText < 0) {
                m_debug.warning(obj.getPid() +
						                        "Wechseltext zu kurz (6 + Text)" +
						                        " '" + font + "'");
                
						return null;
		    			 }
		    		  
		    			 if(pidFont != null) {
		    				 anzeigeEigenschaftIst.getItem("Eigenschaft").
						      	getItem("DynamischerWechseltext").
						      		getReferenceValue("Font").setText(pidFont);
		    			 }
		    		  
		    			 // Header character 1 holds the alignment code. A code with no table entry
		    			 // is written as the text Undefiniert.
		    			 ascii = font.codePointAt(1);
		    			 final String textausrichtung = 
		    					 		textAusrichtungAusTlsBestimmen(anzeigeTyp, ascii);
		    		  
		    			 anzeigeEigenschaftIst.getItem("Eigenschaft").getItem("DynamischerWechseltext").
		    			 	getUnscaledValue("TextAusrichtung").setText(textausrichtung);
					      
		    			 // One reference slot for each character after the header.
		    			 anzeigeEigenschaftIst.getItem("Eigenschaft").
		    			 	getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").
		    			 		setLength(laengeRestlicherText);

		    			 // Header characters 2 to 5 are skipped. Character i goes into slot i-6,
		    			 // so with 8 characters slots 0 and 1 are filled from positions 6 and 7.
		    			 for(int i=6; i<font.length(); i++) {

		    				 m_debug.finest("Zeichen " + i + 
					    				" " + font.codePointAt(i));
					    	
					    	// Each code point is looked up as an Integer key.
					    	zeichenUmsetzung = (ZeichenUmsetzungTls)
								    	listeZeichenUmsetzungTlsCode.get(font.codePointAt(i));
					    	
					    	if (zeichenUmsetzung != null) {
					    		anzeigeEigenschaftIst.
					    			getItem("Eigenschaft").getItem("DynamischerWechseltext").
								    	getReferenceArray("Textdefinition").getReferenceValue(i-6).
								    	setText(zeichenUmsetzung.getPidZeichen());
						    }
					    	else {
					    		// A character without a table entry leaves a null reference in its
					    		// slot, so the slot count still equals the text length.
					    		anzeigeEigenschaftIst.
					    			getItem("Eigenschaft").getItem("DynamischerWechseltext").
				    					getReferenceArray("Textdefinition").getReferenceValue(i-6).
				    					setSystemObject(null);
						    }
		    			 }
		    		   }
	    		  
		    		   // Reached only for a non-empty text of at least six characters. Blink data
		    		   // comes from the single StellCode entry.
		    		   tlsWzgWechselTextBlinken(nutzDaten.getArray("StellCode").getItem(0), 
				    		  						anzeigeEigenschaftIst);
		    		  
		    		   anzeigeEigenschaftIst.getScaledValue("Status").setText(
				    				  				statusBestimmen(anzeigePid, 
				    				  						"tlsWzgStellZustand", STATUS_OK));
		    		  }
		    	  }
		      
		      }
		      else {
		    	  // Same handling as a WVZAnzeige array that does not hold exactly one entry.
		    	  tlsWzgWechselTextBlinken(null, anzeigeEigenschaftIst);
		    	  
		    	  anzeigeEigenschaftIst.getScaledValue("Status").setText(
		    				  				statusBestimmen(anzeigePid, 
		    				  						"tlsWzgStellZustand", STATUS_UNDEFINIERT));
		      }
	      }
	    }
	    else {
	   	  // A result that has neither data nor the no-source flag is handled like the undefined
	   	  // cases above.
	   	  tlsWzgWechselTextBlinken(null, anzeigeEigenschaftIst);
	   	  
	   	  anzeigeEigenschaftIst.getScaledValue("Status").setText(
		    				statusBestimmen(anzeigePid, "tlsWzgStellZustand", STATUS_UNDEFINIERT));
	    }
	    
	    // Every non-null path returns this same Ist record, whether or not it was changed.
	    return anzeigeEigenschaftIst;
	  }
	}
	
	/**
	 * Encodes a target display property as a TLS set result. Returns null when no actuator is
	 * registered for the display, when the source is missing or no data is present, or when the
	 * command does not fit the capability flags. It also returns null when the actuator's getDes
	 * map does not hold exactly one entry, or when no configured attribute group and aspect match.
	 * Otherwise it returns the result built for the last matching configuration entry.
	 */
	@Override
	public ResultData anzeigeEigenschaftSoll(final ResultData result, final Long sysTime) {
		ResultData sollResult;
		
		sollResult = null;
	  {
	    final SystemObject obj = result.getObject();
	    // Looked up by the display's pid, the counterpart of the sender-keyed lookup in
	    // tlsWzgStellZustand.
	    final AnzeigeAktorTls anzeigeAktor = (AnzeigeAktorTls)
	     							getListeAnzeigeAktorTlsAnzeige().get(obj.getPid());
	
	    if (anzeigeAktor == null) {
	      return null;
	    }
	
	    if (result.isNoSourceAvailable()) {
	      return null;
	    }
	    else if (result.hasData()) {
	      final Data nutzDaten = result.getData();
	      final AnzeigeTypUmsetzungTls anzeigeTyp = anzeigeAktor.getAnzeigeTypUmsetzung();
	      // Target time in milliseconds. It becomes the data time of the built result unless it is
	      // too old.
	      final long sollZeitpunkt = nutzDaten.getTimeValue("SollZeitpunkt").getMillis();
	      Data.ReferenceValue[] rv_uebertragungsliste_des_codes;
	      DataDescription neueDataDescription;
	      String pidSendAspekt;
	      String pidAttributGruppe;
	      String anzeigePrinzip;
	      StringBuffer Text;
	      String wvzInhalt;
	      
	      // 1 = Stellcode, 2 = Grafik, 3 = Wechseltext
	      final int befehlsArt = AnzeigeEigenschaftSollBefehlsArt.befehlsArtBestimmen(nutzDaten);
	      
	      // A WVZ content command is refused for displays that can show free graphics or free
	      // text. Graphic and text commands each need their own flag, and anything else is logged
	      // as a record without a command. Each refusal returns null.
	      if(befehlsArt == AnzeigeEigenschaftSollBefehlsArt.WvzInhalt) {
		    	  if (isKannFreieGrafik() || isKannFreiText()) {
		    		  //Fehler wegen nicht Kompatibilität
		    		  m_debug.error("Anzeige " + result.getObject().getPid() + 
		    				  			" kann keine Stellcode-Ansteuerung");
		    		  
		    		  return null;
		    	  }
	      }
	      else if (befehlsArt == AnzeigeEigenschaftSollBefehlsArt.Grafik) {
		    	  if (!isKannFreieGrafik()) {
		    		  //Fehler wegen nicht Kompatibilität
		    		  m_debug.error("Anzeige " + result.getObject().getPid() + 
  			  								" kann keine Grafik-Ansteuerung");
		    		  
		    		  return null;
		    	  }
	      }
	      else if (befehlsArt == AnzeigeEigenschaftSollBefehlsArt.Wechseltext) {
		    	  if (!isKannFreiText()) {
		    		  //Fehler wegen nicht Kompatibilität
		    		  m_debug.error("Anzeige " + result.getObject().getPid() + 
										" kann keine Wechseltext-Ansteuerung");
		    		  
		    		  return null;
		    	  }
	      }
	      else {
	    		  m_debug.error("ATG f\u00fcr Anzeige " + result.getObject().getPid() + 
							  			" beinhaltet keinen Befehl");
	    		  
	    		  return null;
	      }

	      // Only WVZ content and text commands are encoded below. A graphic command passes the
	      // check above but leaves sollResult null.
	      if (befehlsArt == AnzeigeEigenschaftSollBefehlsArt.WvzInhalt) {
				ConfigurationObject wvzInhaltObjekt;
				Data nutzDatenFuerEigenschaften;
				
				wvzInhaltObjekt = null;
				
				// The referenced content object carries its picture content as text in its
				// atg.wvzInhalt configuration data. That text is the key into the code table.
				wvzInhaltObjekt = (ConfigurationObject) nutzDaten.getItem("Eigenschaft").
	        		 										getReferenceValue("AnzeigeInhalt").getSystemObject();

			  	nutzDatenFuerEigenschaften = wvzInhaltObjekt.
			  				getConfigurationData(ZwischenschichtAq.getConnection().getDataModel().
			  						getAttributeGroup("atg.wvzInhalt"));
			  	
			  	wvzInhalt = nutzDatenFuerEigenschaften.getTextValue("Bildinhalt").getValueText();
			  	
			  	m_debug.finest("AnzeigeInhalt " + wvzInhalt);
			  	
		      // Encoding happens only when the actuator's getDes map holds exactly one entry.
		      // Otherwise nothing is built and, unlike in the text branch, nothing is logged.
		      if (anzeigeAktor.getDes().size() == 1) {
			    	  final WvzInhaltUmsetzungTls wvzInhaltUmsetzung = anzeigeTyp.
			    			  								getListeWvzInhaltUmsetzungTlsWvzInhalt().get(wvzInhalt);
			    	  
			    	  int wvzCode = 0;
			    	  
			  		  // An unknown content is logged and code 0 is sent in its place.
			  		  if (wvzInhaltUmsetzung != null) {
			  			  wvzCode = wvzInhaltUmsetzung.getCode();
			  		  }
			  		  else {
			  			 m_debug.error("Objekt " + result.getObject().getPid() + " WvzInhalt " +
			  					       wvzInhalt + " nicht gefunden");
			  		  }

		        // Because the map holds exactly one entry, the first key from the iterator is that
		        // entry.
		        final String de = anzeigeAktor.getDes().keySet().iterator().next();
			      final SystemObject objektDe = anzeigeAktor.getDes().get(de);
		        
	            // Every global conversion is scanned, and each may contribute one match. break
	            // leaves only the inner loop, so a later conversion with a matching entry
	            // overwrites sollResult and the last match wins.
	            for (int i=0; i<anzeigeTyp.getListeGlobalUmsetzung().size();
	            			  i++) {
	            	final GlobalUmsetzung umsetzung = anzeigeTyp.getListeGlobalUmsetzung().get(i);
	              
	              for (int j = 0; j < umsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().
	            		  																size(); 
	            			  	   j++) {
	            	final GlobalUmsetzungVerwendeteAttributGruppenAspekte verwendeteAttributGruppenAspekte;
	            	final AttributeGroup attributGruppe;
	            	final Aspect aspekt;
	            	  
	            	verwendeteAttributGruppenAspekte = umsetzung.getVerwendeteAttributGruppenAspekte();
	            	
	                pidAttributGruppe = verwendeteAttributGruppenAspekte.getAttributGruppenAspekte().
		                							get(j).getPidAttributGruppe();
	                pidSendAspekt = verwendeteAttributGruppenAspekte.getAttributGruppenAspekte().
				                							get(j).getPidSendAspekt();
	                anzeigePrinzip = verwendeteAttributGruppenAspekte.getAttributGruppenAspekte().
        												get(j).getAnzeigePrinzip();
	                	          	                	                
	                // An entry matches when it names a send aspect and one of the two state
	                // attribute groups. Entries with an empty send aspect are skipped.
	                if (pidSendAspekt.length() > 0 && 
	                	(pidAttributGruppe.equals("atg.tlsWzgWvzStellZustand") ||
	                    pidAttributGruppe.equals("atg.tlsWzgStellZustand"))) {
	                	attributGruppe = ZwischenschichtAq.getConnection().getDataModel().
	                						getAttributeGroup(pidAttributGruppe);	                	
	                	aspekt = ZwischenschichtAq.getConnection().getDataModel().
	                			    				getAspect(pidSendAspekt);
	                	
	                	// The attribute group and the aspect are resolved by pid from the data
	                	// model of the shared connection.
	                	neueDataDescription = new DataDescription(attributGruppe, aspekt);
	                  
	                  // A fresh, empty record of the matched attribute group, filled by one of the
	                  // two branches below.
	                  final Data daten = ZwischenschichtAq.getConnection().
	                  		createData(ZwischenschichtAq.getConnection().getDataModel().
	                  					getAttributeGroup(pidAttributGruppe));
			                  					
	                  // The WVZ state group carries the code and the blink data at top level.
	                  if (pidAttributGruppe.equals("atg.tlsWzgWvzStellZustand")) {
	                	final String blinken;
	                	final int blinkDauer; 
	                	long zeit = sollZeitpunkt;
	                	  
	                	  daten.getUnscaledValue("WvzCode").set(wvzCode);
	                	  
	                	  // Blinking is on only when the requested Blinken text is exactly Ja.
	                	  blinken = nutzDaten.getItem("Eigenschaft").getScaledValue("Blinken").getValueText().equals("Ja") ?
	                	            "ein" : "aus";

	                	  daten.getItem("Blinken").getScaledValue("Status").setText(blinken);
	                	  
	                	  if (blinken.equals("ein")) {

	                		 // A Blinktakt in a named state gives duration 5, the same value that
	                		 // a rate of 1 yields below.
	                		 if (nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").isState()) {
	                			 blinkDauer = 5;
	                		 }
	                		 else {
	                			 double blinktakt = 
	                					 nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").doubleValue();
	                		     if (blinktakt < 1) {
	                		    	 blinktakt = 1;
	                		     }

	                		     if (blinktakt > 3) {
	                		    	 blinktakt = 3;
	                		     }
	                			 // The rate is clamped to 1..3, and the cast applies to rate*10
	                			 // before the integer halving. For example, 1.5 gives 15/2 = 7 and
	                			 // 2.5 gives 25/2 = 12. A rate of 0.4 is raised to 1 and gives 5,
	                			 // and 4 is cut to 3 and gives 15.
	                			 blinkDauer = (int) (blinktakt*10)/2; 	                		
	                		 }
	                		 
	                		 daten.getItem("Blinken").getScaledValue("Dauer").set(blinkDauer);
	                	  }
	                	  else {
	                		  daten.getItem("Blinken").getScaledValue("Dauer").
	                		  	setText("aus");
	                	  }
	                	  
	                	  // Zu alter Sollzeitpunkt wird durch die Systemzeit ersetzt
	                	  if(zeit < new Date().getTime() - 600000000L) {
	                		  // Date.getTime counts milliseconds, so the threshold of 600000000 ms
	                		  // is 10000 minutes, just under seven days before the current
	                		  // wall-clock time.
	                		  zeit = sysTime;
	                	  }
	                	  
	                	  // Built for the actuator's object, not for the display that sent the
	                	  // target record.
	                	  sollResult = new ResultData(objektDe, neueDataDescription, zeit, daten);	 
	                  }
	                  
	                  // The combined state group gets one WVZAnzeige element and empty StellCode,
	                  // TextDefinition and GruppenDefinition arrays instead.
	                  if (pidAttributGruppe.equals("atg.tlsWzgStellZustand")) {
	                	final String blinken;
	                	final int blinkDauer;
	                	long zeit = sollZeitpunkt;
	                	  
	                	  // AnzeigePrinzip comes from the configuration entry. The reader in
	                	  // tlsWzgStellZustand takes the WVZ path only when this value is a or b.
	                	  daten.getScaledValue("AnzeigePrinzip").setText(anzeigePrinzip);
	                	  daten.getArray("WVZAnzeige").setLength(1);
	                	  daten.getArray("StellCode").setLength(0);
	                	  daten.getArray("TextDefinition").setLength(0);
	                	  daten.getArray("GruppenDefinition").setLength(0);
	                	  daten.getArray("WVZAnzeige").getItem(0).getUnscaledValue("Code").set(wvzCode);
	                	  
	                	  blinken = nutzDaten.getItem("Eigenschaft").getScaledValue("Blinken").getValueText().equals("Ja") ?
	                	            "ein" : "aus";

	                	  daten.getArray("WVZAnzeige").getItem(0).getItem("Blinken").getScaledValue("Status").setText(blinken);
	                	  
	                	  if (blinken.equals("ein")) {
	                		 if (nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").isState()) {
	                			 blinkDauer = 5;
	                		 }
	                		 else {
	                			 double blinktakt = 
	                					 nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").doubleValue();
	                		     if (blinktakt < 1) {
	                		    	 blinktakt = 1;
	                		     }

	                		     if (blinktakt > 3) {
	                		    	 blinktakt = 3;
	                		     }
	                			 // Same clamping and halving as in the WVZ state group above.
	                			 blinkDauer = (int) (blinktakt*10)/2; 	                		
	                		 }
	                		 
	                	     daten.getArray("WVZAnzeige").getItem(0).getItem("Blinken").
	                	     	getScaledValue("Dauer").set(blinkDauer);
	                	  }
	                	  else {
	                	      daten.getArray("WVZAnzeige").getItem(0).getItem("Blinken").
		                	  		getScaledValue("Dauer").setText("aus");
	                	  }
	                	  
	                	  // The element's status is always written as ok and abgeschlossen.
	                	  daten.getArray("WVZAnzeige").getItem(0).getItem("Status").getScaledValue("Fehler").
	                	  		setText("ok");
	                	  daten.getArray("WVZAnzeige").getItem(0).getItem("Status").getScaledValue("Programm").
	                	  		setText("abgeschlossen");
	                					                		
	                	  if(zeit < new Date().getTime() - 600000000L) {
	                		  zeit = sysTime;
	                	  }
	                		  
	                	  sollResult = new ResultData(objektDe, neueDataDescription,zeit, daten);	  	                		                	  
	                  }
			                  					
	                  // Stops scanning this conversion's entries after the first match.
	                  break;
	                }
	              }

	            }
	            }
	      }
	      // A text is encoded as a six-character header followed by one character per glyph, the
	      // same layout that tlsWzgStellZustand parses.
	      if (befehlsArt == AnzeigeEigenschaftSollBefehlsArt.Wechseltext) {
			  ConfigurationObject wechseltext;
			  int codeFontGlobal;
			  final int textAusrichtung;
			  Data nutzDatenFuerEigenschaften;
			  String schrift;
			  HashMap listeFontUmsetzungTls;
			  HashMap listeZeichenUmsetzungenTls;
				
			  wechseltext = null;	
			  nutzDatenFuerEigenschaften = null;
			  schrift = null;
			  listeZeichenUmsetzungenTls = null;
				
				// A referenced stored text takes precedence, and its atg.wechseltext configuration
				// data supplies font, alignment and glyph list. Without a reference, the inline
				// DynamischerWechseltext item is used. Both are read through the same attribute
				// names.
				wechseltext =	(ConfigurationObject) nutzDaten.getItem("Eigenschaft").
						getReferenceValue("Wechseltext").getSystemObject();
	        
		      nutzDatenFuerEigenschaften = null;
		      
		      if(wechseltext != null) {
		    	  nutzDatenFuerEigenschaften =
				        		  		wechseltext.getConfigurationData(
				        		  				ZwischenschichtAq.getConnection().getDataModel().
				        		  					getAttributeGroup("atg.wechseltext"));
		      }
		      else {
		    	  nutzDatenFuerEigenschaften = 
		    			    nutzDaten.getItem("Eigenschaft").getItem("DynamischerWechseltext");
		      }
		      
		      schrift = 
		    		  nutzDatenFuerEigenschaften.getReferenceValue("Font").getValueText();

		      // Inside the helpers, an unknown font falls back to code 128 and an unknown
		      // alignment to code 133.
		      codeFontGlobal = fontUmsetzungAusAnzeigeBestimmen(anzeigeTyp, schrift);

		      textAusrichtung = textAusrichtungAusAnzeigeBestimmen(anzeigeTyp, 
		    		  nutzDatenFuerEigenschaften.getScaledValue("TextAusrichtung").getValueText());

		      listeFontUmsetzungTls = null;
		      
		      listeFontUmsetzungTls = anzeigeTyp.getListeFontUmsetzungTls();
		      
		      // Picks the glyph table of the first font entry, in sorted key order, whose font pid
		      // equals the requested font. If none matches, every glyph is sent as code 32.
		      if(schrift != null && listeFontUmsetzungTls != null) {
		    	  final TreeSet sortedKeys;
		    	  
		    	  sortedKeys = new TreeSet();
		    		      
		    	  sortedKeys.addAll(listeFontUmsetzungTls.keySet());
		    		      
		    	  for(final Iterator iteratorSortedKeys = sortedKeys.iterator();
		    				  iteratorSortedKeys.hasNext();) {
		    		  final FontUmsetzungTls fontUmsetzung;
		    		  
		    		  fontUmsetzung = 
		    				  (FontUmsetzungTls) listeFontUmsetzungTls.
		    				  							get(iteratorSortedKeys.next());
		    			  
		    		  if(fontUmsetzung.getPidFont().equals(schrift)) {
		    			  listeZeichenUmsetzungenTls =
		    					  fontUmsetzung.getListeZeichenUmsetzungTlsZeichen();
		    			  break;
		    		  }
		    	  }
		      }
					      			      

		      // As in the WVZ branch, exactly one getDes entry is required, but here any other
		      // count is logged.
		      if (anzeigeAktor.getDes().size() == 1) {

		        final String de = anzeigeAktor.getDes().keySet().iterator().next();
			      final SystemObject objektDe = anzeigeAktor.getDes().get(de);
		        
	          for (int i=0; i<anzeigeTyp.getListeGlobalUmsetzung().size(); 
	          			   i++) {
	        	  final GlobalUmsetzung umsetzung = anzeigeTyp.
	        			  											getListeGlobalUmsetzung().get(i);

	              for (int j = 0; j < umsetzung.getVerwendeteAttributGruppenAspekte().
	            		  				getAttributGruppenAspekte().size(); 
	            			  j++) {	            	  
	                pidAttributGruppe = umsetzung.getVerwendeteAttributGruppenAspekte().
	                						getAttributGruppenAspekte().get(j).getPidAttributGruppe();
	                pidSendAspekt = umsetzung.getVerwendeteAttributGruppenAspekte().
	                						getAttributGruppenAspekte().get(j).getPidSendAspekt();
	                anzeigePrinzip = umsetzung.getVerwendeteAttributGruppenAspekte().
	                						getAttributGruppenAspekte().get(j).getAnzeigePrinzip();	                						
	                	          
	                	                
	                // A text goes either to the text group or to the combined state group,
	                // whichever matching entry comes first in each conversion.
	                if (pidSendAspekt.length() > 0 && 
	                	(pidAttributGruppe.equals("atg.tlsWzgWechselText") ||
	                    pidAttributGruppe.equals("atg.tlsWzgStellZustand"))) {

	                	neueDataDescription = new DataDescription(ZwischenschichtAq.getConnection().getDataModel().
	                										  getAttributeGroup(pidAttributGruppe),
	                										  ZwischenschichtAq.getConnection().getDataModel().
	                										  getAspect(pidSendAspekt));
			                	
	                  final Data daten = ZwischenschichtAq.getConnection().
	                  					createData(ZwischenschichtAq.getConnection().getDataModel().
			                					   getAttributeGroup(pidAttributGruppe));
				                  					
	                  if (pidAttributGruppe.equals("atg.tlsWzgWechselText")) {
	                	  // With an int argument, %c emits that code point as one character; for
	                	  // example, codes 65 and 66 yield AB. A value outside the Unicode range
	                	  // makes String.format throw.
	                	  Text = new StringBuffer();
	                		  
	                	  // Kopf: Font, Textausrichtung und vier Nullzeichen
	                	  Text.append(String.format("%c", codeFontGlobal));
	                	  Text.append(String.format("%c", textAusrichtung));
		                  Text.append(String.format("%c", 0));
			              Text.append(String.format("%c", 0));
			              Text.append(String.format("%c", 0));
			              Text.append(String.format("%c", 0));
	                	  
		          	      // One reference per glyph, in display order.
		          	      rv_uebertragungsliste_des_codes = nutzDatenFuerEigenschaften.
		          	      			getReferenceArray("Textdefinition").getReferenceValues();

	                	  for (int ii = 0; ii < rv_uebertragungsliste_des_codes.length; ii++) {
	                		  final int zeichenCode;
	                		  
	                		  // 32, which %c prints as a space, is used when there is no glyph
	                		  // table or no entry for the glyph's pid.
	                		  zeichenCode = 32;
	                		  
	                		  final String pidZeichen;
	                		  
	                		  // Glyphs are matched by the pid of the referenced object, against a
	                		  // table keyed by glyph pid.
	                		  pidZeichen = 
	                		  	rv_uebertragungsliste_des_codes[ii].getSystemObject().getPid();
	                		  
	                		  int codeZeichen = zeichenCode;
	                		  
	                		  if(listeZeichenUmsetzungenTls != null) {
	                			  final ZeichenUmsetzungTls zeichenUmsetzung;
	                			  
        						  zeichenUmsetzung = (ZeichenUmsetzungTls)
        						  		listeZeichenUmsetzungenTls.get(pidZeichen);
        						  
        						  if(zeichenUmsetzung != null) {
        							  codeZeichen = zeichenUmsetzung.getZeichencode();
        						  }
        						  else {
        							  codeZeichen = zeichenCode;
        						  }
	                		  }

	                		  Text.append(String.format("%c", codeZeichen));
	                	  }

	                	  // Example: font code f, alignment code a and two glyphs mapped to 65 and
	                	  // 66 give the eight-character text f, a, four zero characters, A, B.
	                	  daten.getTextValue("WVZTextZeichen").setText(Text.toString());

	                	  final String blinken;
	                	  final int blinkDauer; 
	                	  long zeit = sollZeitpunkt;

		                  blinken = nutzDaten.getItem("Eigenschaft").getScaledValue("Blinken").
						  				getValueText().equals("Ja") ?
		                	        "ein" : "aus";

		                  daten.getItem("Blinken").getScaledValue("Status").setText(blinken);
	                	  
	                	  if (blinken.equals("ein")) {
	                		 if(nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").isState()) {
	                			 blinkDauer = 5;
	                		 }
	                		 else {
	                	
	                			 double blinktakt = nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").doubleValue();
	                			 if (blinktakt < 1) {
	                				 blinktakt = 1;
	                			 }
	                			 
	                			 if (blinktakt > 3) {
	                				 blinktakt = 3;
	                			 }
	                			 // Same clamping and halving as in the WVZ branch: 1.5 gives 7,
	                			 // and 3 or more gives 15.
	                			 blinkDauer = (int) (blinktakt*10)/2; 	
	                		 }
	                	
	                		 daten.getItem("Blinken").getScaledValue("Dauer").set(blinkDauer);
	                	  }
	                	  else {
	                		  daten.getItem("Blinken").getScaledValue("Dauer").setText("aus");
	                	  }
	                	  
	                	  if(zeit < new Date().getTime() - 600000000L) {
	                		  zeit = sysTime;
	                	  }
	                		  
	                	  sollResult = new ResultData(objektDe, neueDataDescription, zeit, daten);
	                	  // This break ends the inner loop right after the text group is filled.
	                	  // The break further down does the same for the combined group.
	                	  break;
	                  }
	                  if (pidAttributGruppe.equals("atg.tlsWzgStellZustand")) {
	                	  final String blinken;
	                	  final int blinkDauer;
	                	  long zeit = sollZeitpunkt;
	                		  
	                	  daten.getScaledValue("AnzeigePrinzip").setText(anzeigePrinzip);
	                	  // Here StellCode gets the single element with code 0. Together with
	                	  // AnzeigePrinzip c or d, this is what tlsWzgStellZustand reads as a
	                	  // dynamic text.
	                	  daten.getArray("WVZAnzeige").setLength(0);
	                	  daten.getArray("StellCode").setLength(1);
	                	  daten.getArray("TextDefinition").setLength(0);
	                	  daten.getArray("GruppenDefinition").setLength(0);
	                	  daten.getArray("StellCode").getItem(0).getUnscaledValue("Code").set(0);

	                	  blinken = nutzDaten.getItem("Eigenschaft").getScaledValue("Blinken").
	                			  								getValueText().equals("Ja") ?
	                	        "ein" : "aus";

	                	  daten.getArray("StellCode").getItem(0).getItem("Blinken").
	                	  	getScaledValue("Status").setText(blinken);
	                	  
	                	  if (blinken.equals("ein")) {
	                		 if(nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").isState()) {
	                			blinkDauer = 5;
	                		 }
	                		 else {
	                	
	                			 double blinktakt =
	                					 nutzDaten.getItem("Eigenschaft").getScaledValue("Blinktakt").doubleValue();
	                			 if (blinktakt < 1) {
	                				 blinktakt = 1;
	                			 }
	                			 
	                			 if (blinktakt > 3) {
	                				 blinktakt = 3;
	                			 }
	                			 blinkDauer = (int) (blinktakt*10)/2; 
	                		 }
	                	
	                		 daten.getArray("StellCode").getItem(0).getItem("Blinken").
	                		 	getScaledValue("Dauer").set(blinkDauer);
	                	  }
	                	  else {
	                		  daten.getArray("StellCode").getItem(0).getItem("Blinken").
	                		  	getScaledValue("Dauer").setText("aus");
	                	  }
	                		  
	                	  daten.getArray("StellCode").getItem(0).getItem("Status").
	                	  	getScaledValue("Fehler").setText("ok");
	                	  daten.getArray("StellCode").getItem(0).getItem("Status").
	                	  	getScaledValue("Programm").setText("abgeschlossen");
	                		
	                	  rv_uebertragungsliste_des_codes = nutzDatenFuerEigenschaften.getReferenceArray("Textdefinition").getReferenceValues();
	                	  
	                	  // Six header elements plus one element per glyph, each holding a single
	                	  // character. With two glyphs, the array length is 8.
	                	  daten.getArray("TextDefinition").setLength(6 + rv_uebertragungsliste_des_codes.length);

	                	  int ii = 0;

	                	  // Kopf: Font, Textausrichtung und vier Nullzeichen
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
	                	  								setText(String.format("%c", codeFontGlobal).toString());
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
	                	  								setText(String.format("%c", textAusrichtung).toString());
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
	                	  								setText(String.format("%c", 0).toString());
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
		                	  							setText(String.format("%c", 0).toString());
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
	                	  								setText(String.format("%c", 0).toString());
	                	  daten.getArray("TextDefinition").getItem(ii++).getTextValue("Text").
	                	  								setText(String.format("%c", 0).toString());
	                		  
	                	  // ii restarts at 0 for the glyphs and writes to ii+6, just after the
	                	  // header.
	                	  for (ii = 0; ii < rv_uebertragungsliste_des_codes.length; ii++) {
	                		  final int zeichenCode;
	                		  
	                		  zeichenCode = 32;
	                		  
	                		  final String pidZeichen;
	                		  int codeZeichen = zeichenCode;
	                		  
	                		  pidZeichen = 
	                		  		rv_uebertragungsliste_des_codes[ii].getSystemObject().getPid();
	                		  
	                		  if(listeZeichenUmsetzungenTls != null) {
	                			  final ZeichenUmsetzungTls zeichenUmsetzung;
	                			  
        						  zeichenUmsetzung = (ZeichenUmsetzungTls)
        						  		listeZeichenUmsetzungenTls.get(pidZeichen);
        						  
        						  if(zeichenUmsetzung != null) {
        							  codeZeichen = zeichenUmsetzung.getZeichencode();
        						  }
        						  else {
        							  codeZeichen = zeichenCode;
        						  }
	                		  }
	                		  daten.getArray("TextDefinition").getItem(ii+6).
	                		  							getTextValue("Text").
	                		  							setText(String.format("%c", codeZeichen).toString());
	                	  }			                		                	  

	                	  // Same seven-day age check as in the other three builders.
	                	  if(zeit < new Date().getTime() - 600000000L) {
	                		  zeit = sysTime;
	                	  }
	                		  
	                	  sollResult = new ResultData(objektDe, neueDataDescription, zeit, daten);	                		  
	                  }
	                  
	                  break;
	                }
	              }

	            }
	          }
	    		else {
	    			// Only the text branch reports an actuator whose getDes map does not hold
	    			// exactly one entry.
	    			m_debug.error("Wechseltext nur mit einer DE m\u00f6glich");
	    		}
	      }
    	}
    
    	// Stays null unless a matching configuration entry was found in one of the two encoding
    	// branches.
    	return sollResult;
	}
	}
  
	/**
	 * Maps an alignment code from a TLS header to its alignment pid. The first entry with that
	 * code, in sorted key order, wins. Undefiniert is returned when nothing matches or the table
	 * is null.
	 */
	private String textAusrichtungAusTlsBestimmen(final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung,
			final int codeTextAusrichtung) {
		String textAusrichtungZeichen;
		HashMap listeTextAusrichtungUmsetzungTls;
		TextAusrichtungUmsetzungTls textAusrichtungUmsetzung;
		
		textAusrichtungZeichen = "Undefiniert";
		listeTextAusrichtungUmsetzungTls = null;
		textAusrichtungUmsetzung = null;
		
		listeTextAusrichtungUmsetzungTls = 
			anzeigeTypUmsetzung.getListeTextAusrichtungUmsetzungTls();
		
		if(listeTextAusrichtungUmsetzungTls != null) {
			final TreeSet sortedKeys;
			
			sortedKeys = new TreeSet();
			
			// Keys are sorted so that, when several entries share a code, the same one is chosen
			// every time regardless of HashMap iteration order. Sorting requires mutually
			// comparable keys, or TreeSet throws ClassCastException.
			sortedKeys.addAll(listeTextAusrichtungUmsetzungTls.keySet());
			
			for(final Iterator iteratorSortedKeys = sortedKeys.iterator();
					iteratorSortedKeys.hasNext();) {
		
				textAusrichtungUmsetzung = (TextAusrichtungUmsetzungTls)
						listeTextAusrichtungUmsetzungTls.get(
								iteratorSortedKeys.next());
			
				if(codeTextAusrichtung == 
					textAusrichtungUmsetzung.getCodeTextAusrichtung()) {
					textAusrichtungZeichen = textAusrichtungUmsetzung.getPidTextAusrichtung();
					break;
				} 									
			}//for iterator zu HashMap
		}//if hashmap != null

		return textAusrichtungZeichen;
	}
	
	/**
	 * Reverse of textAusrichtungAusTlsBestimmen: finds the code of the first entry, in sorted key
	 * order, whose alignment pid equals the given text. It returns 133 for a null text, a null
	 * table or no match.
	 */
	private int textAusrichtungAusAnzeigeBestimmen(final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung,
			final String textAusrichtungZeichen) {
		int codeTextAusrichtung;
		HashMap listeTextAusrichtungUmsetzungTls;
		TextAusrichtungUmsetzungTls textAusrichtungUmsetzung;
		
		codeTextAusrichtung = 133;
		listeTextAusrichtungUmsetzungTls = null;
		textAusrichtungUmsetzung = null;
		
		listeTextAusrichtungUmsetzungTls = 
			anzeigeTypUmsetzung.getListeTextAusrichtungUmsetzungTls();
		
		if(textAusrichtungZeichen != null && 
				listeTextAusrichtungUmsetzungTls != null) {
			final TreeSet sortedKeys;
			
			sortedKeys = new TreeSet();
			
			sortedKeys.addAll(listeTextAusrichtungUmsetzungTls.keySet());
			
			for(final Iterator iteratorSortedKeys = sortedKeys.iterator();
					iteratorSortedKeys.hasNext();) {
				
				textAusrichtungUmsetzung = (TextAusrichtungUmsetzungTls)
						listeTextAusrichtungUmsetzungTls.get(
								iteratorSortedKeys.next());				
				
				if(textAusrichtungUmsetzung.getPidTextAusrichtung().equals(
						textAusrichtungZeichen)) {
					codeTextAusrichtung = textAusrichtungUmsetzung.getCodeTextAusrichtung();
					break;
				}
			}
		}
		return codeTextAusrichtung;
	}
	
	/**
	 * Maps a header font code to the getPid value of the first font entry, in sorted key order,
	 * that has this code, and returns pidNormal when nothing matches. The reverse helper compares
	 * getPidFont instead, so the two directions read different fields.
	 */
	private String fontUmsetzungAusTlsBestimmen(final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung,
					final int fontCode, final String pidNormal) {
		String pidSchrift;
		FontUmsetzungTls fontUmsetzung;
		HashMap listeFontUmsetzungTls;
		
		pidSchrift = pidNormal;
		fontUmsetzung = null;
		listeFontUmsetzungTls = null;
		
		listeFontUmsetzungTls = 
			anzeigeTypUmsetzung.getListeFontUmsetzungTls();
		
		if(listeFontUmsetzungTls != null) {
			final TreeSet sortedKeys;
			
			sortedKeys = new TreeSet();
			
			sortedKeys.addAll(listeFontUmsetzungTls.keySet());
			
			for(final Iterator iteratorSortedKeys = sortedKeys.iterator();
					iteratorSortedKeys.hasNext();) {
		
				fontUmsetzung = (FontUmsetzungTls)
						listeFontUmsetzungTls.get(
								iteratorSortedKeys.next());
			
				if(fontCode == fontUmsetzung.getCodeFont()) {
					pidSchrift = fontUmsetzung.getPid();
					break;
				} 									
			}
		}
		
		return pidSchrift;
	}
	
	/**
	 * Finds the font code of the first entry, in sorted key order, whose getPidFont equals the
	 * given font pid. A null font, a null table or no match gives 128, which then becomes the
	 * first header character.
	 */
	private int fontUmsetzungAusAnzeigeBestimmen(final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung,
			final String font) {
		int schriftcode;
		FontUmsetzungTls fontUmsetzung;
		HashMap listeFontUmsetzungTls;
		
		schriftcode = 128;
		fontUmsetzung = null;
		listeFontUmsetzungTls = null;
		
		listeFontUmsetzungTls = anzeigeTypUmsetzung.getListeFontUmsetzungTls();
		
		if(font != null && listeFontUmsetzungTls != null) {
			final TreeSet sortedKeys;
			
			sortedKeys = new TreeSet();
			
			sortedKeys.addAll(listeFontUmsetzungTls.keySet());
			
			for(final Iterator iteratorSortedKeys = sortedKeys.iterator();
					iteratorSortedKeys.hasNext();) {
				
				fontUmsetzung = (FontUmsetzungTls)
						listeFontUmsetzungTls.get(
								iteratorSortedKeys.next());			
				
				if(fontUmsetzung.getPidFont().equals(font)) {
					schriftcode = fontUmsetzung.getCodeFont();
					break;
				}
			}
		}
		
		return schriftcode;
	}	  
}
