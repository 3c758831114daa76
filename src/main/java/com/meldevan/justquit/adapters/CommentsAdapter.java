/*
 * Lists one Parse post's comments, oldest first, in rows built from the post row layout. The
 * constructor gives ParseQueryAdapter a query factory bound to that post. getItemView fills each
 * recycled row from a Comment and wires a like button that updates the count on screen, saves in
 * the background and reports to the hosting activity.
 */
package com.meldevan.justquit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.MessageBoardActivity;
import com.meldevan.justquit.models.Comment;
import com.meldevan.justquit.models.Post;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommentsAdapter extends ParseQueryAdapter<Comment> {

	public CommentsAdapter(Context context, final Post post) {
		// The factory captures the post, so the adapter loads only comments whose "post" field
		// equals it, and ascending createdAt puts the oldest comment at the top.
		super(context, new ParseQueryAdapter.QueryFactory<Comment>() {
			public ParseQuery<Comment> create() {
				ParseQuery<Comment> query = new ParseQuery<Comment>("Comment");
				query.whereEqualTo("post", post);
				query.orderByAscending("createdAt");
				return query;
			}
		});
	}

	@Override
	public View getItemView(final Comment comment, View v, ViewGroup parent) {
		if (v == null) {
			v = View.inflate(getContext(), R.layout.list_item_post, null);
		}

		super.getItemView(comment, v, parent);

		TextView tvUsername = (TextView) v.findViewById(R.id.tv_message_name);
		tvUsername.setText(comment.getUsername());

		TextView tvDateCreated = (TextView) v
				.findViewById(R.id.tv_message_post_date);
		// The pattern gives an abbreviated month name and a 12-hour clock with seconds and an
		// AM/PM marker, in the device's default locale.
		tvDateCreated.setText(new SimpleDateFormat("MMM d, yyyy hh:mm:ss aaa",
				Locale.getDefault()).format(comment.getCreatedAt()));

		TextView tvContent = (TextView) v
				.findViewById(R.id.tv_message_content);
		tvContent.setText(comment.getContent());

		final TextView tvLikes = (TextView) v.findViewById(R.id.tv_message_likes);
		tvLikes.setText(String.valueOf(comment.getLikes()));
		
		final TextView tvLike = (TextView) v.findViewById(R.id.tv_message_like);
		// A recycled row may come disabled from a comment liked before.
		tvLike.setEnabled(true);
		// The listener casts the context to MessageBoardActivity, so the adapter must be built
		// with that activity as its context or a click throws ClassCastException.
		tvLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count changes on screen before the save finishes. The button is disabled so
				// this row can add only one like to the comment it shows.
				comment.like();
				tvLikes.setText(String.valueOf(comment.getLikes()));
				tvLike.setEnabled(false);
				comment.saveInBackground();
				((MessageBoardActivity) getContext()).likedPost();
			}
		});
		
		// Comment rows get no comment link or comment count, so both views are set to GONE, which
		// also removes the space they take in the row.
		TextView tvComment = (TextView) v.findViewById(R.id.tv_message_comment);
		tvComment.setVisibility(View.GONE);
		
		TextView tvComments = (TextView) v.findViewById(R.id.tv_message_comments);
		tvComments.setVisibility(View.GONE);

		return v;
	}
}
