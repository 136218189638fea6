/*
 * Turns any broadcast it receives into a job request: onReceive hands the context to
 * scheduleJobSyncData, which asks the JobScheduler to run SyncDataJobService once any network is
 * available and logs whether the scheduler accepted it.
 */
package rallalia.nonstopio.hht.SyncService;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import rallalia.nonstopio.hht.Utils.Helper;

public class SyncDataBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(Helper.ServiceTAG, "SyncDataBroadcastReceiver onReceive called");
        scheduleJobSyncData(context);
    }

    private void scheduleJobSyncData(Context context1) {
        ComponentName componentName = new ComponentName(context1, SyncDataJobService.class);
        // The fixed job id 777 means that scheduling again while a job with that id is still
        // pending replaces it rather than adding a second one.
        JobInfo info = new JobInfo.Builder(777, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        JobScheduler scheduler = (JobScheduler) context1.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int resultCode = scheduler.schedule(info);
        if (resultCode == JobScheduler.RESULT_SUCCESS) {
            Log.d(Helper.ServiceTAG, "Job scheduled!");
        } else {
            Log.d(Helper.ServiceTAG, "Job not scheduled");
        }
    }
}
