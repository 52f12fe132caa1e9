package cyvivik.kex.tls;

import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.SystemObject;

/**
 * One conversion entry from the configuration: target object, template values, module, attribute
 * group and the attribute-group/aspect pairs it uses.
 */
public class GlobalUmsetzung {
	protected SystemObject m_objekt = null;
	protected long[] m_template = null;
	protected String m_umsetzungsModul = null;
	protected String m_attributGruppe = null;
	protected GlobalUmsetzungVerwendeteAttributGruppenAspekte m_verwendeteAttributGruppenAspekte = null;

	/**
	 * 
	 * @param daten Daten einer Umsetzung
	 */
	public GlobalUmsetzung(final Data daten) {
		setObjekt(daten.getReferenceValue("UmsetzungsObjekt").getSystemObject());
		setTemplate(daten.getUnscaledArray("Template").getLongArray());
		setUmsetzungsModul(daten.getTextValue("UmsetzungsModul").getValueText());
		setAttributGruppe(daten.getTextValue("AttributGruppe").getValueText());
		setVerwendeteAttributGruppenAspekte(new GlobalUmsetzungVerwendeteAttributGruppenAspekte(daten.getTextArray("VerwendeteAttributGruppenAspekte")));
	}
	
	/**
	 * This constructor leaves the used pairs null, so getVerwendeteAttributGruppenAspekte returns
	 * null for such entries.
	 */
	public GlobalUmsetzung(final String attributGruppe, final SystemObject objekt, final long[] template, final String umsetzungsModul){
		m_attributGruppe = attributGruppe;
		m_objekt = objekt;
		m_template = template;
		m_umsetzungsModul = umsetzungsModul;
	}

	/**
	 * @return Returns the attributGruppe.
	 */
	public String getAttributGruppe() {
		return m_attributGruppe;
	}

	/**
	 * @param attributGruppe The attributGruppe to set.
	 */
	public void setAttributGruppe(String attributGruppe) {
		this.m_attributGruppe = attributGruppe;
	}
	
	/**
	 * @return Returns the objekt.
	 */
	public SystemObject getObjekt() {
		return m_objekt;
	}

	/**
	 * @param objekt The objekt to set.
	 */
	public void setObjekt(SystemObject objekt) {
		this.m_objekt = objekt;
	}

	/**
	 * @return Returns the template.
	 */
	public long[] getTemplate() {
		// Returns the stored array itself, not a copy.
		return m_template;
	}

	/**
	 * @param template The template to set.
	 */
	public void setTemplate(long[] template) {
		this.m_template = template;
	}
	
	/**
	 * @return Returns the umsetzungsModul.
	 */
	public String getUmsetzungsModul() {
		return m_umsetzungsModul;
	}

	/**
	 * @param umsetzungsModul The umsetzungsModul to set.
	 */
	public void setUmsetzungsModul(String umsetzungsModul) {
		// Empty text is ignored and the previous value stays; a null argument throws.
		if(umsetzungsModul.length() > 0) {
			this.m_umsetzungsModul = umsetzungsModul;
		}
	}
	
	/**
	 * 
	 * @return Returns the verwendeteAttributGruppenAspekte.
	 */
	public GlobalUmsetzungVerwendeteAttributGruppenAspekte getVerwendeteAttributGruppenAspekte() {
		return m_verwendeteAttributGruppenAspekte;
	}
	
	/**
	 * 
	 * @param aspekte The verwendeteAttributGruppenAspekte to set.
	 */
	public void setVerwendeteAttributGruppenAspekte(final GlobalUmsetzungVerwendeteAttributGruppenAspekte aspekte) {
		m_verwendeteAttributGruppenAspekte = aspekte;
	}
}
