/*
 * Configures the sign-up screen with sign-up not required, empty preset text, and the app's name
 * and icon; once sign-up finishes it launches GameActivity and closes itself.
 */
package com.solbelor.gnz.realistic;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;

public class SignupActivity extends SignUpActivity {

    @Override
    public void initConfig() {
        signupRequired = false;
        presetText = "";
        appName = getString(R.string.app_name);
        iconResId = R.drawable.icon;
    }

    @Override
    public void onSignupFinished() {

        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

    @Override
    public void onSignupSkipped() {

    }

}
