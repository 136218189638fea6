/*
 * Uploads the app's LOG.txt file to the server as one multipart/form-data POST and returns a short
 * status string. The path to the file depends on the API level. The user name is URL-encoded into
 * the query, and the file is streamed in chunks of up to 1 MB. The result is "Success" for HTTP
 * 200, the server's status message for other codes, or an error message when an exception is
 * caught. The finally block closes whatever file stream, output stream and connection are still
 * open.
 */
package rallalia.nonstopio.hht.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import rallalia.nonstopio.hht.App;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {

    /**
     * Blocking network call, so it must run off the main thread. admtoken is sent as-is in the
     * Authorization header.
     */
    public static String uploadLogFile(String baseURL, String userName, String admtoken, Context context) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        FileInputStream myInput = null;
        String pathToOurFile = "";
        String urlServer = "";
        String response = "";
        final String lineEnd = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "*****";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        final int maxBufferSize = 1024 * 1024;
        String responseMSG = "";
        StringBuffer stringBuffer = null;
        try {
            // Up to Q, the path is on shared external storage. Above Q, it uses the app's first
            // media directory. If there is none, the path stays "", FileInputStream throws
            // FileNotFoundException before any connection opens, and that exception's message is
            // returned.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
                pathToOurFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SCM HHT" + File.separator + "log" + File.separator + "LOG.txt";
            else {
                File[] files = App.getInstance().getExternalMediaDirs();
                if (files != null && files.length > 0) {
                    pathToOurFile = files[0] + File.separator + "SCM HHT" + File.separator + "log" + File.separator + "LOG.txt";
                }
            }
            // Uri.encode escapes spaces and reserved characters in the user name so that the query
            // stays valid.
            urlServer = baseURL + Helper.UploadDocumnet + "?username=" + Uri.encode(userName);
            LoggerUtil.i("Upload LOG", "URL ====>" + urlServer);
            LoggerUtil.i("Upload LOG", "Path ====>" + pathToOurFile);
            try {
                myInput = new FileInputStream(new File(pathToOurFile));
                URL url = new URL(urlServer);
                connection = (HttpURLConnection) url.openConnection();

                // https URLs get the socket factory from App instead of the default one.
                if (urlServer.startsWith("https://")) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(App.getInstance().getSocketFactory(context));
                }

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Authorization", admtoken);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                // Body layout: "--*****" line, part header, blank line, raw file bytes, CRLF, then
                // the closing "--*****--" line. This must match the boundary given in
                // Content-Type.
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);

                // The filename sent is the full device path, not only "LOG.txt".
                outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";" + "filename=\"" + pathToOurFile + "\"" + lineEnd);
                outputStream.writeBytes(lineEnd);

                // Each chunk is sized min(remaining bytes, 1 MB). An empty file reads 0 bytes,
                // skips the loop, and sends an empty part.
                bytesAvailable = myInput.available();

                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = myInput.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);

                    bytesAvailable = myInput.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = myInput.read(buffer, 0, bufferSize);
                }

                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                // Reading the response code completes the request and waits for the server's
                // status.
                int serverResponseCode = connection.getResponseCode();
                String serverResponseMessage = connection.getResponseMessage();
                LoggerUtil.i("Upload LOG", " ====>" + serverResponseCode + "====>" + serverResponseMessage);

                myInput.close();
                outputStream.flush();
                outputStream.close();
                // Set to null so that the finally block does not close the stream a second time.
                outputStream = null;
                if (serverResponseCode == 200)
                    response = "Success";

                else
                    response = serverResponseMessage;

            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                // A null connection means the log file itself was missing, so its message is
                // returned. Otherwise, the error body is read, and if it is JSON, its "Message"
                // field becomes the result.
                if (connection == null) {
                    return ex.getMessage();
                }
                InputStreamReader isr = new InputStreamReader(connection.getErrorStream());

                stringBuffer = new StringBuffer();

                BufferedReader reader = new BufferedReader(isr);
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    responseMSG = stringBuffer.toString();

                    Log.i("Error", responseMSG);
                    try {
                        JSONObject obj = new JSONObject(responseMSG);
                        responseMSG = obj.getString("Message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reader.close();
                    isr.close();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If reading the error body fails, the original exception's message is
                    // returned instead.
                    responseMSG = ex.getMessage();
                }

                return responseMSG;

            } catch (Exception ex) {
                // Exception handling
                ex.printStackTrace();
                // Any other failure, such as a malformed URL or an I/O error, returns the
                // exception message, which can be null.
                response = ex.getMessage();
                return response;
            }

        } finally {
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached only after the request completed: "Success" for 200, otherwise the server's
        // status message.
        return response;

    }

}
