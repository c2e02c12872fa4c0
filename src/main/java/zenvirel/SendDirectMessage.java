/*
 * Shows a composer that sends its text as a direct message to the user named at construction, with
 * a label counting the characters left out of 140. The Send button passes that fixed username and
 * the text area's content to Zenvirel.send_direct_message. It replaces the text with a sent notice
 * only when the call returns without an exception, and any failure is just printed.
 */
package zenvirel;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import twitter4j.TwitterException;

public class SendDirectMessage extends JFrame {

	private JPanel contentPane;
	private JTextArea textField;
	final JLabel label;
	
	/**
	 * Create the frame.
	 */
	public SendDirectMessage(final String username) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(SendDirectMessage.class.getResource("/zenvirel/bird_16_blue.png")));
		setBounds(100, 100, 446, 182);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		textField = new JTextArea();
		textField.setLineWrap(true);
		textField.setBounds(10, 27, 410, 81);
		contentPane.add(textField);
		textField.setColumns(10);
		
		JLabel lblMessage = new JLabel("Message:");
		lblMessage.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblMessage.setBounds(10, 2, 113, 25);
		contentPane.add(lblMessage);
		
		JButton btnSend = new JButton("Send Direct Message");
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Zenvirel.send_direct_message(username, textField.getText());
					textField.setText("-Message sent-");
				} catch (TwitterException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		btnSend.setFont(new Font("Tahoma", Font.BOLD, 13));
		btnSend.setBounds(241, 119, 179, 23);
		contentPane.add(btnSend);
		
		// Starts at 140 for the empty text area; the key listener and the two set methods keep it
		// current.
		label = new JLabel("140");
		label.setFont(new Font("Tahoma", Font.BOLD, 16));
		label.setBounds(379, 4, 41, 21);
		contentPane.add(label);
		
		// Remaining characters out of 140
		textField.addKeyListener( new KeyAdapter(){
			 public void keyReleased( KeyEvent event) {
				int size = textField.getText().length();
				label.setText(Integer.toString(140-size));
		 		}
			 });
	}
	
	public void setReplyMessage(String screenName){
		textField.setText("@" + screenName + " ");
		int size = textField.getText().length();
		label.setText(Integer.toString(140-size));
	}
	
	public void setRetweetMessage(String tweet){
		textField.setText("RT @" + tweet);
		int size = textField.getText().length();
		label.setText(Integer.toString(140-size));
	}
	

}
