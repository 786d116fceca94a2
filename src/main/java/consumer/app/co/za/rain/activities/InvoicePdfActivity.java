/*
 * Fetches one invoice PDF and hands it to a viewer app. A stored token is required: without one,
 * onCreate opens LoginActivity and stops. The Retrofit callback passes the reply to displayPdf,
 * which writes the file to a RainInvoices folder in internal storage, replacing any earlier copy
 * of the same bill. It then shares the file read-only through a FileProvider URI in a chooser and
 * finishes. A non-200 reply also leads to login, while a network failure only shows a centred
 * toast.
 */
package consumer.app.co.za.rain.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.services.ApiClient;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
Workflow:
Retrieve the invoice PDF from the API.
The response will contain the bill number and a file in base64 string format.
Save the invoice PDF using the 'bill_number' as the file name and open it.

 */
public class InvoicePdfActivity extends AppCompatActivity {
    private static final String PDF_DIRECTORY_NAME = "InvoicePdf";
    private EncryptedPreferences encryptedPreferences;
    private String INVOICE_PDF_ACTIVITY = "InvoicePdfActivity";
    private BottomNavigationView navigation;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private AppCompatActivity appCompatActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_pdf);

        // Allows everything on the main thread; getPdfData enqueues its Retrofit call, so it does
        // not rely on this.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        appCompatActivity = this;

        // encryptedPreferences = encrypted SharedPreferences
        encryptedPreferences = new EncryptedPreferences.Builder(this)
                .withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER")
                .build();
        // An empty or absent token means there is no session; the return stops onCreate, so no
        // request is sent.
        if (encryptedPreferences.getString("token", "").isEmpty()) {
            startActivity(new Intent(InvoicePdfActivity.this, LoginActivity.class));
            InvoicePdfActivity.this.finish();
            return;
        }

        getPdfData();

    }

    private void getPdfData() {
        String token_value = encryptedPreferences.getString("token", "");
        // Null when the starting intent has no bill_number extra; it is passed to the API call as
        // it is.
        String bill_number = getIntent().getStringExtra("bill_number");
        // The call is enqueued, so the UI thread is not blocked while the response is awaited.
        Call < JsonObject > requestInvoicesByIdCall = ApiClient.getApiService().getInvoicesPdf(token_value, bill_number);

        requestInvoicesByIdCall.enqueue(new Callback < JsonObject >() {
            @Override
            public void onResponse(Call < JsonObject > call, Response < JsonObject > getInvoices) {
                String billNumberresponse = null;
                String filePdfresponse = null;

                // isSuccessful already covers every 2xx code, so this accepts only exactly 200: a
                // 201 or 204 reply takes the login path as well.
                if (getInvoices.isSuccessful() && (getInvoices.code() == 200)) {
                    // toString turns the Gson tree back into JSON text so the org.json parser can
                    // read bill_number and file; if either key is missing, getString throws and
                    // nothing is saved or opened.
                    String strGetInvoices = getInvoices.body().toString();

                    try {
                        JSONObject responseObj = new JSONObject(strGetInvoices);
                        billNumberresponse = responseObj.getString("bill_number");
                        filePdfresponse = responseObj.getString("file");

                        Log.e(INVOICE_PDF_ACTIVITY, "billNumberresponse = " + billNumberresponse);
                        Log.e(INVOICE_PDF_ACTIVITY, "filePdfresponse = " + filePdfresponse);

                        displayPdf(getApplicationContext(),billNumberresponse,filePdfresponse);

                    } catch (JSONException err) {
                        Log.e(INVOICE_PDF_ACTIVITY, err.getMessage());
                    }
                } else {
                    Log.e(INVOICE_PDF_ACTIVITY, "No invoice pdf information");
                    startActivity(new Intent(InvoicePdfActivity.this, LoginActivity.class));
                    InvoicePdfActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call < JsonObject > call, Throwable ex) {
                Log.e(INVOICE_PDF_ACTIVITY, String.valueOf(ex.getMessage()));
                // On a network failure the activity stays open on its layout, and the toast is the
                // only feedback.
                displayMessage(getApplicationContext(), getString(R.string.global_connection_error));
            }
        });

    }


    /**
     * billNumber becomes the file name, for example bill 12345 is written to
     * files/RainInvoices/12345.pdf; the folder is created on first use.
     */
    private void displayPdf(Context context, String billNumber, String base64FilePdf) {
        String namePDF = billNumber + ".pdf";
        String pathDirectory = getApplicationContext().getFilesDir() +"/RainInvoices";
        File pdfFolder = new File(pathDirectory);
        if (!pdfFolder.exists()) {
            boolean wasSuccessful = pdfFolder.mkdirs();
            if (!wasSuccessful)
                Log.e(INVOICE_PDF_ACTIVITY, "Failed to create directory " + pathDirectory);
        } else {
            Log.e(INVOICE_PDF_ACTIVITY, "pathDirectory EXIST " + pathDirectory);
        }

        // Decode the base64 content and save it as a pdf file in app storage.
        try {

            if (base64FilePdf != null) {
                File invoice = new File(pathDirectory + "/" + namePDF);
                // Flag 0 is Base64.DEFAULT; malformed base64 throws IllegalArgumentException,
                // which the catch below absorbs.
                byte[] pdfAsBytes = Base64.decode( base64FilePdf, 0);
                // append is false, so an earlier file for the same bill is truncated and a new
                // download replaces it.
                FileOutputStream os = new FileOutputStream(invoice, false);
                os.write(pdfAsBytes);
                os.flush();
                os.close();

            } else {
                Log.e(INVOICE_PDF_ACTIVITY, "File base64 is empty");
            }

        } catch (Exception e) {
            // Write failures are ignored; the existence check below handles a missing file.
        }

        // View PDF file on mobile.
        File invoice = new File(pathDirectory + "/" + namePDF);
        // The path is checked on disk again, so a copy saved by an earlier visit is still opened
        // when this visit's write did not succeed.
        if (invoice.exists()) {
            try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared in the app manifest whose
                    // paths cover this folder, or getUriForFile throws IllegalArgumentException,
                    // which is caught below.
                    Uri uri_pdf = FileProvider.getUriForFile(getApplicationContext(), "consumer.app.co.za.rain.fileprovider",  invoice);

                    i.setDataAndType(uri_pdf, "application/pdf");
                    // The read grant lets the chosen viewer open the private file through the
                    // content URI without any storage permission.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(i, "Open invoice"));
                    // Finishing right after starting the chooser means that returning from the
                    // viewer does not come back to this screen.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            Log.e(INVOICE_PDF_ACTIVITY,"File "+namePDF+ " does not exist");
        }
    }

    /**
     * Static, so any context can show it; the long toast is centred on screen instead of shown at
     * the default bottom position.
     */
    public static void displayMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
