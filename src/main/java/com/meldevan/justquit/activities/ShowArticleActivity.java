package com.meldevan.justquit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.ArticlesAdapter;
import com.meldevan.justquit.models.Article;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the articles of the RSS feed at the "url" extra under the "title" extra
 */
public class ShowArticleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_article);
		getActionBar().setTitle(getIntent().getStringExtra("title"));
		getActionBar().setIcon(R.drawable.ic_white_game_pad);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		downloadArticles(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Downloads and reads the feed off the main thread, then lists the articles on it
	 */
	private void downloadArticles(final String url) {
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				final ArrayList<Article> articles = readFeed(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						showArticles(articles);
					}
				});
			}
		}.start();
	}

	/**
	 * @return - the feed's articles; null when it cannot be downloaded or read
	 */
	private ArrayList<Article> readFeed(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				return parseFeed(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		} catch (IOException | XmlPullParserException e) {
			return null;
		}
	}

	/**
	 * Reads the title, link, description and date of each item
	 */
	private ArrayList<Article> parseFeed(InputStream in)
			throws XmlPullParserException, IOException {
		ArrayList<Article> articles = new ArrayList<Article>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		Article article = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("item")) {
					article = new Article();
				} else if (article != null && name.equals("title")) {
					article.setTitle(parser.nextText());
				} else if (article != null && name.equals("link")) {
					article.setLink(parser.nextText());
				} else if (article != null && name.equals("description")) {
					article.setDescription(parser.nextText());
				} else if (article != null && name.equals("pubDate")) {
					article.setPubDate(parser.nextText());
				}
			} else if (event == XmlPullParser.END_TAG
					&& parser.getName().equals("item")) {
				articles.add(article);
				article = null;
			}
			event = parser.next();
		}
		return articles;
	}

	private void showArticles(ArrayList<Article> articles) {
		if (articles == null) {
			Toast.makeText(this, R.string.articles_download_failed,
					Toast.LENGTH_LONG).show();
			return;
		}
		ListView lvArticles = (ListView) findViewById(R.id.lv_show_article_list);
		lvArticles.setAdapter(new ArticlesAdapter(this,
				R.layout.list_item_article, articles));
	}
}
