/*
 * Builds the menu grid, one tile per sentence. It relies on inherited BaseActivity state:
 * initSentences fills sentences and calculateScreenWidth sets mScreenWidth, so both must run
 * before the tiles are made and sized. Each tile's picture is looked up by the name p1, p2 and so
 * on. A tap starts ShowActivity with the tile's zero-based position under K_PIC.
 */
package com.cylafen.comichiragana;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The menu: one picture tile per sentence; a tap opens that page in ShowActivity.
 */
public class MainActivity extends BaseActivity {

	GridView gvPic;
	MenuPicData[] picDatas;
	int numColumns;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initSentences();
		calculateScreenWidth();
		picDatas = new MenuPicData[sentences.length];
		for (int i = 0; i < sentences.length; i++) {
			picDatas[i] = new MenuPicData();
			// Names are one-based while the array is zero-based, so tile 0 shows p1 and tile 9
			// shows p10.
			picDatas[i].pic = getResIdFromName("p" + (i + 1));
		}
		numColumns = isTablet() ? 5 : 3;
		gvPic = (GridView) findViewById(R.id.gvPic);
		gvPic.setNumColumns(numColumns);
		gvPic.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return picDatas.length;
			}

			@Override
			public Object getItem(int position) {
				return picDatas[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				PicViewHolder holder;
				// A recycled view already has its size and holder, so inflating, lookup and sizing
				// happen once per new view.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.pic_item, parent, false);
					holder = new PicViewHolder();
					holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
					// Keeps the pictures' 173:237 width-to-height ratio.
					int width = mScreenWidth / numColumns;
					// For example, a 720-pixel screen with 3 columns gives tiles 240 wide and
					// 240*237/173 = 328 high, rounded down by integer division.
					holder.ivPic.setLayoutParams(new GridView.LayoutParams(width, width * 237 / 173));
					convertView.setTag(holder);
				} else {
					holder = (PicViewHolder) convertView.getTag();
				}
				holder.ivPic.setImageResource(picDatas[position].pic);
				return convertView;
			}
		});
		gvPic.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, ShowActivity.class);
				// The position is zero-based, so the tile showing p10 sends 9.
				intent.putExtra(K_PIC, position);
				startActivity(intent);
			}
		});
		initAdLayout();
	}
}
