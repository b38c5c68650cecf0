/*
 * Shows the reset-password layout on top of BaseActivity's setup and does nothing else.
 */
package com.landeno.leyland.views;

import android.os.Bundle;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;

public class ResetPasswordActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpasswordactivity);
	}
}
