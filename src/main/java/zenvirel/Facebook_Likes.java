package zenvirel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Window that lists the likes on one Facebook post and has a button to like it.
 */
public class Facebook_Likes extends JFrame {
	
	private JPanel likes_panel;
	public Facebook_Likes(final String postid,final String id_name) {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(Facebook_Likes.class.getResource("/zenvirel/facebook logo.png")));
		setBounds(300, 400, 314, 332);
		likes_panel = new JPanel();
		likes_panel.setBackground(new Color(0, 153, 204));
		likes_panel.setLayout(null);
		setContentPane(likes_panel);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(10, 11, 278, 245);
		likes_panel.add(scrollPane);
		
		
		final JEditorPane likesPane = new JEditorPane();
		likesPane.setText("Loading......");
		likesPane.setEditorKit(new HTMLEditorKit());
		scrollPane.setViewportView(likesPane);
		
		JLabel lblLiked = new JLabel("");
		lblLiked.setBackground(new Color(153, 204, 204));
		lblLiked.setBounds(20, 260, 169, 23);
		likes_panel.add(lblLiked);
		
		JButton btnLike = new JButton("Like");
		btnLike.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// Likes postid, then waits one second before closing the window. An interrupt only
				// cuts the wait short. Both run on their own thread, so the GUI does not freeze.
				new Thread(new Runnable() {
					public void run() {
						Facebook.publishlikes( postid);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Facebook_Likes.this.dispose();
					}
				}).start();
				
				
			}
		});
		btnLike.setBounds(199, 260, 89, 23);
		likes_panel.add(btnLike);
		
		// Likes are fetched on a separate thread so the window opens at once, and shown on the
		// event thread. A failure is only printed, and the pane keeps its earlier content.
		Thread loader = new Thread(new Runnable() {

			public void run() {

				try {
					final String likes = Facebook.getLikes( postid, id_name);
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							likesPane.setText(likes);
							likesPane.setCaretPosition(0);
						}
					});
					} catch (Exception e) {
						e.printStackTrace();
					}
			}		
		});
		
		loader.start();
	}
}
