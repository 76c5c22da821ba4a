/*
 * Wraps one activity's private SharedPreferences in static typed getters and setters for game
 * settings. init must run first; until then every getter returns its default and every setter does
 * nothing. A read falls back to the default when the key holds another type, and each write is
 * committed at once.
 */
package com.privelix.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class GameOption {
	/**
	 * Both fields are set only by init and stay null until a non-null activity is passed; a later
	 * init replaces them.
	 */
	private static SharedPreferences smPf = null;
	private static SharedPreferences.Editor smPfedit = null;
	private GameOption() {
	}
	public static void init(Activity ct) {
		if (ct != null) {
			// getPreferences gives a store private to this activity, so values saved under another
			// activity's init are not seen here.
			smPf = ct.getPreferences(Activity.MODE_PRIVATE);
			smPfedit = smPf.edit();
		}
	}
	
	public static boolean getBoolean(String strKey, boolean bDefValue) {
		boolean bResult = bDefValue;
		if (smPf != null) {
			try {
				bResult = smPf.getBoolean(strKey, bDefValue);
			} catch (ClassCastException cce) {
				Log.e("GameOption.getBoolean Method Error", "Key = " + strKey);
			}
		}
		return bResult;
	}
	
	public static int getInt(String strKey, int iDefValue) {
		int iResult = iDefValue;
		if (smPf != null) {
			try {
				iResult = smPf.getInt(strKey, iDefValue);
			} catch (ClassCastException cce) {
				Log.e("GameOption.getInt Method Error", "Key = " + strKey);
			}
		}
		return iResult;
	}
	
	public static long getLong(String strKey, long lDefValue) {
		long lResult = lDefValue;
		if (smPf != null) {
			try {
				lResult = smPf.getLong(strKey, lDefValue);
			} catch (ClassCastException cce) {
				Log.e("GameOption.getLong Method Error", "Key = " + strKey);
			}
		}
		return lResult;
	}
	
	public static float getFloat(String strKey, float fDefValue) {
		float fResult = fDefValue;
		if (smPf != null) {
			try {
				fResult = smPf.getFloat(strKey, fDefValue);
			} catch (ClassCastException cce) {
				Log.e("GameOption.getFloat Method Error", "Key = " + strKey);
			}
		}
		return fResult;
	}
	
	public static String getString(String strKey, String strDefValue) {
		String oResult = strDefValue;
		if (smPf != null) {
			try {
				oResult = smPf.getString(strKey, strDefValue);
			} catch (ClassCastException cce) {
				Log.e("Option.getString Method Error", "Key = " + strKey);
			}
		}
		return oResult;
	}
	
	public static void setBoolean(String strKey, boolean bValue) {
		if (smPfedit != null) {
			smPfedit.putBoolean(strKey, bValue);
			// commit writes synchronously on the calling thread, so each setter blocks until the
			// value is stored.
			smPfedit.commit();
		}
	}
	
	public static void setInt(String strKey, int iValue) {
		if (smPfedit != null) {
			smPfedit.putInt(strKey, iValue);
			smPfedit.commit();
		}
	}
	
	public static void setLong(String strKey, long lValue) {
		if (smPfedit != null) {
			smPfedit.putLong(strKey, lValue);
			smPfedit.commit();
		}
	}
	
	public static void setFloat(String strKey, float fValue) {
		if (smPfedit != null) {
			smPfedit.putFloat(strKey, fValue);
			smPfedit.commit();
		}
	}
	
	public static void setString(String strKey, String strValue) {
		if (smPfedit != null) {
			smPfedit.putString(strKey, strValue);
			smPfedit.commit();
		}
	}
}
