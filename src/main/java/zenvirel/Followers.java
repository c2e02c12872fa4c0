package zenvirel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that holds the friends list, Zenvirel.list. Double-clicking a name opens its profile.
 */
public class Followers extends JPanel {

	public Followers() {
		setBackground(new Color(0, 102, 153));
		setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(6, 6, 238, 400);
		add(scrollPane);

		Zenvirel.list = new JList();
		Zenvirel.list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2 && Zenvirel.list.getSelectedValue() != null) {
					try {
						new Follower(new StringBuffer(Zenvirel.list.getSelectedValue().toString())).setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		scrollPane.setViewportView(Zenvirel.list);
	}
}
