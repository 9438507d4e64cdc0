/*
 * Builds and sends HTML emails over SMTP, optionally with one attachment. The constructor reads
 * server, sender address and password from the controlpanel system properties and prepares the
 * mail session, sender address and transport once. Callers then set subject, body, recipients or
 * attachment, and call sendEmails for a user list plus a recipient string, or sendEmail for one
 * user. Each send connects the shared transport and closes it in a finally block. Send errors are
 * logged, not thrown, and without SMTP settings every send does nothing.
 */
package rs.zendenix.icmynet.view.framework.server.system;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.utility.server.LocalhostUtil;

/**
 * Sends email reports.
 *
 */
public class EmailSender {
	
	/**
	 * Fallback server name, used when the host reports localhost or when no name can be found.
	 */
	private static final String ELRERIO_APPLICATION = "ElreRio Application";

    /**
     * Log.
     */
    private static Logger logger = LogManager.getLogger(EmailSender.class);
    
    private List<User> users;
    private String recipients;
    private String subject;
    private String body;
    private String server;
    private String email;
    private String password;
    private String senderName;
    private DataSource attachment;
    private String attachmentName;
    private Properties properties;
    private Session session;
    private InternetAddress sender;
    private Transport transport;
    private Optional<String> elrerioIp;
	private String elrerioServerName;
    
    /**
     * Constructor.
     */
    public EmailSender() {
		// The entity manager serves only the property lookups below, and the finally block closes
		// it even if a lookup throws.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		
    	try {

    		SystemPropertiesManager propertiesManager = new SystemPropertiesManagerImpl();
    		propertiesManager.setEm(em);
    		server = propertiesManager.getTextProperty("controlpanel", "SMTP_SERVER");
    		email = propertiesManager.getTextProperty("controlpanel", "EMAIL_SENDER");
    		password = propertiesManager.getTextProperty("controlpanel", "SMTP_PASSWORD");
    		// Default display name; setSenderName can change it later, including on the sender
    		// address already built.
    		senderName = "ElreRio";
    		
    		setServerName();
    		
    		// Both the server and the sender address are required; if either is missing,
    		// properties stays null and each send skips its work.
    		if(server != null && email != null) {
    			properties = new Properties();
    			properties.put("mail.smtp.host", server);
    			
    			session = Session.getInstance(properties, null);
    			
				try {
					sender = new InternetAddress(email, senderName);
					// If creating the sender or the transport fails, properties is already set but
					// transport may be null, so a later send fails at connect and the failure is
					// only logged.
					transport = session.getTransport("smtp");
				} catch (UnsupportedEncodingException | NoSuchProviderException e) {
					logger.error("Cannot create e-mail transport.", e);
				}
    		}
    		else {
    			properties = null;
    			logger.warn("Email properties don't exist!");
    		}
    	}
    	finally {
    		em.close();
    	}
	}


	/**
	 * Fills elrerioIp first because the name fallback uses it: a name of localhost becomes the
	 * fixed application label, and a failed name lookup falls back to the IP if known, or else to
	 * the label.
	 */
	private void setServerName() {
		try {
			elrerioIp = LocalhostUtil.getServerIp();
		} catch (Exception e) {
			logger.info("Unable to get server ip address, enable debug logging for more details");
			logger.debug("Error while getting server ip address", e);
			elrerioIp = Optional.empty();
		}
        try {
        	setElrerioServerName(LocalhostUtil.getServerName());
        	if("localhost".equals(getElrerioServerName())){
        		setElrerioServerName(ELRERIO_APPLICATION);
        	}
        } catch (Exception e) {
        	logger.info("Unable to get server name, enable debug logging for more details");
        	logger.debug("Error while getting server name", e);
        	if(elrerioIp.isPresent()) {
        		setElrerioServerName(elrerioIp.get());
        	}
        	else {
        		setElrerioServerName(ELRERIO_APPLICATION);
        	}
        }
	}


	/**
     * Set sender name.
     * 
     * @param senderName sender name
     */
    public void setSenderName(String senderName) {
    	this.senderName = senderName;
    	try {
    		// When settings were missing or sender creation failed, sender is null and only the
    		// stored name changes.
    		if (sender != null) sender.setPersonal(senderName);
    	} catch (UnsupportedEncodingException e) {
    		throw new IllegalArgumentException(e);
    	}
    }
    
    /**
     * Sends emails.
     */
    public void sendEmails() {
		try {
			if(properties != null ) {
				// Without a password the transport connects using the session host and no
				// credentials; with a password it logs in as the sender address.
				if(password == null) {
					transport.connect();
				}
				else {
					transport.connect(server, email, password);
				}
				
				Message msg = new MimeMessage(session);
    	        msg.setFrom(sender);
    	        
    	        List<InternetAddress> addressList = getRecipients();
    	        
    	        // With no valid addresses nothing is sent, although the transport was already
    	        // connected and is still closed below.
    	        if(addressList.size() > 0) {
    	        	InternetAddress[] addresses = new InternetAddress[addressList.size()];
    				addressList.toArray(addresses);
    				msg.setRecipients(Message.RecipientType.TO, addresses);
					
					msg.setSubject(subject);
	    	        msg.setSentDate(new Date());
	    	        
	    			if (attachment == null) {
	    				// no attachment
	    				msg.setContent(body, "text/html; charset=utf-8");
					} else {
						// prepare body
						MimeBodyPart textBodyPart = new MimeBodyPart();
						textBodyPart.setContent(body, "text/html; charset=utf-8");

						// prepare attachment
						MimeBodyPart pdfBodyPart = new MimeBodyPart();
						pdfBodyPart.setDataHandler(new DataHandler(attachment));
						// encodeText keeps non-ASCII file names valid inside the MIME header.
						pdfBodyPart.setFileName(MimeUtility.encodeText(attachmentName));
						
						// combine both in MimeMultipart
						MimeMultipart mimeMultipart = new MimeMultipart();
						mimeMultipart.addBodyPart(textBodyPart);
						mimeMultipart.addBodyPart(pdfBodyPart);
						
						// set content
						msg.setContent(mimeMultipart);
					}
	    			
	    			transport.sendMessage(msg, addresses);
    	        }
			}
		}
		catch (Exception e) {
			// Any failure, including a null transport or bad message data, is logged here, and the
			// caller gets no signal.
			logger.fatal("", e);
		}
		finally {
			try {
				if (transport != null) {
					// Closing in finally leaves the transport disconnected and ready for the
					// connect at the start of the next send.
					transport.close();
				}
			} catch (MessagingException e) {
				// Ignore errors on close
			}
		}
    }

	/**
     * Send email to predefined user.
     * 
     * @param user User to send email to.
     */
    public void sendEmail(User user) {
		try {
			
			if(properties != null) {
			
				if(password == null) {
					transport.connect();
				}
				else {
					transport.connect(server, email, password);
				}
				
				MimeMessage msg = new MimeMessage(session);
	        	msg.setFrom(sender);
				
				String userEmailString = user.getEmail();
				// A malformed address throws AddressException, which the catch below logs together
				// with the user, and nothing is sent.
				InternetAddress userEmail = new InternetAddress(userEmailString);
	        	
	        	msg.setRecipient(Message.RecipientType.TO, userEmail);
	        	msg.setSubject(subject);
	        	msg.setSentDate(new Date());
	        	
	        	if (attachment == null) {
					// no attachment
					msg.setContent(body, "text/html; charset=utf-8");
				} else {
					// prepare body
					MimeBodyPart textBodyPart = new MimeBodyPart();
					textBodyPart.setContent(body, "text/html; charset=utf-8");

					// prepare attachment
					MimeBodyPart pdfBodyPart = new MimeBodyPart();
					pdfBodyPart.setDataHandler(new DataHandler(attachment));
					pdfBodyPart.setFileName(MimeUtility.encodeText(attachmentName));
					
					// combine both in MimeMultipart
					MimeMultipart mimeMultipart = new MimeMultipart();
					mimeMultipart.addBodyPart(textBodyPart);
					mimeMultipart.addBodyPart(pdfBodyPart);
					
					// set content
					msg.setContent(mimeMultipart);
				}
	        	
				transport.sendMessage(msg, msg.getAllRecipients());
			}
    	}
		catch (Exception e) {
			logger.error("Error sending mail to user " + user, e);
		}
		finally {
			try {
				if (transport != null) {
					transport.close();
				}
			} catch (MessagingException e) {
				// Ignore errors on close
			}
		}
    }

	/**
	 * Merges user emails and the free-text recipient string into one list, in that order. Entries
	 * are not deduplicated, so an address found in both appears twice. Invalid entries are logged
	 * and skipped rather than stopping the send.
	 */
	private List<InternetAddress> getRecipients() {
		// Make list of InternetAddress from users
		List<InternetAddress> addressList = new ArrayList<InternetAddress>();
		
		if(users != null) {
	        for(int i = 0 ; i < users.size() ; i++) {
	        	try {
	        		String userEmail = users.get(i).getEmail();
					// Users with a null or empty email are skipped without logging.
					if(userEmail != null && !userEmail.isEmpty()) {
						addressList.add(new InternetAddress(userEmail));
					}
				} catch (Exception e) {
					logger.fatal("Invalid email (" + users.get(i).getEmail() + ") for user " + users.get(i).getName(), e);
				}
	        }
		}
		
		if (recipients != null && recipients.length() > 0) {
			// remove spaces
			recipients = recipients.replace(" ", "");
			// replace any semicolon with comma
			recipients = recipients.replace(';', ',');
			// split to users
			String[] addresses = recipients.split(",");
			for (String address : addresses) {
				try {
					// Empty pieces left by doubled or trailing separators are skipped.
					if (address.length() > 0) {
						addressList.add(new InternetAddress(address));
					}
				} catch (Exception e) {
					logger.fatal("Invalid email " + address, e);
				}
			}
		}

		return addressList;
	}

    /**
     * Set users.
     * 
     * @param users List of email addresses to send email to.
     */
    public void setEmailTo(List<User> users) {
		// The list is kept as passed and is read only when sendEmails runs.
		this.users = users;
	}

    /**
     * Set subject.
     * 
     * @param subject Email subject
     */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
     * Set body.
     * 
     * @param body Email body
     */
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
     * Set attachment.
     * 
     * @param attachment
     */
	public void setAttachment(DataSource attachment, String attachmentName) {
		// The two values work together: attachmentName supplies the encoded file name of the
		// attachment part.
		this.attachment = attachment;
		this.attachmentName = attachmentName;
	}

	public void setRecipients(String recipients) {
		// Accepts addresses separated by commas or semicolons, with or without spaces.
		this.recipients = recipients;
		
	}

	public String getElrerioServerName() {
		return elrerioServerName;
	}


	public void setElrerioServerName(String nervizuraServerName) {
		this.elrerioServerName = nervizuraServerName;
	}
}
