/*
 * Standalone entry point that fills a MailSenderInfo with the server, port, login, sender and one
 * recipient, sets a subject and content, and sends them as an HTML mail through SimpleMailSender.
 * Any exception is reduced to printing its message.
 */
package com.pritavia.th2018;

public class test {
	
    public static void main(String[] args) {
        try{
            MailSenderInfo mailInfo = new MailSenderInfo();    
            mailInfo.setMailServerHost("mail.example");    
            mailInfo.setMailServerPort("2626");    
            mailInfo.setUserName("sender@mail.example");    
            mailInfo.setPassword("PASSWORD_PLACEHOLDER");//您的Mail密码    
            mailInfo.setFromAddress("sender@mail.example");    
            // Validation is switched on, so the user name and password above are supplied for
            // login.
            mailInfo.setValidate(true); 
            String[] recivers={
    				"receiver@mail.example"
    						};
            
            mailInfo.setRecivers(recivers);
            mailInfo.setSubject("LAN563一般邮件");    
        
            mailInfo.setContent("test");
            SimpleMailSender.sendHtmlMail(mailInfo);    
        }catch (Exception e) {    
            System.out.println(e.getMessage());    
        }    
    }  

}
