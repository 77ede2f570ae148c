/*
 * Shows the about screen and wires its three buttons to outside apps: the Facebook page opens
 * through the Facebook app, the email button opens a chooser with a prefilled enquiry, and the
 * website button opens a browser. Pressing back plays a custom exit animation on newer platform
 * levels.
 */
package com.selnetra.digitallocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

public class AboutUs extends Activity{
	String facebookUrl = "https://www.facebook.com/ExampleCompany";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		Button fb = findViewById(R.id.facebook);
		Button email = findViewById(R.id.email);
		Button website = findViewById(R.id.website);
		
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  try {
					    // getPackageInfo throws NameNotFoundException when com.facebook.katana is
					    // not installed; the empty catch means the click then does nothing.
					    int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
					    // The installed app's version code chooses between a facewebmodal link
					    // wrapping facebookUrl and a numeric page link.
					    if (versionCode >= 3002850) { //newer versions of fb app
					      Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
					      startActivity(new Intent(Intent.ACTION_VIEW, uri));
					    } else { //older versions of fb app
					      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
					    }
					  } catch (PackageManager.NameNotFoundException e) { //facebook is not installed
					  }
				
			}
		});
		
		
		
		
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
		
			public void onClick(View v) {
				
				// The device id from TelephonyManager is appended to the subject line of the
				// enquiry.
				TelephonyManager mngr = (TelephonyManager)AboutUs.this.getSystemService(Context.TELEPHONY_SERVICE);
				 Intent i = new Intent(Intent.ACTION_SEND);
				    // The message/rfc822 type narrows the chooser to apps that handle mail.
				    i.setType("message/rfc822");
				    i.putExtra(Intent.EXTRA_SUBJECT, "Business Enquey from Mobile App -"+mngr.getDeviceId());
				    i.putExtra(Intent.EXTRA_EMAIL , new String[] {"info@company.example"});
				    i.putExtra(Intent.EXTRA_TEXT, "Dear Support Team");
				    Intent mailer = Intent.createChooser(i, null);
				    AboutUs.this.startActivity(mailer);
			}
		});
		
		website.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//redirect to website
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
			AboutUs.this.	startActivity(browserIntent);
			}
		});
	}
	
	@Override
	public void onBackPressed (){
		super.onBackPressed();
		// Runs only on API 17 and up; called after super.onBackPressed so the animation applies to
		// this finishing activity.
		if(Build.VERSION.SDK_INT > 16){
			overridePendingTransition(R.anim.back_enter,R.anim.back_exit);	
		}		
		}	
}
