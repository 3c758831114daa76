package com.meldevan.justquit;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail over SMTP with a login. The server is read from the system properties
 * mail.smtp.host and mail.smtp.port, so a run can point it at another server.
 */
public class EmailSender {

    private static final String DEFAULT_HOST = "smtp.mail.example";
    private static final String DEFAULT_PORT = "587";

    private String user;
    private String password;

    public EmailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * @param recipients - comma-separated addresses
     * @return - true if the server took the message
     */
    public boolean sendMail(String subject, String body, String sender, String recipients) {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", DEFAULT_HOST));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", DEFAULT_PORT));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");

        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });

        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(sender));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            message.setSubject(subject);
            message.setText(body);
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        }
    }
}
