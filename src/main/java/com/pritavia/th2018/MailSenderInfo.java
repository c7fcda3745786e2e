/*
 * Holds the data for one outgoing mail: SMTP host and port, sign-in name and password, sender,
 * receivers, subject and body. Each field has a plain getter and setter, with no checks and no
 * copying.
 */
package com.pritavia.th2018;

/**
 * Server, sign-in, addresses and text of one mail for SimpleMailSender.
 */
public class MailSenderInfo {
	private String mailServerHost;
	/**
	 * Kept as text and passed on unchanged as the mail.smtp.port property.
	 */
	private String mailServerPort;
	private String userName;
	private String password;
	private String fromAddress;
	/**
	 * When true, the sender turns on SMTP auth and signs in with userName and password; when
	 * false, those two are not used.
	 */
	private boolean validate;
	/**
	 * The array is stored and returned as the same object, so later changes by the caller show
	 * through, and a null array cannot be iterated when sending.
	 */
	private String[] recivers;
	private String subject;
	/**
	 * Sent as the HTML body in UTF-8.
	 */
	private String content;

	public String getMailServerHost() {
		return mailServerHost;
	}
	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}
	public String getMailServerPort() {
		return mailServerPort;
	}
	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public boolean isValidate() {
		return validate;
	}
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	public String[] getRecivers() {
		return recivers;
	}
	public void setRecivers(String[] recivers) {
		this.recivers = recivers;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
