/*
 * Binds WishListItem entries to rows that show the name, an image and progress toward the item's
 * cost out of the user's current money balance. Tapping a row opens an options dialog whose
 * buttons call back into the hosting WishListActivity to buy, edit or delete the item, then close
 * the dialog. Items already bought show only their cost and a bought marker, and their buy and
 * edit buttons are disabled. All rows share one ImageHelper created in the constructor.
 */
package com.meldevan.justquit.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldevan.justquit.ImageHelper;
import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.WishListActivity;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.models.WishListItem;

import java.util.ArrayList;

public class WishListAdapter extends ArrayAdapter<WishListItem> {
	
	private ArrayList<WishListItem> wishItems;
	/**
	 * The same user object is read by every row, so the balance shown reflects whatever it holds
	 * at bind time.
	 */
	private User user;
	private ImageHelper imageHelper;
	
	public WishListAdapter(Context context, int resource, ArrayList<WishListItem> wishItems, User user) {
		super(context, resource, wishItems);
		this.wishItems = wishItems;
		this.user = user;
	
		imageHelper = new ImageHelper(new Handler());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WishListItem wishItem = getItem(position);
				
		if (convertView == null) {
			convertView = ((LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_wish_list, parent, false);						
		}
		
		// The listener is replaced on each bind so that a recycled row opens options for the item
		// it now shows.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createOptionsDialog(wishItem);
			}
		});
		
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_wish_name);
		tvName.setText(wishItem.getName());
		
		ImageView ivWishImage = (ImageView) convertView.findViewById(R.id.iv_wish_image);
		// The placeholder stays until the shared helper finishes loading this item's image.
		ivWishImage.setImageResource(R.drawable.loading);
		imageHelper.loadImage(ivWishImage, wishItem.getImagePath());
		
		TextView tvCost = (TextView) convertView.findViewById(R.id.tv_wish_cost);
		if (wishItem.isBought()) {
			tvCost.setText("$" + wishItem.getCost());
		} else {
			// For an item not yet bought, the label shows the current balance, then a slash, then
			// the cost.
			tvCost.setText("$" + user.getCurrentMoneyBalance() + "  /  $" + wishItem.getCost());
		}
		
		ProgressBar pbWishProgress = (ProgressBar) convertView.findViewById(R.id.pb_wish_progress);
		// The bar's maximum is the cost and its progress is the balance truncated to an int.
		// ProgressBar clamps progress to the maximum, so a balance of 150 against a cost of 100
		// shows a full bar.
		pbWishProgress.setMax(wishItem.getCost());
		pbWishProgress.setProgress((int) user.getCurrentMoneyBalance());
		
		ImageView ivWishBought = (ImageView) convertView.findViewById(R.id.iv_wish_bought);
		
		// Visibility is set in both directions because a recycled row may have shown a bought
		// item.
		ivWishBought.setVisibility(wishItem.isBought() ? View.VISIBLE : View.GONE);	
		
		return convertView;
	}
	
	@Override
	public WishListItem getItem(int position) {
		return wishItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return wishItems.size();
	}

	public void createOptionsDialog(final WishListItem wishItem) {
		
		// A fresh dialog is built on each tap. The button callbacks cast the context to
		// WishListActivity, so the adapter must be created with that activity.
		final Dialog dialog = new Dialog(getContext());
		dialog.setTitle(R.string.what_would_you_like_to_do);
		dialog.setContentView(R.layout.dialog_wish_item_options);
		
		Button btnBuy = (Button) dialog.findViewById(R.id.b_wish_item_buy);
		// A bought item gets its buy button disabled and no listener attached.
		if (wishItem.isBought()) {
			btnBuy.setEnabled(false);
		} else {
			btnBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((WishListActivity) getContext()).buyWish(wishItem);
					dialog.dismiss();
				}
			});
		}
		
		
		Button btnEdit = (Button) dialog.findViewById(R.id.b_wish_item_edit);
		if (wishItem.isBought()) {
			btnEdit.setEnabled(false);
		} else {
			btnEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((WishListActivity) getContext()).editWish(wishItem);
					dialog.dismiss();
				}
			});
		}
		
		Button btnDelete = (Button) dialog.findViewById(R.id.b_wish_item_delete);
		// Delete is offered for every item, bought or not.
		btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((WishListActivity) getContext()).deleteWish(wishItem);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
}
