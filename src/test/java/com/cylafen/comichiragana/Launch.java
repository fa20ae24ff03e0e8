/*
 * Runs the menu and one page end to end and writes what each screen draws. The main looper is
 * idled after each setup so that posted work runs before the views are read. The tap does not
 * launch anything by itself; the intent it records is replayed into a fresh ShowActivity.
 */
package com.cylafen.comichiragana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: mvn -q test -Dtest=Launch -Dpic=3
 * Opens the menu, taps tile pic (default 0) and opens the page it asks for; saves a PNG of each
 * screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws IOException {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView gvPic = (GridView) menu.findViewById(R.id.gvPic);
		System.out.println("Menu tiles: " + gvPic.getAdapter().getCount());
		save(menu, "target/menu.png");

		// With no property the first tile is used; a value that is not a number makes parseInt
		// throw.
		int pic = Integer.parseInt(System.getProperty("pic", "0"));
		shadowOf(gvPic).performItemClick(pic);
		// Robolectric records the started intent without starting the activity, which is why the
		// page is built from it on the next line.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ShowActivity page = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Page " + pic + ": " + page.tvSentence.getText() + " (" + page.tvTranslate.getText() + ")");
		save(page, "target/page.png");
	}

	private static void save(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + path);
	}
}
