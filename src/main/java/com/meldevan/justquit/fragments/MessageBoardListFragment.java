/*
 * Shows message board posts in a list that swings in from the bottom, with a progress dialog while
 * the posts load. onCreateView builds a PostsAdapter and attaches a load listener that opens the
 * dialog in onLoading and closes it in onLoaded. It then sets that adapter, wrapped for animation,
 * on the list. onResume sets the action bar title.
 */
package com.meldevan.justquit.fragments;

import android.app.ListFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.PostsAdapter;
import com.meldevan.justquit.models.Post;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.parse.ParseQueryAdapter;

import java.util.List;

/**
 * Subclass of ListFragment. Displays the message board posts loaded through a Parse query.
 */
public class MessageBoardListFragment extends ListFragment {
    /**
     * Creates an instance of MessageBoardListFragment.
     * @return new MessageBoardListFragment.
     */
    public static final MessageBoardListFragment newInstance() {
        return new MessageBoardListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_posts, container, false);
        ListView lvPostsList = (ListView) v.findViewById(android.R.id.list);

        // creates an adapter to display posts
        PostsAdapter adapter = new PostsAdapter(getActivity());
        adapter.addOnQueryLoadListener(new ParseQueryAdapter.OnQueryLoadListener<Post>() {
            // Created in onLoading and dismissed in onLoaded, so it relies on every load starting
            // with onLoading. A new dialog is made for each load.
            private ProgressDialog mProgressDialog;

            @Override
            public void onLoading() {
                // shows the progress dialog
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage("Loading posts...");
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
            }

            // The dialog closes on both success and error, since the exception is not checked
            // here.
            @Override
            public void onLoaded(List<Post> objects, Exception e) {
                // dismisses the progress dialog
                mProgressDialog.dismiss();
            }
        });

        // animates the list view items
        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(lvPostsList);
        lvPostsList.setAdapter(animationAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when the user returns to this screen.
        getActivity().getActionBar().setTitle(R.string.message_board);
    }
}
