/*
 * Holds the image and title views of one shown item.
 */
package com.cylafen.comichiragana;

import android.widget.ImageView;
import android.widget.TextView;

public class PicViewHolder {
	public ImageView ivPic;
	public TextView tvTitle;
}
