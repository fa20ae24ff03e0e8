/*
 * Checks that the menu has as many tiles as sentences, that tile 9 shows p10 (index and name
 * differ by one) and that tapping it starts ShowActivity with K_PIC 9.
 */
package com.cylafen.comichiragana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuShowsOneTilePerSentenceAndTapOpensThatPage() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView gvPic = (GridView) a.findViewById(R.id.gvPic);
		assertEquals(a.sentences.length, gvPic.getAdapter().getCount());
		// Passing no convertView forces a fresh inflate; the cast only holds while pic_item's root
		// is the ImageView.
		ImageView tile = (ImageView) gvPic.getAdapter().getView(9, null, gvPic);
		assertEquals(R.drawable.p10, shadowOf(tile.getDrawable()).getCreatedFromResId());

		shadowOf(gvPic).performItemClick(9);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9, intent.getIntExtra(BaseActivity.K_PIC, -1));
	}
}
