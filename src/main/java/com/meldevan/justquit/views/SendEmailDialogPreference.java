/*
 * A preference row that opens a dialog with a message field. When the positive button is pressed,
 * it emails the typed text as feedback from a background task and closes the dialog.
 */
package com.meldevan.justquit.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meldevan.justquit.EmailSender;
import com.meldevan.justquit.R;

public class SendEmailDialogPreference extends DialogPreference {

	private EditText etMessageToSend;
	
	public SendEmailDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDialogLayoutResource(R.layout.dialog_preference_layout_send_email);
		// Nothing is written to SharedPreferences; the message exists only in the dialog.
		setPersistent(false);
	}
	
	@Override
	protected void onBindDialogView(View v){
		super.onBindDialogView(v);
		
		etMessageToSend = (EditText) v.findViewById(R.id.et_email_content);
	}
	
	@Override
	protected void showDialog(Bundle state) {
	    super.showDialog(state);
	    
	    // The button exists only once the dialog is showing, so it is fetched after
	    // super.showDialog. Replacing its listener stops the dialog from closing on its own, which
	    // is why it is dismissed explicitly below.
	    Button btnPositive = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
	    
	    btnPositive.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sending runs off the UI thread, and the string passed to execute is never read.
				new AsyncTask<String, Void, Void>() {
				    @Override
				    protected Void doInBackground(String... params) {			
						// The account's password is a setting of the run, not part of the app.
						EmailSender emailSender = new EmailSender("feedback@mail.example",
								System.getProperty("mail.smtp.password"));
						
						emailSender.sendMail("Feedback", 
								etMessageToSend.getText().toString(), 
								"feedback@mail.example", 
								"feedback@mail.example");
						
				        return null;
				    }				    
				   }.execute("");
				
				SendEmailDialogPreference.this.getDialog().dismiss();
			}
	    });
	}
}
