/*
 * Minimal in-memory SMTP receiver: each connection gets its own daemon thread, and each completed
 * DATA transaction is appended to a shared synchronized list that getMessages copies.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mail server that receives the app's error reports (HandleCrash.SendMail). A
 * minimal SMTP receiver: HELO/EHLO, MAIL FROM, RCPT TO, DATA, RSET, NOOP, QUIT, no login, no
 * relaying. Received messages are kept in memory for tests. Run alone with: SmtpReceiver [port]
 * (default 2525); it then prints each message.
 */
public class SmtpReceiver implements AutoCloseable {

    /** One delivered message: envelope sender, recipients, and the DATA text (headers and body). */
    public static final class Mail {
        public final String from;
        public final List<String> to;
        public final String data;

        Mail(String from, List<String> to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }

        @Override
        public String toString() {
            return "From " + from + " to " + to + "\n" + data;
        }
    }

    private final ServerSocket serverSocket;
    private final List<Mail> messages = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean printMessages;

    /** Listens on port (0 = any free port) until closed. */
    public SmtpReceiver(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        Thread acceptor = new Thread(this::acceptLoop, "smtp-receiver");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public List<Mail> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread session = new Thread(() -> serve(socket), "smtp-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8)) {
            reply(out, "220 localhost SMTP stand-in ready");
            String from = null;
            List<String> to = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.toUpperCase();
                if (command.startsWith("EHLO") || command.startsWith("HELO")) {
                    from = null;
                    to = new ArrayList<>();
                    // The one-line reply advertises no ESMTP extensions, so clients cannot use
                    // STARTTLS, AUTH or SIZE here, as they can with many real servers.
                    reply(out, "250 localhost");
                } else if (command.startsWith("MAIL FROM:")) {
                    from = address(line);
                    to = new ArrayList<>();
                    reply(out, "250 OK");
                } else if (command.startsWith("RCPT TO:")) {
                    if (from == null) {
                        reply(out, "503 MAIL FROM first");
                    } else {
                        // Every recipient is accepted without any check, whereas a real server may
                        // refuse unknown or non-local addresses with a 5xx reply.
                        to.add(address(line));
                        reply(out, "250 OK");
                    }
                } else if (command.equals("DATA")) {
                    if (to.isEmpty()) {
                        reply(out, "503 RCPT TO first");
                        continue;
                    }
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder data = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        // Undo the sender's dot-stuffing.
                        data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    if (line == null) {
                        return;
                    }
                    Mail mail = new Mail(from, to, data.toString());
                    messages.add(mail);
                    if (printMessages) {
                        System.out.println(mail);
                    }
                    from = null;
                    to = new ArrayList<>();
                    // The message is only stored in memory and never delivered onward.
                    reply(out, "250 OK queued");
                } else if (command.equals("RSET")) {
                    from = null;
                    to = new ArrayList<>();
                    reply(out, "250 OK");
                } else if (command.equals("NOOP")) {
                    reply(out, "250 OK");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            // The client went away; nothing to keep.
        }
    }

    private static void reply(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }

    /** The address inside <...> of "MAIL FROM:<a>" / "RCPT TO:<a>", or what follows the colon. */
    private static String address(String line) {
        String rest = line.substring(line.indexOf(':') + 1).trim();
        int open = rest.indexOf('<');
        int close = rest.indexOf('>');
        return open >= 0 && close > open ? rest.substring(open + 1, close) : rest;
    }

    public static void main(String[] args) throws Exception {
        SmtpReceiver receiver = new SmtpReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 2525);
        receiver.printMessages = true;
        System.out.println("SMTP stand-in listening on port " + receiver.getPort());
        Thread.currentThread().join();
    }
}
