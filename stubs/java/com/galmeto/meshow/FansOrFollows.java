// Stand-in for the KK live SDK's FansOrFollows screen: shows how many rooms the user follows (the list itself is not rebuilt).
package com.galmeto.meshow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FansOrFollows extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("关注 " + getIntent().getIntExtra("count", 0));
        setContentView(text);
    }
}
