/*
 * Message codes for translation success or failure, a log tag and text encoding.
 */
package com.cylafen.comichiragana;

public class MConstant {
	public static final int MSG_TRANS_SUCC = 1;
	public static final int MSG_TRANS_ERR = 2;
	public static final String TAG = "TRANSLATE";
	public static final String ENCODING = "UTF-8";
}
