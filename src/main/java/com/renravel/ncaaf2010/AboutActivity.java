/*
 * Shows an about screen whose logo, HTML text and header come from intent extras. For the section
 * equal to ABOUT_RENRAVEL it also shows a contact button that opens an email chooser addressed
 * from the "About" config.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravel.corelib.ConfigManager;

import java.util.HashMap;

public class AboutActivity extends BaseNCAABActivity
{

	public static final String EXTRA_ABOUT_TEXT = "extraAboutText";
	public static final String EXTRA_ABOUT_LOGO = "extraAboutLogo";

	public static final String ABOUT_SPORTING_NEWS = "About Northwind News";
	public static final String ABOUT_RENRAVEL = "About Contoso Apps";
	
	public static final String EXTRA_SECTION_NAME = "extraSectionName";
	
	@Override
	protected void onSuccessfulCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.about);

		ImageView logo = (ImageView)findViewById(R.id.about_logo);
		// Without a logo extra a default drawable is shown.
		logo.setImageResource(getIntent().getIntExtra(EXTRA_ABOUT_LOGO, R.drawable.about_renravel));
		
		String text = getIntent().getStringExtra(EXTRA_ABOUT_TEXT);
		TextView tv = (TextView)findViewById(R.id.about_text);
		// The link movement method makes anchors in the HTML text clickable.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(Html.fromHtml(text));
		
		String section= getIntent().getStringExtra(EXTRA_SECTION_NAME);
		TextView headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(section);
		
		View contactUsButton = findViewById(R.id.contact_us_image);
		// The section extra must be exactly ABOUT_RENRAVEL to get the contact button, the
		// alternate background and the left-aligned logo; any other section only hides the button.
		if(ABOUT_RENRAVEL.equals(section))
		{
			contactUsButton.setVisibility(View.VISIBLE);
			contactUsButton.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					sendFeedback();
				}
			});
			
			findViewById(R.id.body).setBackgroundResource(R.drawable.aboutzumobi_bg);
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)  logo.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.body);
			logo.setLayoutParams(params);
		}
		else
		{
			contactUsButton.setVisibility(View.GONE);
		}
		
		//Set Section
		section = getIntent().getStringExtra(EXTRA_SECTION_NAME);
		// BaseNCAABActivity.onResume records the view as "/ContentView/" plus this value, e.g.
		// "/ContentView/Customize/" followed by the section name.
		this.sectionName = "Customize/" + section;
		
	}
	
	private void sendFeedback()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		HashMap<?, ?> aboutSettings = ConfigManager.getInstance().hashmapForKey("About");
		// With no "About" config map the tap does nothing. Otherwise BizDevAddress and
		// BizDevSubject fill the recipient and subject, and the chooser lets the user pick a
		// sending app.
		if(aboutSettings != null)
		{
			String address = aboutSettings.get("BizDevAddress").toString();
			String subject = aboutSettings.get("BizDevSubject").toString();
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(intent, "Send feedback"));
		}
	}

}
