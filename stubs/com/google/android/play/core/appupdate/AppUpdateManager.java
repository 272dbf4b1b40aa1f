package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for the Play Store's in-app update service (not rebuilt). Like the store with no newer
 * release, it reports no update; only a test may set updateAvailability to report one. The update
 * flow opens the app's store page for the given request code.
 */
public class AppUpdateManager {
    public static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
