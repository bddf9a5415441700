/*
 * Launch activity that opens GDActivity and then finishes itself, unless its intent is flagged as
 * bringing an existing task to the front, in which case it only finishes.
 */
package com.lanralor.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GDSplash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
		{
			this.finish();
		}
		else {
			Intent intent = new Intent(this, GDActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
}
