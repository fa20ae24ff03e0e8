/*
 * Shows one entry at a time: its sentence, translation, picture pN and sound mN, where N is the
 * zero-based index clickPic plus one. The start index comes from the K_PIC extra. The next and
 * previous buttons move it within the sentences array, and each move calls refreshContent. That
 * method redraws the views and replays the sound through a single MediaPlayer, which onDestroy
 * frees. A second path copies the current sound to external storage and makes it the default
 * ringtone.
 */
package com.cylafen.comichiragana;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShowActivity extends BaseActivity {

	TextView tvSentence;
	TextView tvTranslate;
	ImageButton btnBack;
	ImageButton btnPlay;
	ImageButton btnNext;
	ImageButton btnPrev;
	ImageButton btnBell;
	Button btnRing;
	ImageView ivViewPic;
	String sentence;
	String translate;
	MediaPlayer mPlayer;
	int clickPic;

	/** The ringtone */
	public static final int R_RINGTONE = 0;
	/** The alarm tone */
	public static final int R_ALARM = 1;
	/** The notification tone */
	public static final int R_NOTIFICATION = 2;

	/**
	 * Type of ring tone
	 */
	public static final int T_RINGTONE = 0;
	/**
	 * Type of alarm tone
	 */
	public static final int T_ALARM = 1;
	/**
	 * Type of notification tone
	 */
	public static final int T_NOTIFICATION = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		// Arrays and screen width must be loaded first, since initView ends in refreshContent,
		// which indexes the arrays and sizes the picture.
		initSentences();
		clickPic = getIntent().getIntExtra(K_PIC, 0);
		calculateScreenWidth();
		initView();
		initAdLayout();
		// With the bell hidden, saveAsRingtone cannot be reached from this screen.
		btnBell.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		// Frees the last player when the page closes.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	private void refreshContent() {
		sentence = sentences[clickPic];
		translate = translates[clickPic];
		
		tvSentence.setText(sentence.trim());
		tvTranslate.setText(translate.trim());
		// Index 0 maps to drawable p1, index 4 to p5.
		ivViewPic.setImageDrawable(getResources().getDrawable(
				getResIdFromName("p" + (clickPic + 1))));
		// Height keeps a 237:173 ratio to the full width; multiplying before dividing limits
		// integer truncation, e.g. width 720 gives 720 * 237 / 173 = 986.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mScreenWidth, mScreenWidth * 237 / 173);
		
		params.addRule(RelativeLayout.BELOW, R.id.adLayout);
		ivViewPic.setLayoutParams(params);
		playSound();
	}

	private void playSound() {
		// Stops and frees the previous player so sounds never overlap and players don't leak.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}
		// MediaPlayer.create returns null when it cannot prepare the sound; start then throws a
		// NullPointerException, which the catch swallows, leaving mPlayer null for the next call.
		mPlayer = MediaPlayer
				.create(ShowActivity.this, getRawIdFromName("m" + (clickPic + 1)));
		try {
			mPlayer.start();
		} catch (Exception e) {
		}
	}

	private void initView() {
		tvSentence = (TextView) findViewById(R.id.tvSentence);
		tvTranslate = (TextView) findViewById(R.id.tvTranslate);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivViewPic = (ImageView) findViewById(R.id.ivViewPic);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnPrev = (ImageButton) findViewById(R.id.btnPrev);
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btnBell = (ImageButton) findViewById(R.id.btnBell);
		btnBell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAsRingtone();
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves forward only below the last index; with 10 sentences, index 9 shows the
				// end toast instead.
				if(clickPic<sentences.length - 1){
					clickPic++;
					refreshContent();
				}else if (clickPic == sentences.length - 1){
					Toast.makeText(ShowActivity.this, getString(R.string.sentence_end),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnPrev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same bound at the start: index 0 stays put and shows the beginning toast.
				if(clickPic > 0){
					clickPic--;
					refreshContent();
				}else if(clickPic == 0){
					Toast.makeText(ShowActivity.this, getString(R.string.sentence_begin),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound();
			}
		});
		refreshContent();
	}
	
	private void saveAsRingtone(){
		
		String musicFileName = "m"+(clickPic+1);
		String sdPath = Environment.getExternalStorageDirectory().getPath()
				+ "/media/ringtone";
		
		// E.g. clickPic 2 is written as m3.mp3 under the media/ringtone folder of external
		// storage.
		File newSoundFile = new File(sdPath, musicFileName+".mp3");
		
		// copy the raw sound to external storage
		try (InputStream fis = getResources().openRawResource(getRawIdFromName(musicFileName));
				FileOutputStream fos = new FileOutputStream(newSoundFile)) {
			// Copies in 1 KB chunks; read returns -1 at the end of the resource, and only len
			// bytes of a final partial chunk are written.
			byte[] buffer = new byte[1024];
			int len = fis.read(buffer);
			while (len != -1) {
				fos.write(buffer, 0, len);
				len = fis.read(buffer);
			}
		} catch (IOException ex) {
			// A missing or partial copy is not registered as a tone.
			return;
		}
		
		// add to media database
		String title = "HIRAGANA_"+clickPic;
		setAsRing(T_RINGTONE, newSoundFile, title);
	}
	
	private void setAsRing(int ringtoneType, File newSoundFile, String strTitle) {
		// Insert it into the database
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, strTitle);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(Media.SIZE, newSoundFile.length());
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
		// All three tone flags are set, so the media store offers the file for each kind;
		// ringtoneType only picks which default is changed.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri mUri = MediaStore.Audio.Media
				.getContentUriForPath(newSoundFile.getAbsolutePath());

		Uri mNewUri = getContentResolver().insert(mUri, values);

		try {
			// T_ALARM and T_NOTIFICATION map to their RingtoneManager types; any other value,
			// including T_RINGTONE, sets the phone ringtone. Failures such as a denied settings
			// write are only printed.
			RingtoneManager.setActualDefaultRingtoneUri(ShowActivity.this,
					ringtoneType == T_ALARM ? RingtoneManager.TYPE_ALARM
							: ringtoneType == T_NOTIFICATION ? RingtoneManager.TYPE_NOTIFICATION
							: RingtoneManager.TYPE_RINGTONE, mNewUri);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
