/*
 * A bottom sheet that measures download speed by having the system DownloadManager fetch the file
 * named by the download_link string resource and polling its progress. setupDialog inflates the
 * layout, colours the gauge and wires three buttons: close, start a test when a connected network
 * is reported, and open SupportSheet with reason "NETWORK". checkDownloadSpeed enqueues the
 * download and schedules a timer every 200 ms. Each tick reads the byte count on the timer thread,
 * then updates the shared fields and the gauge on the UI thread. At 20 elapsed whole seconds the
 * timer is cancelled, the average is shown and the download is removed; onStop also cancels and
 * removes, and onResume resets the controls.
 */
package consumer.app.co.za.rain.sheets;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedTestSheet extends BottomSheetDialogFragment {
    protected DownloadManager manager;
    /**
     * A value of -1 means no download has been enqueued yet; onStop checks it to decide whether
     * there is anything to cancel and remove.
     */
    protected long downloadId = -1;
    private Timer myTimer;
/**
 * These counters are written by each timer tick and its UI-thread runnable and are not reset
 * between tests, so maxSpeed carries over from earlier runs.
 */
long startTime = 0;
long currentTime = 0;
long timeSoFar = 0;
int bytes_downloaded = 0;
int bytes_total = 0;
float dlSpeed = 0;
float maxSpeed = 0;
long millis = 0;
int seconds = 0;
long rxKb = 0;
long rxMb = 0;

    private View contentView;
private EncryptedPreferences encryptedPreferences;

    public SpeedTestSheet() {
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        //inflate the screen
        contentView = View.inflate(getContext(), R.layout.sheet_speed_test, null);
        dialog.setContentView((contentView));

        encryptedPreferences = new EncryptedPreferences.Builder(getActivity()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        //close the sheet
        contentView.findViewById(R.id.speedtestClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Every section of the gauge gets the primary colour; the view is looked up again for each
        // size check and each section.
        for (int j = 0; j <((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).getSections().size() ; j++) {
            ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).getSections().get(j).setColor(getResources().getColor(R.color.colorPrimary));
        }

        // The manager must be set here, before any test starts, because checkDownloadSpeed and
        // onStop both use it.
        manager = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //run a speed test
        contentView.findViewById(R.id.testSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isNetworkConnected()){
                    Toast.makeText(getActivity(),"Please connect to a network",0).show();
                }else {
                    // Disabling the button keeps a second test from starting mid-run, which would
                    // replace downloadId and myTimer; it is enabled again when the test ends or in
                    // onResume.
                    contentView.findViewById(R.id.testSpeed).setEnabled(false);
                    ((Button) contentView.findViewById(R.id.testSpeed)).setText("running test");
                    ((LinearLayout) contentView.findViewById(R.id.textLayout)).setVisibility(View.GONE);
                    checkDownloadSpeed(contentView);
                }
            }
        });

        //contact support
        contentView.findViewById(R.id.contactSupportBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("reason", "NETWORK");
                SupportSheet bottomSheetFragment = new SupportSheet();
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(SpeedTestSheet.this.getFragmentManager(), bottomSheetFragment.getTag());
            }
        });

    }

    /**
     * Returns true only when an active network exists and reports itself connected; the active
     * network is fetched twice.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void checkDownloadSpeed(final View contentView) {
        startTime = System.currentTimeMillis();
        Toast.makeText(getActivity(),"Starting speed test", Toast.LENGTH_SHORT).show();
        ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setWithTremble(true);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getString(R.string.download_link)));
            downloadId = manager.enqueue(request);

            myTimer = new Timer();

        // Holds one sample per tick from the first whole second on; each sample is the average
        // speed since the start, not the rate over the last 200 ms.
        final List<Float> speedList = new ArrayList<>();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    // If no row matches (for example after the download was removed), the byte
                    // counts from the previous tick are used again.
                    Cursor cursor = manager.query(q);
                    if (cursor.moveToFirst()) {
                        bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }

                    cursor.close();
                   final int progress = bytes_downloaded;
                    final int max = bytes_total;
                    currentTime = System.currentTimeMillis();
                    // TimerTask runs on the timer's background thread, so all view updates are
                    // posted to the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            millis = System.currentTimeMillis() - startTime;
                            seconds = (int) (millis / 1000);
                            timeSoFar = currentTime - startTime;

                            // Ticks in the first second are skipped, which keeps the division by
                            // seconds from dividing by zero.
                            if(seconds > 0){
                                // Integer division truncates at each step. For example, 52,428,800
                                // bytes after 5 s gives rxKb 51200, rxMb 50, dlSpeed 10.0, and the
                                // gauge is set to 80.
                                rxKb = bytes_downloaded / 1024;
                                rxMb = rxKb/1024;
                                // dlSpeed is in megabytes per second; multiplying by 8 gives the
                                // megabits per second that the gauge and the result text show.
                                dlSpeed = rxMb*1f/seconds;
                                if(dlSpeed > maxSpeed){
                                    maxSpeed = dlSpeed;
                                }
                                speedList.add(dlSpeed);
                                ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setSpeedAt(dlSpeed*8);
                            }

                            // The test ends on the first tick whose whole elapsed seconds equal
                            // exactly 20, so every sample is taken within a 20 s window.
                            if(seconds == 20){
                                float sum = 0;
                                for (int i = 0; i <speedList.size() ; i++) {
                                    sum = sum+speedList.get(i);
                                }
                                // The list cannot be empty here, because this same tick already
                                // added a sample. For example, samples 10, 12 and 14 sum to 36,
                                // giving avg 12 and the text "96.00 Mbps".
                                float avg = sum / speedList.size();
                                myTimer.cancel();
                                ((TextView) contentView.findViewById(R.id.speedTexg)).setVisibility(View.VISIBLE);
                                ((TextView) contentView.findViewById(R.id.speedTexg)).setText(String.format("%.2f", avg*8)+" Mbps");
                                ((Button) contentView.findViewById(R.id.testSpeed)).setText("test again");

                                ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setSpeedAt(0);
                                contentView.findViewById(R.id.testSpeed).setEnabled(true);
                                ((LinearLayout) contentView.findViewById(R.id.textLayout)).setVisibility(View.VISIBLE);
                                ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setWithTremble(false);
                                // DownloadManager.remove cancels the download and deletes any
                                // downloaded file, so the test leaves no file behind.
                                manager.remove(downloadId);
                            }

                        }
                    });
                }
            }, 0, 200);


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onStop() {

        super.onStop();
        // downloadId is not reset after a test ends, so this branch runs for any sheet that has
        // started a test.
        if (manager != null && downloadId != -1) {
            if (myTimer != null){
                myTimer.cancel();
            }
            manager.remove(downloadId);
        }
    }

    @Override
    public void onResume() {
        // Only the button, the gauge and the tremble are reset; the last result text and
        // textLayout keep their current visibility.
        super.onResume();
        ((Button) contentView.findViewById(R.id.testSpeed)).setText("test now");
        ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setSpeedAt(0);
        contentView.findViewById(R.id.testSpeed).setEnabled(true);
        ((TubeSpeedometer) contentView.findViewById(R.id.tubeSpeedometer)).setWithTremble(false);
    }
}
