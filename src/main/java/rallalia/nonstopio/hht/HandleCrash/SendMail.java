/*
 * Sends one plain-text mail on a background thread through JavaMail. The constructor runs on the
 * caller's thread and needs a Context: it reads the SMTP host, port and both addresses from string
 * resources and keeps them beside the subject and body. doInBackground builds the session and
 * message from those fields and sends it. As with any AsyncTask, execute() is called once per
 * instance, and a failed send is only logged.
 */
package rallalia.nonstopio.hht.HandleCrash;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.LoggerUtil;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails an error report in the background over SMTP. Server, port and addresses come from the
 * crash_mail_* strings (res/values/mail.xml).
 */
public class SendMail extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "SendMail";
    private final String subject;
    private final String body;
    private final String host;
    private final String port;
    private final String from;
    private final String to;

    public SendMail(Context context, String subject, String body) {
        Resources resources = context.getResources();
        this.subject = subject;
        this.body = body;
        host = resources.getString(R.string.crash_mail_host);
        port = resources.getString(R.string.crash_mail_port);
        from = resources.getString(R.string.crash_mail_from);
        to = resources.getString(R.string.crash_mail_to);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only host, port and two 30000 ms limits are set, for connecting and for socket reads, so
        // a silent server blocks this worker for about 30 seconds per phase.
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.connectiontimeout", "30000");
        properties.put("mail.smtp.timeout", "30000");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(from));
            // parse accepts a comma-separated list, so the crash_mail_to string may name several
            // recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject);
            message.setText(body);
            Transport.send(message);
            LoggerUtil.i(TAG, "Report mailed to " + to);
        } catch (MessagingException e) {
            LoggerUtil.e(TAG, "Report not mailed: " + e);
        }
        return null;
    }
}
