// Stand-in for the KK live SDK's IActivityCallback: the lifecycle calls an SDK screen hands on.
package com.galmeto.kkcommon.activity;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
