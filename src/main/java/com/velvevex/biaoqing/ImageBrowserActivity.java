package com.velvevex.biaoqing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片浏览：显示 list 中的图片，从 url 那张开始，左右滑动切换
 */
public class ImageBrowserActivity extends Activity {
	private ArrayList<String> list;
	private HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();
	private PictureAdapter adapter = new PictureAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_browser);
		list = getIntent().getStringArrayListExtra("list");
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(adapter);
		gallery.setSelection(Math.max(0,
				list.indexOf(getIntent().getStringExtra("url"))));
		for (String url : list) {
			new LoadTask().execute(url);
		}
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(ImageBrowserActivity.this);
				view.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.MATCH_PARENT,
						Gallery.LayoutParams.MATCH_PARENT));
			}
			view.setImageBitmap(pictures.get(list.get(position)));
			return view;
		}
	}

	private class LoadTask extends AsyncTask<String, Void, Bitmap> {
		private String url;

		@Override
		protected Bitmap doInBackground(String... params) {
			url = params[0];
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url)
						.openConnection();
				try {
					InputStream in = connection.getInputStream();
					return BitmapFactory.decodeStream(in);
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				Log.e("ImageBrowser", "load " + url, e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				pictures.put(url, bitmap);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
