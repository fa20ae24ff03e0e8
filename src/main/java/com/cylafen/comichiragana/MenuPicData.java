/*
 * Plain holder pairing a picture resource id with its title text.
 */
package com.cylafen.comichiragana;

public class MenuPicData {
	public int pic;
	public String title;
}
