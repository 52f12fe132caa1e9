package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.config.DataModel;

import java.util.HashMap;
import java.util.Vector;

/**
 * ist die Default-Umsetzung eines Anzeigequerschnitts: bestimmt aus den TLS-Daten seines DE die
 * Anzeigequerschnitt-Ist-Daten (Helligkeit, Betriebszustand, Status, Passivierung), die Schaltbarkeit durch
 * die NBA, und aus seinen Soll-Daten die Helligkeits- und Betriebsart-Befehle an das DE. Die Status werden
 * wie bei den Anzeigen je Methode gesammelt; es gilt der hoechste.
 */
public class AnzeigeQuerschnittTypUmsetzungTlsDefault extends AnzeigeTypUmsetzungTlsDefault
	{

	/**
	 * Map mit allen vorhandenen Anzeigequerschnitten als Schlüssel und ihren Daten der Schaltbarkeit durch
	 * die NBA
	 */
	protected HashMap m_listeAnzeigeQuerschnittSchaltbarkeitNba = null;

	/**
	 * Standard Konstruktor
	 * 
	 * @param aListeAktorTlsDes Liste der Anzeigequerschnittaktoren, Zugriff über DE
	 * @param aListeAktorTlsAnzeigeQuerschnitt Liste der Anzeigequerschnittaktoren, Zugriff über Anzeigequerschnitt
	 * @param aListeEigenschaftIst Ist-Daten je Anzeigequerschnitt
	 * @param aListeSchaltbarkeitNba Daten der Schaltbarkeit durch die NBA je Anzeigequerschnitt
	 * @param aListeStatus Liste der Status für jeden Anzeigequerschnitt
	 */
	public AnzeigeQuerschnittTypUmsetzungTlsDefault ( final HashMap aListeAktorTlsDes,
			final HashMap aListeAktorTlsAnzeigeQuerschnitt, final HashMap aListeEigenschaftIst,
			final HashMap aListeSchaltbarkeitNba, final HashMap aListeStatus )
		{
		super( aListeAktorTlsDes, aListeAktorTlsAnzeigeQuerschnitt, aListeEigenschaftIst, aListeStatus );
		m_listeAnzeigeQuerschnittSchaltbarkeitNba = aListeSchaltbarkeitNba;
		}

	/**
	 * Global, DE Fehlerstatus. Setzt Status und Passivierung des Anzeigequerschnitts
	 * 
	 * @param aResult Daten des DE
	 * @return Ist-Daten des Anzeigequerschnitts oder null, wenn das DE zu keinem gehört
	 */
	@Override
	public Data tlsGloDeFehler( final ResultData aResult )
		{
		final AnzeigeQuerschnittAktorTls aktor =
			( AnzeigeQuerschnittAktorTls ) getListeAnzeigeAktorTlsDes().get( aResult.getObject().getPid() );
		if( aktor == null )
			{
			return null;
			}
		final String pidQuerschnitt = aktor.getAnzeigeQuerschnitt().getPid();
		final Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidQuerschnitt );
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeQuerschnittEigenschaftIstInitialisieren( ist, aResult.getDataTime(),
				statusBestimmen( pidQuerschnitt, "tlsGloDeFehler", STATUS_KOMMUNIKATIONSAUSFALL ) );
			}
		else if( aResult.hasData() )
			{
			if( aResult.getData().getTextValue( "DEFehlerStatus" ).getValueText().equals( "ok" ) )
				{
				ist.getScaledValue( "Status" ).setText( statusBestimmen( pidQuerschnitt, "tlsGloDeFehler", STATUS_OK ) );
				}
			else
				{
				ZwischenschichtAq.atgAnzeigeQuerschnittEigenschaftIstInitialisieren( ist, aResult.getDataTime(),
					statusBestimmen( pidQuerschnitt, "tlsGloDeFehler", STATUS_GESTOERT ) );
				}
			final boolean aktiv = aResult.getData().getTextValue( "DEKanalStatus" ).getValueText().equals( "aktiv" );
			ist.getItem( "Eigenschaft" ).getScaledValue( "Passiviert" ).setText( aktiv ? "Nein" : "Ja" );
			}
		else
			{
			ZwischenschichtAq.atgAnzeigeQuerschnittEigenschaftIstInitialisieren( ist, aResult.getDataTime(),
				statusBestimmen( pidQuerschnitt, "tlsGloDeFehler", STATUS_UNDEFINIERT ) );
			}
		return ist;
		}

	/**
	 * Wzg, Helligkeit des DE als Helligkeit des Anzeigequerschnitts
	 * 
	 * @param aResult Daten des DE
	 * @return Ist-Daten des Anzeigequerschnitts oder null, wenn das DE zu keinem gehört
	 */
	public Data tlsWzgHelligkeit( final ResultData aResult )
		{
		return eigenschaftUebernehmen( aResult, "tlsWzgHelligkeit", "Helligkeit", "Helligkeit" );
		}

	/**
	 * Wzg, Betriebsart des DE als Betriebszustand des Anzeigequerschnitts
	 * 
	 * @param aResult Daten des DE
	 * @return Ist-Daten des Anzeigequerschnitts oder null, wenn das DE zu keinem gehört
	 */
	public Data tlsWzgBetriebsArt( final ResultData aResult )
		{
		return eigenschaftUebernehmen( aResult, "tlsWzgBetriebsArt", "BetriebsArt", "Betriebszustand" );
		}

	/**
	 * Wzg, Betriebsart-Vorgabe der Bedienung: solange eine Vorgabe mit Daten besteht, ist der
	 * Anzeigequerschnitt nicht durch die NBA schaltbar, es sei denn, er ist immer schaltbar
	 * 
	 * @param aResult Vorgabe der Bedienung
	 * @return Daten der Schaltbarkeit durch die NBA oder null, wenn das DE zu keinem Anzeigequerschnitt gehört
	 */
	public Data tlsWzgBetriebsArtNba( final ResultData aResult )
		{
		final AnzeigeQuerschnittAktorTls aktor =
			( AnzeigeQuerschnittAktorTls ) getListeAnzeigeAktorTlsDes().get( aResult.getObject().getPid() );
		if( aktor == null )
			{
			return null;
			}
		final Data nba = ( Data ) m_listeAnzeigeQuerschnittSchaltbarkeitNba.get( aktor.getAnzeigeQuerschnitt().getPid() );
		nba.getScaledValue( "DurchNbaSchaltbar" ).setText( aktor.isImmerSchaltbar() || !aResult.hasData() ? "Ja" : "Nein" );
		return nba;
		}

	/**
	 * Soll des Anzeigequerschnitts, Helligkeitsbefehl an sein DE
	 * 
	 * @param aSoll Soll-Daten des Anzeigequerschnitts
	 * @param aSollZeitpunkt Zeitpunkt des Befehls
	 * @return Befehl atg.tlsWzgHelligkeit oder null
	 */
	public ResultData anzeigeQuerschnittEigenschaftSollHelligkeit( final ResultData aSoll, final Long aSollZeitpunkt )
		{
		final AnzeigeQuerschnittAktorTls aktor =
			( AnzeigeQuerschnittAktorTls ) getListeAnzeigeAktorTlsAnzeige().get( aSoll.getObject().getPid() );
		if( aktor == null )
			{
			return null;
			}
		return befehlErstellen( aktor, aktor.getAnzeigeQuerschnittTypUmsetzung().getListeUmsetzungHelligkeit(), aSoll,
			aSollZeitpunkt, "atg.tlsWzgHelligkeit", "Helligkeit", "Helligkeit" );
		}

	/**
	 * Soll des Anzeigequerschnitts, Betriebsartbefehl an sein DE
	 * 
	 * @param aSoll Soll-Daten des Anzeigequerschnitts
	 * @param aSollZeitpunkt Zeitpunkt des Befehls
	 * @return Befehl atg.tlsWzgBetriebsArt oder null
	 */
	public ResultData anzeigeQuerschnittEigenschaftSollBetriebsart( final ResultData aSoll, final Long aSollZeitpunkt )
		{
		final AnzeigeQuerschnittAktorTls aktor =
			( AnzeigeQuerschnittAktorTls ) getListeAnzeigeAktorTlsAnzeige().get( aSoll.getObject().getPid() );
		if( aktor == null )
			{
			return null;
			}
		return befehlErstellen( aktor, aktor.getAnzeigeQuerschnittTypUmsetzung().getListeUmsetzungBetriebsart(), aSoll,
			aSollZeitpunkt, "atg.tlsWzgBetriebsArt", "BetriebsArt", "Betriebszustand" );
		}

	/**
	 * Übernimmt ein Attribut der DE-Daten in eine Eigenschaft der Ist-Daten des Anzeigequerschnitts
	 * 
	 * @param aResult Daten des DE
	 * @param aMethode Methode, unter der der Status gesammelt wird
	 * @param aAttribut Attribut der DE-Daten
	 * @param aEigenschaft Eigenschaft des Anzeigequerschnitts
	 * @return Ist-Daten des Anzeigequerschnitts oder null, wenn das DE zu keinem gehört
	 */
	protected Data eigenschaftUebernehmen( final ResultData aResult, final String aMethode, final String aAttribut,
		final String aEigenschaft )
		{
		final AnzeigeQuerschnittAktorTls aktor =
			( AnzeigeQuerschnittAktorTls ) getListeAnzeigeAktorTlsDes().get( aResult.getObject().getPid() );
		if( aktor == null )
			{
			return null;
			}
		final String pidQuerschnitt = aktor.getAnzeigeQuerschnitt().getPid();
		final Data ist = ( Data ) getListeAnzeigeEigenschaftIst().get( pidQuerschnitt );
		if( aResult.isNoSourceAvailable() )
			{
			ZwischenschichtAq.atgAnzeigeQuerschnittEigenschaftIstInitialisieren( ist, aResult.getDataTime(),
				statusBestimmen( pidQuerschnitt, aMethode, STATUS_KOMMUNIKATIONSAUSFALL ) );
			}
		else if( aResult.hasData() )
			{
			ist.getItem( "Eigenschaft" ).getScaledValue( aEigenschaft ).setText(
				aResult.getData().getScaledValue( aAttribut ).getValueText() );
			ist.getScaledValue( "Status" ).setText( statusBestimmen( pidQuerschnitt, aMethode, STATUS_OK ) );
			}
		else
			{
			ist.getScaledValue( "Status" ).setText( statusBestimmen( pidQuerschnitt, aMethode, STATUS_UNDEFINIERT ) );
			}
		return ist;
		}

	/**
	 * Erstellt den Befehl an das DE des Anzeigequerschnitts mit der ersten Umsetzung, die die Attributgruppe
	 * mit einem Sendeaspekt verwendet
	 * 
	 * @param aAktor Aktor des Anzeigequerschnitts
	 * @param aListeUmsetzung Umsetzungen der Typumsetzung
	 * @param aSoll Soll-Daten des Anzeigequerschnitts
	 * @param aSollZeitpunkt Zeitpunkt des Befehls
	 * @param aPidAtg Attributgruppe des Befehls
	 * @param aAttribut Attribut des Befehls
	 * @param aEigenschaft Eigenschaft des Solls, deren Wert das Attribut erhält
	 * @return Befehl an das DE oder null
	 */
	protected ResultData befehlErstellen( final AnzeigeQuerschnittAktorTls aAktor,
		final Vector<GlobalUmsetzung> aListeUmsetzung, final ResultData aSoll, final Long aSollZeitpunkt,
		final String aPidAtg, final String aAttribut, final String aEigenschaft )
		{
		if( aAktor.getDe() == null )
			{
			return null;
			}
		final DataModel dataModel = ZwischenschichtAq.getConnection().getDataModel();
		for( GlobalUmsetzung umsetzung : aListeUmsetzung )
			{
			for( GlobalUmsetzungVerwendeteAttributGruppenAspekte.AttributGruppenAspekte atgAsp : umsetzung
				.getVerwendeteAttributGruppenAspekte().getAttributGruppenAspekte() )
				{
				if( atgAsp.getPidAttributGruppe().equals( aPidAtg ) && ( atgAsp.getPidSendAspekt().length() > 0 ) )
					{
					final Data befehl = ZwischenschichtAq.getConnection().createData( dataModel.getAttributeGroup( aPidAtg ) );
					befehl.getScaledValue( aAttribut ).setText(
						aSoll.getData().getItem( "Eigenschaft" ).getScaledValue( aEigenschaft ).getValueText() );
					return new ResultData( aAktor.getDe(), new DataDescription( dataModel.getAttributeGroup( aPidAtg ),
						dataModel.getAspect( atgAsp.getPidSendAspekt() ) ), aSollZeitpunkt, befehl );
					}
				}
			}
		return null;
		}
	}
