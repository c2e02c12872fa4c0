/*
 * Opens a window for one post that lists its comments and lets the user add one.
 * Facebook.getComments(postid, id_name) runs on a background thread and its HTML replaces the
 * pane's content, while the Comment button sends the typed text with Facebook.publishComment and
 * then closes the window.
 */
package zenvirel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLEditorKit;

public class Facebook_Comments extends JFrame {
	
	private JPanel comment_panel;
	
	public Facebook_Comments( final String postid, final String id_name) {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(Facebook_Comments.class.getResource("/zenvirel/facebook logo.png")));
		setBounds(300, 400, 456, 388);
		comment_panel = new JPanel();
		comment_panel.setBackground(new Color(0, 153, 204));
		comment_panel.setLayout(null);
		setContentPane(comment_panel);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(10, 11, 418, 245);
		comment_panel.add(scrollPane);
		
		
		final JEditorPane commentPane = new JEditorPane();
		commentPane.setText("Loading......");
		commentPane.setEditorKit(new HTMLEditorKit());
		scrollPane.setViewportView(commentPane);
		
		final JTextPane comment_text = new JTextPane();
		comment_text.setBounds(10, 264, 416, 47);
		comment_panel.add(comment_text);
		
		JButton btnComment = new JButton("Comment");
		btnComment.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// Runs on the event thread, so the window stays unresponsive until the call
				// returns.
				Facebook.publishComment(postid, comment_text.getText());
				comment_text.setText("Comment has been sent...");
				// Facebook_Comments.this names the frame, not the anonymous listener.
				Facebook_Comments.this.dispose();
				
				
			}
		});
		btnComment.setBounds(337, 322, 89, 23);
		comment_panel.add(btnComment);
		
		// Comments are fetched on a separate thread so the window appears without waiting for the
		// network, and shown on the event thread. A failure is only printed, and the pane keeps its
		// earlier content.
		Thread loader = new Thread(new Runnable() {

			public void run() {

				try {
					// Declared final so the event-thread Runnable below can read it.
					final String comments = Facebook.getComments( postid , id_name);
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							commentPane.setText(comments);
							commentPane.setCaretPosition(0);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		});
		
		// Started last, after every component exists, so the later update finds the pane in place.
		loader.start();
		
	}
}
