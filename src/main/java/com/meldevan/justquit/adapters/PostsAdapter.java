package com.meldevan.justquit.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.MessageBoardActivity;
import com.meldevan.justquit.models.Comment;
import com.meldevan.justquit.models.Post;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Lists every Post from Parse, newest first. Each row also fetches its own comment count in the
 * background.
 */
public class PostsAdapter extends ParseQueryAdapter <Post> {

	private Handler handler = new Handler();
	
	public PostsAdapter(Context context) {
		super(context, new ParseQueryAdapter.QueryFactory<Post>() {
			@Override
			public ParseQuery<Post> create() {
				ParseQuery<Post> query = new ParseQuery<Post>("Post");
				query.orderByDescending("createdAt");
				return query;
			}
		});
	}
	
	@Override
	public View getItemView(final Post post, View v, ViewGroup parent) {
		if (v == null) {
			v = View.inflate(getContext(), R.layout.list_item_post, null);
		}
		
		super.getItemView(post, v, parent);
		
		TextView tvUsername = (TextView) v.findViewById(R.id.tv_message_name);
		tvUsername.setText(post.getUsername());
		
		TextView tvDateCreated = (TextView) v.findViewById(R.id.tv_message_post_date);
		// Abbreviated month in the device locale and a 12-hour clock with an AM/PM marker.
		tvDateCreated.setText(new SimpleDateFormat("MMM d, yyyy hh:mm:ss aaa", Locale.getDefault()).format(post.getCreatedAt()));
				
		TextView tvContent = (TextView) v.findViewById(R.id.tv_message_content);
		tvContent.setText(post.getContent());
		
		final TextView tvLikes = (TextView) v.findViewById(R.id.tv_message_likes);
		tvLikes.setText(String.valueOf(post.getLikes()));
		
		final TextView tvLike = (TextView) v.findViewById(R.id.tv_message_like);
		// A recycled row may come disabled from a post liked before.
		tvLike.setEnabled(true);
		tvLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The likes label is updated from the local object before the save, so the new
				// count shows at once. Disabling the button stops repeat likes while the row shows
				// this post.
				post.like();
				tvLikes.setText(String.valueOf(post.getLikes()));
				tvLike.setEnabled(false);
				post.saveInBackground();
				((MessageBoardActivity) getContext()).likedPost();
			}
		});
		TextView tvComment = (TextView) v.findViewById(R.id.tv_message_comment);
		tvComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MessageBoardActivity) getContext()).newPost(post);
			}
		});
		final TextView tvComments = (TextView) v.findViewById(R.id.tv_message_comments);
		tvComments.setText(String.valueOf(post.getCommentCount()));
		tvComments.setTag(post);
		ParseQuery<Comment> query = new ParseQuery<Comment>("Comment");
		query.whereEqualTo("post", post);
		// A query runs every time a row is bound. Its callback can finish after the row has
		// been bound to another post, so it writes the label only while the tag is this post.
		query.findInBackground(new FindCallback<Comment>() {
			
			@Override
			public void done(final List<Comment> comments, ParseException e) {
				if (e == null) {
					
					// The count is cached on the post and saved when a connection allows. The
					// comments click below reads this cached value.
					post.setCommentCount(comments.size());
					
					post.saveEventually();
					// The label is updated through the handler so the change is made on the thread
					// that created the adapter.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if (tvComments.getTag() == post) {
								tvComments.setText(String.valueOf(comments.size()));
							}
						}
					});
					
				}
			}
		});
		
		tvComments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comments open only when the cached count is positive. Until the query returns,
				// or if it fails, this is whatever count the post already held.
				if (post.getCommentCount() > 0) {
					((MessageBoardActivity) getContext()).showComments(post);
				}
			}
		});

		return v;
	
	}
}
