/*
 * Tests ShowActivity page by page. open builds it with K_PIC set to the index. assertPage checks
 * that page k shows the trimmed sentence and translation and picture p(k+1), and that it has
 * started sound m(k+1). Before each test every sound is registered with ShadowMediaPlayer, which
 * needs media info for a source before it accepts it.
 */
package com.cylafen.comichiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.kyview.AdViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

	@Before
	public void registerSounds() {
		for (int i = 1; i <= 44; i++) {
			// The URI has the form MediaPlayer.create uses for a raw resource; MediaInfo(300, 0)
			// gives a 300 ms sound with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.cylafen.comichiragana/"
					+ new BaseActivity().getRawIdFromName("m" + i)), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
	}

	static ShowActivity open(int k) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class);
		intent.putExtra(BaseActivity.K_PIC, k);
		return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
	}

	static void assertPage(ShowActivity a, int k) {
		assertEquals(a.sentences[k].trim(), a.tvSentence.getText().toString());
		assertEquals(a.translates[k].trim(), a.tvTranslate.getText().toString());
		assertEquals(a.getResIdFromName("p" + (k + 1)), shadowOf(a.ivViewPic.getDrawable()).getCreatedFromResId());
		// The page is expected to start its sound as soon as it opens, not only on play.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mPlayer).getState());
		assertEquals(a.getRawIdFromName("m" + (k + 1)), shadowOf(a.mPlayer).getSourceResId());
	}

	@Test
	public void pageShowsPictureSentenceTranslationAndSound() {
		ShowActivity a = open(5);
		assertPage(a, 5);
		assertEquals("か", a.tvSentence.getText().toString());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) a.ivViewPic.getLayoutParams();
		// The picture spans the full screen width with the same 237:173 height ratio as the menu
		// tiles, and it sits below the ad area.
		assertEquals(a.mScreenWidth, params.width);
		assertEquals(a.mScreenWidth * 237 / 173, params.height);
		assertEquals(R.id.adLayout, params.getRules()[RelativeLayout.BELOW]);
	}

	@Test
	public void nextMovesOnAndStopsAtLastPage() {
		// Index 42 is the second-to-last of 44, so one next reaches the last page and a second
		// next only shows the end toast and leaves page 43 as it was.
		ShowActivity a = open(42);
		a.btnNext.performClick();
		assertPage(a, 43);
		a.btnNext.performClick();
		assertEquals(a.getString(R.string.sentence_end), ShadowToast.getTextOfLatestToast());
		assertPage(a, 43);
	}

	@Test
	public void prevMovesBackAndStopsAtFirstPage() {
		// Mirror of the next test: from 1 a prev reaches 0, and a second prev only shows the begin
		// toast.
		ShowActivity a = open(1);
		a.btnPrev.performClick();
		assertPage(a, 0);
		a.btnPrev.performClick();
		assertEquals(a.getString(R.string.sentence_begin), ShadowToast.getTextOfLatestToast());
		assertPage(a, 0);
	}

	@Test
	public void playReleasesOldPlayerAndStartsSameSoundAgain() {
		ShowActivity a = open(7);
		MediaPlayer old = a.mPlayer;
		a.btnPlay.performClick();
		// The old player must be released rather than reused; the page then holds a new player for
		// the same sound.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		assertNotSame(old, a.mPlayer);
		assertPage(a, 7);
	}

	@Test
	public void backFinishesPageAndReleasesPlayer() {
		// Built with no K_PIC extra, so this also shows the page opens and plays without one.
		ActivityController<ShowActivity> page = Robolectric.buildActivity(ShowActivity.class).setup();
		ShowActivity a = page.get();
		MediaPlayer player = a.mPlayer;
		a.btnBack.performClick();
		assertTrue(a.isFinishing());
		// isFinishing only marks the activity, so the lifecycle is driven down to destroy before
		// the player is expected to be released.
		page.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void adLayoutHoldsTheAdLayout() {
		RelativeLayout adLayout = (RelativeLayout) open(0).findViewById(R.id.adLayout);
		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof AdViewLayout);
	}

	@Test
	public void everySentenceHasTranslationPictureAndSound() {
		ShowActivity a = open(0);
		assertEquals(44, a.sentences.length);
		assertEquals(a.sentences.length, a.translates.length);
		for (int i = 1; i <= a.sentences.length; i++) {
			assertNotEquals(0, a.getResIdFromName("p" + i));
			assertNotEquals(0, a.getRawIdFromName("m" + i));
		}
		// Names stop at 44; a lookup for a name that does not exist gives 0.
		assertEquals(0, a.getResIdFromName("p45"));
		assertEquals(0, a.getRawIdFromName("m45"));
	}
}
