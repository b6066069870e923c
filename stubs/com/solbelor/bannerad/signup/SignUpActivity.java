// Stand-in for the ad library's sign-up screen, built in code: icon, app name, a name field, a
// "Sign up" button and, when sign-up is not required, a "Skip" button. Views carry the tags
// "signup_icon", "signup_title", "signup_name", "signup_ok", "signup_skip". A name that is signed
// up is kept in the default SharedPreferences under "signup_name".
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public abstract class SignUpActivity extends Activity {

    protected boolean signupRequired;
    protected String presetText;
    protected String appName;
    protected int iconResId;

    public abstract void initConfig();

    public abstract void onSignupFinished();

    public abstract void onSignupSkipped();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView icon = new ImageView(this);
        icon.setImageResource(iconResId);
        icon.setTag("signup_icon");
        layout.addView(icon);

        TextView title = new TextView(this);
        title.setText(appName);
        title.setTag("signup_title");
        layout.addView(title);

        final EditText name = new EditText(this);
        name.setText(presetText);
        name.setTag("signup_name");
        layout.addView(name);

        Button ok = new Button(this);
        ok.setText("Sign up");
        ok.setTag("signup_ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(SignUpActivity.this, "Please enter a name",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this).edit()
                        .putString("signup_name", text).commit();
                onSignupFinished();
            }
        });
        layout.addView(ok);

        if (!signupRequired) {
            Button skip = new Button(this);
            skip.setText("Skip");
            skip.setTag("signup_skip");
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSignupSkipped();
                    onSignupFinished();
                }
            });
            layout.addView(skip);
        }

        setContentView(layout);
    }
}
