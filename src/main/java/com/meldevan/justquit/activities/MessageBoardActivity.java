package com.meldevan.justquit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.CommentsAdapter;
import com.meldevan.justquit.fragments.MessageBoardListFragment;
import com.meldevan.justquit.models.Comment;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.Post;
import com.meldevan.justquit.models.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

/**
 * Message board: lists the posts from the Parse server, writes posts and comments, shows a post's
 * comments and counts the user's posts, comments and likes.
 */
public class MessageBoardActivity extends Activity {

	private DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new DatabaseHelper(this);
		getActionBar().setTitle(R.string.message_board);
		getActionBar().setIcon(R.drawable.ic_white_community);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		showPosts();

		InstructionsActivity.showOnFirstVisit(this, InstructionsActivity.KEY_COMMUNITY);
	}

	/**
	 * Shows a new list fragment, which loads the posts from the server again
	 */
	private void showPosts() {
		getFragmentManager().beginTransaction().replace(android.R.id.content, MessageBoardListFragment.newInstance()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.message_board, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.action_new_post) {
			newPost(null);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks for a text and saves it to the server
	 * 
	 * @param post
	 *            - null for a new post, else the post to comment on
	 */
	public void newPost(final Post post) {
		final EditText etContent = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(post == null ? R.string.new_post : R.string.new_comment);
		builder.setView(etContent);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String content = etContent.getText().toString();
				if (content.isEmpty()) {
					Toast.makeText(MessageBoardActivity.this, R.string.post_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				String username = PreferenceManager.getDefaultSharedPreferences(MessageBoardActivity.this).getString("pref_key_username",
						getString(R.string.default_username));
				ParseObject object;
				if (post == null) {
					Post newPost = new Post();
					newPost.setUsername(username);
					newPost.setContent(content);
					newPost.setLikes(0);
					object = newPost;
				} else {
					Comment comment = new Comment();
					comment.setPost(post);
					comment.setUsername(username);
					comment.setContent(content);
					object = comment;
				}
				object.saveInBackground(new SaveCallback() {

					@Override
					public void done(ParseException e) {
						// the counters rise only for what reached the server
						if (e == null) {
							User user = dbHelper.getUser();
							if (post == null) {
								user.setPostsCreated(user.getPostsCreated() + 1);
							} else {
								user.setPostsCommented(user.getPostsCommented() + 1);
							}
							dbHelper.updateUser(user);
							showPosts();
						}
					}
				});
			}
		});
		builder.show();
	}

	/**
	 * Lists the comments on a post in a dialog
	 */
	public void showComments(Post post) {
		ListView lvComments = new ListView(this);
		lvComments.setAdapter(new CommentsAdapter(this, post));
		new AlertDialog.Builder(this).setTitle(R.string.comments).setView(lvComments).show();
	}

	/**
	 * Counts a like of a post or comment for the user
	 */
	public void likedPost() {
		User user = dbHelper.getUser();
		user.setPostsLiked(user.getPostsLiked() + 1);
		dbHelper.updateUser(user);
	}
}
