package com.meldevan.justquit.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.Article;

import java.util.ArrayList;

/**
 * Lists articles. Each row shows the date, title and description, and its open link starts a view
 * intent for the article's URL.
 */
public class ArticlesAdapter extends ArrayAdapter<Article> {

	private ArrayList<Article> articles;

	public ArticlesAdapter(Context context, int resource,
			ArrayList<Article> objects) {
		super(context, resource, objects);
		articles = objects;
	}

	@Override
	public Article getItem(int position) {
		// Reads from the same list that was handed to super, so both see the same items.
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below opens this row's article. The listener is replaced on
		// every bind, so a recycled row never opens an earlier article.
		final Article article = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_article, parent, false);
		}

		// Lookup view for data population
		TextView tvPubDate = (TextView) convertView
				.findViewById(R.id.tv_article_pub_date);
		// Populate the data into the template view using the data object
		tvPubDate.setText(article.getPubDate());

		// Lookup view for data population
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_article_title);
		// Populate the data into the template view using the data object
		tvTitle.setText(article.getTitle());

		// Lookup view for data population
		TextView tvDesc = (TextView) convertView
				.findViewById(R.id.tv_article_description);
		// Populate the data into the template view using the data object
		tvDesc.setText(article.getDescription());

		// Lookup view for data population
		TextView tvOpenArticle = (TextView) convertView
				.findViewById(R.id.tv_article_open_article);
		// Set onClick listener to open browser to access the article
		tvOpenArticle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getContext().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(article
								.getLink())));
			}
		});
		// Return the completed view to render on screen
		return convertView;
	}
}
