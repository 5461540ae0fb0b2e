/*
 * Splash screen that checks for a network connection each time it resumes. If connected, it reads
 * the settings node from the Firebase database once, stores the server address and ad flag through
 * sharedPreference, and opens the menu. With no connection, an empty node or a cancelled read, it
 * shows an error dialog that is handed finishHandler. appCompatActivity and sharedPreference come
 * from BaseActivity.
 */
package com.hb.pinti.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hb.pinti.AppAlertDialog;
import com.hb.pinti.BaseActivity;
import com.hb.pinti.R;
import com.hb.pinti.menu.MenuActivity;
import com.hb.pinti.model.FirebaseModel;
import com.hb.pinti.utils.Util;
import com.hb.pinti.widgets.splashview.SplashView;

public class SplashActivity extends BaseActivity {

    SplashView iconImageView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Any message it receives finishes the activity, so the error dialog can close the
     * splash by posting to it.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        iconImageView = (SplashView) findViewById(R.id.iv_icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume rather than onCreate, so the check and the fetch repeat whenever
        // the activity comes back to the foreground.
        if (Util.isInternetAvailable(appCompatActivity))
            getServerIp();
        else
            AppAlertDialog.showMessage(appCompatActivity, null,
                    getString(R.string.ERROR_NOConnection),
                    false,
                    null,
                    finishHandler);
    }

    private void getServerIp(){
        DatabaseReference reference = FirebaseDatabase.getInstance()
                .getReference(getString(R.string.firebase_database_name));

        // A single-value listener fires once with the current node contents and then detaches, so
        // later changes to the node do not reach this screen.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the node is empty: handled as a cancelled read.
                FirebaseModel firebaseModel = dataSnapshot.getValue(FirebaseModel.class);
                if (firebaseModel == null) {
                    onCancelled(null);
                    return;
                }
                sharedPreference.setServerIp(firebaseModel.getServerIp());
                // A missing key gives null, which shows no ads.
                sharedPreference.setAdViewShow(Boolean.TRUE.equals(firebaseModel.getIsAdViewShow()));
                startMenuActivity();
            }

            // On a cancelled read the splash tells so and closes, as without a connection.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // databaseError may be null here, because onDataChange calls this method with
                // null. The body never reads it.
                AppAlertDialog.showMessage(appCompatActivity, null,
                        getString(R.string.ERROR_NOConnection),
                        false,
                        null,
                        finishHandler);
            }
        });


    }

    private void startMenuActivity(){
        Intent intent = new Intent(appCompatActivity, MenuActivity.class);
        // With CLEAR_TOP and NEW_TASK, plus the finish() call below, the splash does not stay
        // under the menu, and Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
