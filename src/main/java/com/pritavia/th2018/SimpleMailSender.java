package com.pritavia.th2018;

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
 * Sends a MailSenderInfo by SMTP through JavaMail.
 */
public class SimpleMailSender {

	/**
	 * Sends the content as an HTML mail in UTF-8 to every receiver; signs in first when validate
	 * is set. Failures are thrown to the caller.
	 */
	public static void sendHtmlMail(final MailSenderInfo info) throws MessagingException {
		Properties p = new Properties();
		p.put("mail.smtp.host", info.getMailServerHost());
		p.put("mail.smtp.port", info.getMailServerPort());
		p.put("mail.smtp.auth", info.isValidate() ? "true" : "false");
		Authenticator authenticator = null;
		if (info.isValidate()) {
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(info.getUserName(), info.getPassword());
				}
			};
		}
		MimeMessage mail = new MimeMessage(Session.getInstance(p, authenticator));
		mail.setFrom(new InternetAddress(info.getFromAddress()));
		for (String reciver : info.getRecivers()) {
			mail.addRecipient(Message.RecipientType.TO, new InternetAddress(reciver));
		}
		mail.setSubject(info.getSubject(), "UTF-8");
		mail.setContent(info.getContent(), "text/html;charset=UTF-8");
		Transport.send(mail);
	}
}
