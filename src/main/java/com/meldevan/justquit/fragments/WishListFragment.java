/*
 * Shows a user's wish-list items in a list and lets each one be bought, edited or deleted.
 * newInstance packs the items and the user into the fragment arguments. onCreateView unpacks them,
 * wraps a WishListAdapter in a scale-in animation adapter and attaches it to the list view with id
 * android.R.id.list. A tap on a row opens an options dialog whose buttons pass that item to the
 * host WishListActivity and then close the dialog.
 */
package com.meldevan.justquit.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.WishListActivity;
import com.meldevan.justquit.adapters.WishListAdapter;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.models.WishListItem;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.ArrayList;

public class WishListFragment extends ListFragment {

    public static final String KEY_WISHITEMS = "wishItems";
    public static final String KEY_USER = "user";
    /**
     * Passing data through setArguments rather than a constructor lets the framework hand the same
     * Bundle back when it recreates the fragment. Both values must be Parcelable to go into it.
     */
    public static final WishListFragment newInstance(ArrayList<WishListItem> wishItems, User user) {
        WishListFragment frag = new WishListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_WISHITEMS, wishItems);
        bundle.putParcelable(KEY_USER, user);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reads back what newInstance stored. A fragment created without those arguments gets null
        // from getArguments, and this line throws.
        ArrayList<WishListItem> wishItems = getArguments().getParcelableArrayList(KEY_WISHITEMS);
        User user = getArguments().getParcelable(KEY_USER);

        // Take the layout
        View view = inflater.inflate(R.layout.fragment_wish_item, container, false);
        // Set up the adapter and list view
        ListView wishList = (ListView)view.findViewById(android.R.id.list);
        WishListAdapter adapter = new WishListAdapter(getActivity(),
                R.layout.list_item_wish_list, wishItems, user);
        // Set up scale animation
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // The animation adapter is linked to the list view before it becomes the list's adapter,
        // so it has its list from the first row drawn.
        animationAdapter.setAbsListView(wishList);
        wishList.setAdapter(animationAdapter);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The row object comes from the adapter set on the list, and the cast assumes it is the
        // WishListItem at that position.
        WishListItem wishItem = (WishListItem)l.getItemAtPosition(position);
        createOptionsDialog(wishItem);
    }

    public void createOptionsDialog(final WishListItem wishItem) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(R.string.what_would_you_like_to_do);
        dialog.setContentView(R.layout.dialog_wish_item_options);

        // Buy button
        Button btnBuy = (Button)dialog.findViewById(R.id.b_wish_item_buy);
        // A bought item gets its buy and edit buttons disabled with no click listener. The delete
        // button below stays active for every item.
        if(wishItem.isBought()) btnBuy.setEnabled(false);
        else {
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WishListActivity)getActivity()).buyWish(wishItem);
                    // The dialog closes only after the host activity has received the item. The
                    // cast above requires the host to be a WishListActivity.
                    dialog.dismiss();
                }
            });
        }

        // Edit button
        Button btnEdit = (Button)dialog.findViewById(R.id.b_wish_item_edit);
        if(wishItem.isBought()) btnEdit.setEnabled(false);
        else {
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WishListActivity)getActivity()).editWish(wishItem);
                    dialog.dismiss();
                }
            });
        }

        // Delete button
        Button btnDelete = (Button)dialog.findViewById(R.id.b_wish_item_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WishListActivity)getActivity()).deleteWish(wishItem);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
