/*
 * When the activity is created, it stores itself in the native bridge and the remote config
 * manager, then schedules the notification alarms once; the bridge's context must be set before
 * the alarm check reads it.
 */
package org.cocos2dx.cpp.kd;

import android.os.Bundle;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.kd.firebase_remote_config.FirebaseRemoteConfigManager;

public class KDActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeCommunicate.init(this);
        FirebaseRemoteConfigManager.getInstance().init(this);
        NativeCommunicate.checkAndSetupAlarmNotification();
    }
}
