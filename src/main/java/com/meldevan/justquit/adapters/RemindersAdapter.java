/*
 * Binds each Reason in the list to a reminder row and shows or hides four optional sections
 * (image, comment, recording button and contact) according to the flags the reason reports.
 * getView reuses a recycled row when one is passed in. For every section it sets visibility in
 * both directions, so nothing left over from an earlier reason stays on screen. The play button
 * does not act on its own; it forwards its click to the parent ListView as an item click for that
 * row's position. getItem and getCount read the same list that was handed to the superclass.
 */
package com.meldevan.justquit.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.meldevan.justquit.ImageHelper;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.Reason;

import java.util.ArrayList;

public class RemindersAdapter extends ArrayAdapter<Reason> {

	/**
	 * Kept only to look up the layout inflater when no recycled row is given.
	 */
	private Context context;
	private ArrayList<Reason> reasons;
	
	public RemindersAdapter(Context context, int layoutResource, ArrayList<Reason> reasons) {
		super(context, layoutResource, reasons);
		this.context = context;
		this.reasons = reasons;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		Reason reason = reasons.get(position);
		
		View view = convertView;
		
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.list_item_reminder, parent, false);
		}
		
	
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_reminder_title);
		tvTitle.setText(reason.getTitle());
		
		/** Components associated with an image **/
		ImageView ivImage = (ImageView) view.findViewById(R.id.iv_reminder_image);
		
		/** Components associated with a comment **/
		TextView tvCommentTag = (TextView) view.findViewById(R.id.tv_reminder_comment_tag);
		TextView tvComment = (TextView) view.findViewById(R.id.tv_reminder_comment);
		
		/** Components associated with an audio recording **/
		Button btnPlay = (Button) view.findViewById(R.id.b_reminder_play);
		
		/** Components associated with a contact */
		LinearLayout llContactContainer = (LinearLayout) view.findViewById(R.id.ll_reminder_contact_container);
		
		/** Separators  **/
		View dividerImage = view.findViewById(R.id.reminder_divider_1);
		View dividerComment = view.findViewById(R.id.reminder_divider_2);
		View dividerRecording = view.findViewById(R.id.reminder_divider_3);
		View dividerContact =  view.findViewById(R.id.reminder_divider_4);
		
		// The checks below read the flags as index 0 for the recording, 1 for the image, 2 for the
		// comment and 3 for the contact, so the array needs at least four entries.
		boolean[] reasonFieldsInUse = reason.getReasonFieldsInUse();
		
		/** Handle the image **/
		if (reasonFieldsInUse[1]) {
			dividerImage.setVisibility(View.VISIBLE);
			ivImage.setVisibility(View.VISIBLE);
			// Setting the placeholder before the asynchronous load stops a recycled row from
			// briefly showing the previous reason's picture.
			ivImage.setImageResource(R.drawable.loading);
			// A new helper and Handler are made on every bind. The Handler attaches to the thread
			// calling getView, which for a list adapter is the UI thread.
			ImageHelper imageHelper = new ImageHelper(new Handler());
			imageHelper.loadImage(ivImage, reason.getImagePath());
		} else {
			dividerImage.setVisibility(View.GONE);
			ivImage.setVisibility(View.GONE);
		}
				
		/** Handle the comment **/
		if (reasonFieldsInUse[2]) {
			dividerComment.setVisibility(View.VISIBLE);
			tvCommentTag.setVisibility(View.VISIBLE);
			tvComment.setVisibility(View.VISIBLE);
			tvComment.setText(reason.getComment());
		} else {
			dividerComment.setVisibility(View.GONE);
			tvCommentTag.setVisibility(View.GONE);
			tvComment.setVisibility(View.GONE);
		}
		
		/** Handle the recording **/
		if (reasonFieldsInUse[0]) {
			dividerRecording.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.VISIBLE);
			// The listener is set again on every bind, so a recycled button reports its current
			// position. The cast assumes the adapter is attached to a ListView.
			btnPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((ListView) parent).performItemClick(v, position, 0);
				}
			});
		} else {
			dividerRecording.setVisibility(View.GONE);
			btnPlay.setVisibility(View.GONE);
		}
		
		/** Handle the contact **/		
		if (reasonFieldsInUse[3]) {
			dividerContact.setVisibility(View.VISIBLE);
			llContactContainer.setVisibility(View.VISIBLE);
			QuickContactBadge qcbContactBadge = (QuickContactBadge) view.findViewById(R.id.qcb_reminder_contact_badge);
			TextView tvContactName = (TextView) view.findViewById(R.id.tv_reminder_contact_name);
			tvContactName.setText(reason.getContactName());
	    	// The lookup URI is built from both the stored contact id and the lookup key, and the
	    	// badge opens the quick contact window for that URI.
	    	Uri contactUri = ContactsContract.Contacts.getLookupUri(reason.getContactId(), reason.getContactLookUpKey());
	    	qcbContactBadge.setMode(ContactsContract.QuickContact.MODE_MEDIUM);
	    	qcbContactBadge.assignContactUri(contactUri);
		} else {
			dividerContact.setVisibility(View.GONE);
			llContactContainer.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public Reason getItem(int position) {
		return reasons.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change whenever items are inserted or removed.
		return position;
	}
	
	@Override
	public int getCount() {
		return reasons.size();
	}
}
