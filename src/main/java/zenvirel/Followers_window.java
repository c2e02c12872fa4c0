package zenvirel;

import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Window that shows the accounts the user follows.
 */
public class Followers_window extends JFrame {

	public Followers follo;

	public Followers_window() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Followers_window.class.getResource("/zenvirel/bird_16_blue.png")));
		setTitle("Friends");
		setBounds(600, 100, 266, 450);
		follo = new Followers();
		setContentPane(follo);
	}

	public void update_followers() throws Exception {
		Zenvirel.frame.updateFollowers();
	}
}
