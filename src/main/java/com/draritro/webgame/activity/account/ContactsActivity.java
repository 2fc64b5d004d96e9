/*
 * Displays the contact entries stored with the locally saved login info, writing each one into the
 * matching pre-existing TextView child of the connection layout and making it visible. onCreate
 * inflates the layout, finds that container, fills it through loadContacts and then wires the two
 * back buttons and the connection back button to listener objects built with this activity.
 */
package com.draritro.webgame.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.data.model.Contact;
import com.draritro.webgame.net.LocalDataManager;

import java.util.List;

public class ContactsActivity extends Activity {
	private static final String TAG = "ContactsActivity";
	private LinearLayout connectionLayout;
	private static int unusedCount = 0;
	private static int unusedLevel = 1;
	private ImageView backButton;
	private ImageView gameBackButton;
	private ImageView connectionBackButton;

	private void setupViews() {
		try {
			setContentView(LayoutInflater.from(this).inflate(getResources().getIdentifier("kkk_contacts", "layout", getPackageName()), null));
			connectionLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_connection_ll", "id", getPackageName()));

			try {
				List userList = LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getAppInfo().getContactInfo().getContacts();

				if (userList != null) {
					for (int i = 0; i < userList.size(); i++) {
						String userDisplay = ((Contact) userList.get(i)).getLabel() + ((Contact) userList.get(i)).getValue();
						TextView userView = (TextView) connectionLayout.getChildAt(i);
						userView.setVisibility(TextView.VISIBLE);
						userView.setText(userDisplay);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id", getPackageName()));
			backButton.setOnClickListener(new ContactsCancelListener(this));

			gameBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			gameBackButton.setOnClickListener(new ContactsConfirmListener(this));

			connectionBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_connection_back", "id", getPackageName()));
			connectionBackButton.setOnClickListener(new ContactsCancelListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry i goes to child i of connectionLayout, so the layout must hold at least as many
	 * TextView children as there are contacts; an extra contact makes getChildAt return null and
	 * the loop ends in the catch with earlier entries already shown. Label and value are joined
	 * with no separator, e.g. "Tel: " and "555" give "Tel: 555". A null list leaves every child
	 * untouched.
	 */
	private void loadContacts() {
		try {
			// A null at any level of this chain throws, and the catch then leaves all contacts
			// hidden.
			List userList = LocalDataManager.loadLocalLoginInfo(this).getAccountInfo().getAppInfo().getContactInfo().getContacts();

			if (userList != null) {
				for (int i = 0; i < userList.size(); i++) {
					String userDisplay = ((Contact) userList.get(i)).getLabel() + ((Contact) userList.get(i)).getValue();
					TextView userView = (TextView) connectionLayout.getChildAt(i);
					userView.setVisibility(TextView.VISIBLE);
					userView.setText(userDisplay);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(LayoutInflater.from(this).inflate(getResources().getIdentifier("kkk_contacts", "layout", getPackageName()), null));
			connectionLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_connection_ll", "id", getPackageName()));
			// Runs only after connectionLayout is found; its own try means a failure loading
			// contacts still lets the buttons below be wired.
			loadContacts();

			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id", getPackageName()));
			backButton.setOnClickListener(new ContactsCancelListener(this));

			gameBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			gameBackButton.setOnClickListener(new ContactsConfirmListener(this));

			connectionBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_connection_back", "id", getPackageName()));
			// The connection back button uses the same cancel listener type as the top back
			// button.
			connectionBackButton.setOnClickListener(new ContactsCancelListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
