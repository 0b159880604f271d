/*
 * Gives subclasses a shared toolbar: once a subclass has set a layout holding backButton,
 * rightButton and Title views, the initToolBar overloads wire the back button, the title text and
 * an optional right button, and setToolBarTitle and setRightName change them later. The back
 * action is either a listener from the caller or a default that finishes the activity. The mine
 * field holds the activity so that anonymous listeners in subclasses can reach it.
 */
package com.belvilix.wordictionary;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseTitleActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so a subclass must call super.onCreate before any listener uses it.
     */
    protected Activity mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mine = this;
    }

    /**
     * The right button is shown only when rightButtonName is non-null; an empty string still shows
     * it with no text, while null leaves its visibility as the layout sets it.
     */
    protected void initToolBar(String title, String rightButtonName, View.OnClickListener onBackClickListener, View.OnClickListener onRightClickListener) {
        findViewById(R.id.backButton).setOnClickListener(onBackClickListener);
        if (rightButtonName != null) {
            Button rightButton = findViewById(R.id.rightButton);
            rightButton.setText(rightButtonName);
            rightButton.setOnClickListener(onRightClickListener);
            rightButton.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    /**
     * Same as the four-argument form, except that back just finishes this activity.
     */
    protected void initToolBar(String title, String rightButtonName, View.OnClickListener onRightClickListener) {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (rightButtonName != null) {
            Button rightButton = findViewById(R.id.rightButton);
            rightButton.setText(rightButtonName);
            rightButton.setOnClickListener(onRightClickListener);
            rightButton.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    protected void initToolBar(String title, View.OnClickListener onBackClickListener) {
        findViewById(R.id.backButton).setOnClickListener(onBackClickListener);
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    protected void initToolBar(String title) {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    protected void setToolBarTitle(String title) {
        ((TextView) findViewById(R.id.Title)).setText(title);
    }

    protected void setRightName(String title) {
        ((Button) findViewById(R.id.rightButton)).setText(title);
    }

    /**
     * Unlike initToolBar, this uses TextUtils.isEmpty, so both null and "" hide the button with
     * GONE, and any other text shows it with the given listener.
     */
    protected void setToolBarTitle(String title,String rightButtonText, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.Title)).setText(title);
        Button rightButton = findViewById(R.id.rightButton);
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(listener);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

    }
}
