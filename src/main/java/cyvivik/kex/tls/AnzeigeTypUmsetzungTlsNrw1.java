/*
 * Converts between TLS change-text telegrams and the change-text properties of a display, in both
 * directions. tlsWzgWechselText decodes a received WVZTextZeichen string. Its first code point
 * selects the font, the second the text alignment, four more header characters are skipped, and
 * each remaining character is mapped to a character pid. The results are written into the
 * display's actual-property record, taken from the base-class map and changed in place.
 * anzeigeEigenschaftSoll does the reverse: it builds the six-character header and character codes
 * from target properties, adds blinking, and wraps them in a ResultData for the display's only DE
 * object. Four private helpers do the code/pid lookups, scanning conversion maps in sorted key
 * order, taking the first match and falling back to a default.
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
 * Konkrete Umsetzung nach TLS mit NordRhein Westfalen spezifischer Erweiterungen für die Wechseltext-Anzeige
 *
 */
public class AnzeigeTypUmsetzungTlsNrw1 extends AnzeigeTypUmsetzungTlsDefault {

	/**
	 * Debug-Logger
	 */
	private static Debug _debug = Debug.getLogger();


	/**
	 * Standardkonstruktor
	 */
	public AnzeigeTypUmsetzungTlsNrw1(
		HashMap	listeAnzeigeAktorTlsDes,
		HashMap	listeAnzeigeAktorTlsAnzeige,
		HashMap	listeAnzeigeEigenschaftIst,
		HashMap	listeAnzeigeStatus) {
		// Hands all four maps to the base class; the methods below reach them only through the
		// base-class getters.
		super(listeAnzeigeAktorTlsDes, listeAnzeigeAktorTlsAnzeige, listeAnzeigeEigenschaftIst, listeAnzeigeStatus);
	}


	/**
	 * Konstruktor mit verkürzter Parameterliste
	 */
	public AnzeigeTypUmsetzungTlsNrw1(
		HashMap	listeAnzeigeAktorTlsDes,
		HashMap	listeAnzeigeAktorTlsAnzeige,
		boolean	kannFreieGrafik,
		boolean	kannFreiText) {
		super(listeAnzeigeAktorTlsDes, listeAnzeigeAktorTlsAnzeige, kannFreieGrafik, kannFreiText);
	}


		/**
	 * Methode, die Ist-Daten von TLS-Anzeigen den Eigenschaften entsprechender Wechseltexte umsetzt;
	 * d.h. Wechseltextumsetzungen implementiert
	 * @param result Ist-Daten der TLS-Anzeige
	 * @return Eigenschaften des Wechseltextes
	 */
	public Data tlsWzgWechselText(final ResultData result) {
		// The converter is looked up by the pid of the sending DE object; an unknown DE ends the
		// method with null.
		final SystemObject	de			= result.getObject();
		AnzeigeAktorTls		tls			= (AnzeigeAktorTls) getListeAnzeigeAktorTlsDes().get(de.getPid());
		Data				data		= null;

		/**
		 * Hier wird nicht geprüft, ob textlose Sollvorgaben verwendet werden, aber eine Eigenschf eingestellt wurde
		 * Wenn textlose Sollvorgaben verwendet werden, wird der Wert nicht verglichen, wohl aber gibt es einen Default-Wert
		 * DynamischerWechseltext, welcher bei Anzeige nicht eingeblendet werden sollte , wenn kannFreiText = TRUE
		 *
		 */
		if (tls == null) {
			return null;
		}

		final String pidAnzeige			= tls.getAnzeige().getPid();

		// The record comes from the shared actual-property map, is modified in place and is
		// returned, so the caller gets the same object that stays in the map.
		data = (Data)getListeAnzeigeEigenschaftIst().get(pidAnzeige);
		_debug.finer(
			"tlsWzgWechselText" + " DE " + de.getPid()  + "\nAnzeige " + pidAnzeige + "\nresult " + result + "\nData " + data);

		if (result.isNoSourceAvailable()) {
			// Without a source, nothing is decoded: the record is initialised with the data time
			// and a communication-failure status.
			ZwischenschichtAq.atgAnzeigeEigenschaftIstInitialisieren(
				data,
				result.getDataTime(),
				statusBestimmen(pidAnzeige, "tlsWzgWechselText", STATUS_KOMMUNIKATIONSAUSFALL));
		}
		else {
			if (result.hasData()) {
				Data 						daten 					= result.getData();
				HashMap 					listeFontUmsetzungTls 	= null;
				HashMap 					listeZeichenUmsetzung 	= null;
				FontUmsetzungTls 			fontUmsetzungTls 		= null;
				String 						pidFontUmsetzung 		= "";
				String 						pidTextAusrichtung 		= "0";

				AnzeigeTypUmsetzungTls 		anzeigeTypUmsetzung 	= tls.getAnzeigeTypUmsetzung();

				// Clears font, alignment (-1) and the character list first, so an empty text
				// leaves no values from the previous telegram behind.
				data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceValue("Font").setSystemObject(null);
				data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getUnscaledValue("TextAusrichtung").set(-1);
				data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").setLength(0);

				int 						indexSTXFontTls 		= 0;
				int 						indexEOTTls 			= 0;
				int 						abstand 				= 0;
				String 						pidGrundFont 			= anzeigeTypUmsetzung.getPidGrundFont();
				String						text					= daten.getTextValue("WVZTextZeichen").getValueText();

				// Number of text characters after the six-character header; for example a length
				// of 10 gives 4 characters at indices 6 to 9, and anything shorter than 6 gives a
				// negative value.
				abstand = text.length() - 6;	//	6 Zeichen Kopf: Font, TextAusrichtung und 4 weitere Zeichen

				// An empty text skips decoding and still ends with blinking and OK status, keeping
				// the cleared fields.
				if (text.length() != 0) {
					// The first code point is the TLS font code; the helper returns the pid of the
					// matching font conversion, or pidGrundFont when no code matches.
					pidFontUmsetzung = fontUmsetzungAusTlsBestimmen(anzeigeTypUmsetzung, Character.codePointAt(text, indexSTXFontTls),pidGrundFont);

					if (pidFontUmsetzung != null) {
						listeFontUmsetzungTls = anzeigeTypUmsetzung.getListeFontUmsetzungTls();
						if(listeFontUmsetzungTls != null) {
							// The pid from the helper is used as the map key here, so a
							// pidGrundFont that is not a key leaves fontUmsetzungTls null.
							fontUmsetzungTls = (FontUmsetzungTls)listeFontUmsetzungTls.get(pidFontUmsetzung);
						}
					}

					if (fontUmsetzungTls != null) {
						listeZeichenUmsetzung = fontUmsetzungTls.getListeZeichenUmsetzungTlsCode();
					}

					// Falls back to the display type's general code map when the font has no map
					// or an empty one.
					if (listeZeichenUmsetzung == null || listeZeichenUmsetzung.size() == 0) {
						listeZeichenUmsetzung = anzeigeTypUmsetzung.getListeZeichenUmsetzungTlsCode();
					}

					String pidFont = null;
					if (fontUmsetzungTls != null) {
						pidFont = fontUmsetzungTls.getPidFont();
					}

					// Texts of 1 to 5 characters return null before any status is set; the shared
					// record keeps the values cleared above.
					if (abstand < 0) {
						indexEOTTls = 0;
						_debug.warning(de.getPid() + "Wechseltext zu kurz (6 + Text) '" + text + "'");
						return null;
					}
					else {
						if ( pidFont != null ) {
							data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceValue("Font").setText(pidFont);
						}

						// The second code point is the alignment code; an unknown code yields
						// "Undefiniert".
						pidTextAusrichtung = textAusrichtungAusTlsBestimmen(anzeigeTypUmsetzung, Character.codePointAt(text, 1));
						data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getUnscaledValue("TextAusrichtung").setText(pidTextAusrichtung);
						// The array is sized so that slot k holds the character at text index k +
						// 6.
						data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").setLength(abstand);

						for (indexEOTTls = 6; indexEOTTls < text.length(); indexEOTTls++) {
							_debug.finest("Zeichen " + indexEOTTls + " " + Character.codePointAt(text, indexEOTTls));
							int 					code 					= Character.codePointAt(text, indexEOTTls);
							// The int code is autoboxed to Integer, matching the Integer keys of
							// the font's code map.
							ZeichenUmsetzungTls 	zeichenUmsetzungTls 	= (ZeichenUmsetzungTls)listeZeichenUmsetzung.get(code);
							if (zeichenUmsetzungTls != null) {
								data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").getReferenceValue((indexEOTTls - 6) ).setText(zeichenUmsetzungTls.getPidZeichen());
							}
							else {
								// An unknown code is logged and replaced by the character mapped
								// to code 32; if 32 is not mapped either, the slot gets a null
								// reference.
								_debug.error("Code " + code + " an Position " + indexEOTTls + " nicht umsetzbar an Anzeige " + pidAnzeige + " Leerzeichen wird verwendet");

								/**
								 *
								 * Wenn Code nicht umsetzbar, Leerzeichen verwenden
								 *
								 */
								zeichenUmsetzungTls = (ZeichenUmsetzungTls)listeZeichenUmsetzung.get(32);
								if (zeichenUmsetzungTls != null) {
									data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").getReferenceValue((indexEOTTls-6) ).setText(zeichenUmsetzungTls.getPidZeichen());
								}
								else {
									data.getItem("Eigenschaft").getItem("DynamischerWechseltext").getReferenceArray("Textdefinition").getReferenceValue((indexEOTTls-6) ).setSystemObject(null);
								}

							}
						}
					}
				}

				// Blinking is handled by the base-class helper using the received data.
				tlsWzgWechselTextBlinken(daten, data);

				data.getScaledValue("Status").setText(statusBestimmen(pidAnzeige, "tlsWzgWechselText", STATUS_OK));
			}
			else {
				// Data is present from the source but empty: the characters are left unchanged,
				// blinking is given null and the status becomes undefined.
				tlsWzgWechselTextBlinken(null, data);
				data.getScaledValue("Status")
					.setText(statusBestimmen(pidAnzeige, "tlsWzgWechselText", STATUS_UNDEFINIERT));

			}
		}

		return data;
	}

	/**
	 * Schnittstellenmethode für die Umsetzung von Eigenschaften von Anzeigen in Daten über
	 * den Wechseltext; dies sind Sollvorgaben; d.h. Wechseltextumsetzungen implementiert
	 *
	 * @param dataAnzeigeEigenschaftSoll Sollvorgaben einer Anzeige
	 * @param standardZeitpunkt Standardzeitpunkt ( evt. Echtzeit )
	 * @return Wechseltext über TLS
	 */
	public ResultData anzeigeEigenschaftSoll(final ResultData dataAnzeigeEigenschaftSoll, final Long standardZeitpunkt) {
		Data					dataSollSonderanzeige				= null;

		long					sollZeitpunkt						= 0;
		ResultData				datenSollSonderanzeigeSystemobjekt	= null;

		final SystemObject 		anzeigeObjekt 						= dataAnzeigeEigenschaftSoll.getObject();
		// Unlike tlsWzgWechselText, the converter is looked up by the display's own pid.
		final AnzeigeAktorTls 	tls  								= (AnzeigeAktorTls)getListeAnzeigeAktorTlsAnzeige().get(anzeigeObjekt.getPid());

		if (tls == null) {
			return null;
		}

		// Without a source nothing is sent and null is returned.
		if (dataAnzeigeEigenschaftSoll.isNoSourceAvailable()) {
			return null;
		}
		else {
			if (dataAnzeigeEigenschaftSoll.hasData()) {
				Data								dataEigenschaftSoll 					= dataAnzeigeEigenschaftSoll.getData();
				AnzeigeTypUmsetzungTls 				anzeigeTypUmsetzung 					= tls.getAnzeigeTypUmsetzung();
				sollZeitpunkt 								= dataEigenschaftSoll.getTimeValue("SollZeitpunkt").getMillis();
				// A referenced change-text object supplies its atg.wechseltext configuration data;
				// without one, the inline DynamischerWechseltext item is used. Both are read below
				// through the same attribute names Font, TextAusrichtung and Textdefinition.
				ConfigurationObject 				objektWechseltext 						= (ConfigurationObject)dataEigenschaftSoll.getItem("Eigenschaft").getReferenceValue("Wechseltext").getSystemObject();
				Data								dataWechseltext 						= null;
				if(objektWechseltext != null){
					dataWechseltext = objektWechseltext.getConfigurationData(ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup("atg.wechseltext"));

				}
				else{
					dataWechseltext	= dataEigenschaftSoll.getItem("Eigenschaft").getItem("DynamischerWechseltext");
				}

				int 								fontUmsetzung 							= 0;

				String	pidFontZeichensatz	= dataWechseltext.getReferenceValue("Font").getValueText();
				// The font code defaults to 0x80 when no font conversion has this font pid.
				fontUmsetzung = fontUmsetzungAusAnzeigeBestimmen(anzeigeTypUmsetzung, pidFontZeichensatz);
				String									pidTextAusrichtung 			    	= dataWechseltext.getScaledValue("TextAusrichtung").getValueText();
				// The alignment code defaults to 0x85 when the pid is not found.
				int	textAusrichtung = textAusrichtungAusAnzeigeBestimmen(anzeigeTypUmsetzung, pidTextAusrichtung);

				/**
				 * Zeichenumsetzung des eingestellten Fonts ermitteln
				 *
				 */

				FontUmsetzungTls 						fontUmsetzungTls 						= null;
				HashMap 								listeFontUmsetzungTls 					= null;
				HashMap 								listeZeichenUmsetzungTls 				= null;

				listeFontUmsetzungTls = anzeigeTypUmsetzung.getListeFontUmsetzungTls();
				// Takes the pid-to-code map of the first font conversion, in key order, whose font
				// pid matches; if none matches, the map stays null and no text characters are
				// appended below, only the header.
				if(pidFontZeichensatz != null && listeFontUmsetzungTls != null) {

					TreeSet ts = new TreeSet();
					ts.addAll(listeFontUmsetzungTls.keySet());
					for (Iterator iter = ts.iterator(); iter.hasNext();) {
						Object key = iter.next();
						fontUmsetzungTls = (FontUmsetzungTls)listeFontUmsetzungTls.get(key);
						if(fontUmsetzungTls.getPidFont().equals(pidFontZeichensatz)) {
							listeZeichenUmsetzungTls 	= fontUmsetzungTls.getListeZeichenUmsetzungTlsZeichen();
							break;
						}
					}
				}

				/**
				 * Wurde ein freier Text vom Benutzer angegeben?
				 * Ist nicht genau ein DE-Objekt zugeordnet - dann keine Umsetzung!
				 */

				if(isKannFreiText() && tls.getDes().size() == 1) {

					// The single DE becomes the target object of the ResultData.
					String 								pidDes 									= tls.getDes().keySet().iterator().next();
					SystemObject 						objektDes  								= tls.getDes().get(pidDes);

					int 								anzahlGlobaleUmsetzungen 				= anzeigeTypUmsetzung.getListeGlobalUmsetzung().size();
					for(int j=0; j<anzahlGlobaleUmsetzungen; j++) {
						GlobalUmsetzung globaleUmsetzung = anzeigeTypUmsetzung.getListeGlobalUmsetzung().get(j);
						// Only pairs with a non-empty send aspect and attribute group
						// atg.tlsWzgWechselText or atg.tlsWzgStellZustand count. The break exits
						// just the inner loop, so a later global conversion can replace the
						// result. For atg.tlsWzgStellZustand a Data object is created, but no
						// ResultData is built.
						for(int h=0; h<globaleUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().size(); h++) {
							final String pidAttributGruppe = globaleUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().get(h).getPidAttributGruppe();
							final String pidSendungsAspekt = globaleUmsetzung.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte().get(h).getPidSendAspekt();

							if (pidSendungsAspekt.length() > 0) {
								if (pidAttributGruppe.equals("atg.tlsWzgWechselText") || pidAttributGruppe.equals("atg.tlsWzgStellZustand")) {
									AttributeGroup attributGruppe = ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup(pidAttributGruppe);
									Aspect sendungsAspekt = ZwischenschichtAq.getConnection().getDataModel().getAspect(pidSendungsAspekt);
									dataSollSonderanzeige = ZwischenschichtAq.getConnection().createData(ZwischenschichtAq.getConnection().getDataModel().getAttributeGroup(pidAttributGruppe));

									if (pidAttributGruppe.equals("atg.tlsWzgWechselText")) {
										StringBuffer sendeDaten = new StringBuffer();
										// The header matches the one tlsWzgWechselText reads: font
										// code at index 0, alignment at index 1, and four zero
										// characters at indices 2 to 5; %c turns each int into one
										// character.
										sendeDaten.append(String.format("%c", fontUmsetzung));
										sendeDaten.append(String.format("%c", textAusrichtung));
										sendeDaten.append(String.format("%c", 0));
										sendeDaten.append(String.format("%c", 0));
										sendeDaten.append(String.format("%c", 0));
										sendeDaten.append(String.format("%c", 0));

										// Each referenced character pid is mapped to its TLS code,
										// or 32 when it is not in the map. For example, font 0x80,
										// alignment 0x85 and two characters with codes 65 and 66
										// give an eight-character string.
										Data.ReferenceValue[] wechseltext = dataWechseltext.getReferenceArray("Textdefinition").getReferenceValues();
										for(int k=0; k<wechseltext.length; k++) {
											String pidWechseltextTlsObjekte = wechseltext[k].getSystemObject().getPid();
											if (listeZeichenUmsetzungTls != null) {
												ZeichenUmsetzungTls zeichenUmsetzung = null;
												zeichenUmsetzung = (ZeichenUmsetzungTls)listeZeichenUmsetzungTls.get(pidWechseltextTlsObjekte);
												if (zeichenUmsetzung != null) {
													sendeDaten.append(String.format("%c", zeichenUmsetzung.getZeichencode()));
												}
												else {
													sendeDaten.append(String.format("%c", 32));
												}
											}
										}
										dataSollSonderanzeige.getTextValue("WVZTextZeichen").setText(sendeDaten.toString());

										String datenBlinken = null;

										// Only the text value "Ja" switches blinking on; any other
										// value switches it off.
										if(dataEigenschaftSoll.getItem("Eigenschaft").getScaledValue("Blinken").getValueText().equals("Ja")) {
											datenBlinken = "ein";
										}
										else{
											datenBlinken = "aus";
										}

										dataSollSonderanzeige.getItem("Blinken").getScaledValue("Status").setText(datenBlinken);
										if(datenBlinken.equals("ein")) {
											// A state value for Blinktakt gives a fixed Dauer of
											// 5. Otherwise the value is clamped to 1..3 and
											// multiplied by 10, then halved with integer division:
											// 1.5 gives 15 / 2 = 7, and 3.0 gives 15.
											if (dataEigenschaftSoll.getItem("Eigenschaft").getScaledValue("Blinktakt").isState()) {
												dataSollSonderanzeige.getItem("Blinken").getScaledValue("Dauer").set(5);
											}
											else {
												double blinkdauer = dataEigenschaftSoll.getItem("Eigenschaft").getScaledValue("Blinktakt").doubleValue();
												if(blinkdauer < 1) {
													blinkdauer = 1.0;
												}
												if(blinkdauer > 3) {
													blinkdauer = 3.0;
												}

												int dauer = ((int)(blinkdauer*10D))/2;

												dataSollSonderanzeige.getItem("Blinken").getScaledValue("Dauer").set(dauer);
											}
										} else{
											dataSollSonderanzeige.getItem("Blinken").getScaledValue("Dauer").setText("aus");

										}

										// A target time more than 600,000,000 ms (about 6.9 days)
										// in the past is replaced by standardZeitpunkt, which must
										// then be non-null to unbox.
										if(sollZeitpunkt < (new Date()).getTime() - 600000000L) {
											sollZeitpunkt = standardZeitpunkt.longValue();
										}



										// The result is addressed to the single DE, using the
										// attribute group and send aspect of the matched pair.
										datenSollSonderanzeigeSystemobjekt = new ResultData( objektDes, new DataDescription(attributGruppe, sendungsAspekt), sollZeitpunkt, dataSollSonderanzeige);
									}
									break;
								}
							}
						}
					}
				}
			}
		}
		// Null in every path that did not build a change-text telegram.
		return datenSollSonderanzeigeSystemobjekt;
	}

	/**
	 * Methode, welche Text-Ausrichtung bestimmt.
	 * Die Umsetzungsliste, welche von der Anzeige aus ermittelt werden kann, wird verwendet,
	 * um die entsprechende textAusrichtung aus dem AQ-Objekttypen zu ermitteln
	 *
	 * @param anzeigeTypUmsetzung Umrechnung
	 * @param code TLS Code der Textausrichtung
	 * @return Pid der Textausrichtung, sonst "Undefiniert"
	 */
	private String textAusrichtungAusTlsBestimmen(final AnzeigeTypUmsetzungTls anzeigeTypUmsetzung, final int code) {
		final String					pidDefault					= "Undefiniert";
		String							pidTextAusrichtung			= pidDefault;
		HashMap							listeTextAusrichtungUmsetzungTls		= null;
		TextAusrichtungUmsetzungTls		textAusrichtungUmsetzungTls	= null;

		listeTextAusrichtungUmsetzungTls = anzeigeTypUmsetzung.getListeTextAusrichtungUmsetzungTls();
		if (listeTextAusrichtungUmsetzungTls != null) {
			// Keys are sorted in a TreeSet, so they must be mutually comparable, and the first
			// match in key order wins.
			TreeSet ts = new TreeSet();
			ts.addAll(listeTextAusrichtungUmsetzungTls.keySet());
			for (Iterator iter = ts.iterator(); iter.hasNext();) {
				Object key = iter.next();
				textAusrichtungUmsetzungTls = (TextAusrichtungUmsetzungTls)listeTextAusrichtungUmsetzungTls.get(key);
				if (code == textAusrichtungUmsetzungTls.getCodeTextAusrichtung()) {
					pidTextAusrichtung = textAusrichtungUmsetzungTls.getPidTextAusrichtung();
					break;
				}
			}
		}
		return pidTextAusrichtung;
	}


	/**
	 * Methode, welche den TLS-Code der Text-Ausrichtung bestimmt.
	 * Die Umsetzungsliste wird verwendet, um zur Pid der Textausrichtung
	 * den entsprechenden Code zu ermitteln
	 *
	 * @param anzeigeTypUmsetzung Umrechnung
	 * @param pidTextAusrichtung Pid der Textausrichtung
	 * @return TLS Code der Textausrichtung
	 */
	private int textAusrichtungAusAnzeigeBestimmen(AnzeigeTypUmsetzungTls anzeigeTypUmsetzung, String pidTextAusrichtung) {
		// 0x85 is returned when the pid or the map is null or when nothing matches.
		final int						codeDefault					= 0x85;
		int								textAusrichtung				= codeDefault;
		HashMap							listeTextAusrichtungUmsetzungTls		= null;
		TextAusrichtungUmsetzungTls		textAusrichtungUmsetzungTls	= null;

		listeTextAusrichtungUmsetzungTls = anzeigeTypUmsetzung.getListeTextAusrichtungUmsetzungTls();
		if (pidTextAusrichtung != null && listeTextAusrichtungUmsetzungTls != null) {
			TreeSet ts = new TreeSet();
			ts.addAll(listeTextAusrichtungUmsetzungTls.keySet());
			for (Iterator iter = ts.iterator(); iter.hasNext();) {
				Object key = iter.next();
				textAusrichtungUmsetzungTls = (TextAusrichtungUmsetzungTls)listeTextAusrichtungUmsetzungTls.get(key);
				if (textAusrichtungUmsetzungTls.getPidTextAusrichtung().equals(pidTextAusrichtung)) {
					textAusrichtung = textAusrichtungUmsetzungTls.getCodeTextAusrichtung();
					break;
				}
			}
		}
		return textAusrichtung;
	}


	/**
	 * Methode, welche Font-Umsetzung aus der TLS-Umsetzungsliste bestimmt
	 * @param anzeigeTypUmsetzung Umrechnung
	 * @param code TLS Zeichen Code
	 * @param pidGrundFont Grundzeichensatzreferenz
	 * @return pidFontUmsetzung
	 */
	private String fontUmsetzungAusTlsBestimmen(AnzeigeTypUmsetzungTls anzeigeTypUmsetzung, int code, String pidGrundFont) {
		// Starts from pidGrundFont and returns the pid of the conversion object (getPid), not its
		// font pid; tlsWzgWechselText uses the result as a key in the same map.
		String							pidFontUmsetzung			= pidGrundFont;
		HashMap 						listeFontUmsetzungTls 		= null;
		FontUmsetzungTls 				fontUmsetzungTls 		= null;

		listeFontUmsetzungTls = anzeigeTypUmsetzung.getListeFontUmsetzungTls();
		if(listeFontUmsetzungTls != null) {
			TreeSet ts = new TreeSet();
			ts.addAll(listeFontUmsetzungTls.keySet());
			for (Iterator iter = ts.iterator(); iter.hasNext();) {
				Object key = iter.next();
				fontUmsetzungTls = (FontUmsetzungTls)listeFontUmsetzungTls.get(key);
				if(code == fontUmsetzungTls.getCodeFont()) {
					pidFontUmsetzung = fontUmsetzungTls.getPid();
					break;
				}
			}
		}
		return pidFontUmsetzung;
	}

	/**
	 * Methode, welche Font-Umsetzung aus der Konfiguration bestimmt
	 * @param anzeigeTypUmsetzung Umrechnung
	 * @param pidFont Bestimmt den Font des Wechseltextes
	 * @return int Code des Fonts
	 */
	private int fontUmsetzungAusAnzeigeBestimmen(AnzeigeTypUmsetzungTls anzeigeTypUmsetzung, String pidFont) {
		// Mirrors fontUmsetzungAusTlsBestimmen in the other direction, matching on getPidFont and
		// returning the code; 0x80 is returned when nothing matches.
		final int codeDefault = 0x80;
		int 							font 						= codeDefault;
		HashMap 						listeFontUmsetzungTls 		= null;
		FontUmsetzungTls 				fontUmsetzungTls 		= null;
		listeFontUmsetzungTls = anzeigeTypUmsetzung.getListeFontUmsetzungTls();
		if(pidFont != null && listeFontUmsetzungTls != null) {
			TreeSet ts = new TreeSet();
			ts.addAll(listeFontUmsetzungTls.keySet());
			for (Iterator iter = ts.iterator(); iter.hasNext();) {
				Object key = iter.next();
				fontUmsetzungTls = (FontUmsetzungTls)listeFontUmsetzungTls.get(key);
				if(fontUmsetzungTls.getPidFont().equals(pidFont)) {
					font = fontUmsetzungTls.getCodeFont();
					break;
				}
			}
		}
		return font;
	}	
}
