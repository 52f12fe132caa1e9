/*
 * Stand-in for the Datenverteiler client library (DAF) and the Datenverteiler
 * with its configuration, which cannot be had here: only the members that
 * ZwischenschichtAq calls. See README.md.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.SystemObject;

/**
 * Ein Datum: ein Baum aus benannten Eintraegen, Feldern und Werten.
 */
public interface Data {

	String getName();

	Data getItem(String name);

	NumberValue getScaledValue(String name);

	NumberValue getUnscaledValue(String name);

	ReferenceValue getReferenceValue(String name);

	TextValue getTextValue(String name);

	TimeValue getTimeValue(String name);

	Array getArray(String name);

	NumberArray getUnscaledArray(String name);

	ReferenceArray getReferenceArray(String name);

	TextArray getTextArray(String name);

	interface TextValue {

		String getValueText();

		void setText(String text);
	}

	interface NumberValue extends TextValue {

		void set(int value);

		boolean isState();

		int intValue();

		long longValue();

		double doubleValue();
	}

	interface TimeValue {

		long getMillis();
	}

	interface ReferenceValue extends TextValue {

		SystemObject getSystemObject();

		void setSystemObject(SystemObject object);
	}

	interface Array {

		int getLength();

		void setLength(int length);

		Data getItem(int index);
	}

	interface NumberArray {

		int getLength();

		void setLength(int length);

		NumberValue getValue(int index);

		int getInt(int index);

		int[] getIntArray();

		long[] getLongArray();
	}

	interface ReferenceArray {

		int getLength();

		void setLength(int length);

		ReferenceValue getReferenceValue(int index);

		ReferenceValue[] getReferenceValues();
	}

	interface TextArray {

		int getLength();

		String getText(int index);
	}
}
