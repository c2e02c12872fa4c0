package zenvirel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Window that lists the weekly trends. Clicking a trend opens a Search window for it.
 */
public class Show_Trends extends JFrame {

	private JPanel contentPane;
	final JEditorPane editorPane = new JEditorPane();

	public Show_Trends() throws Exception {
		setIconImage(Toolkit.getDefaultToolkit().getImage(Show_Trends.class.getResource("/zenvirel/bird_16_blue.png")));
		setBounds(100, 100, 300, 486);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(51, 153, 204));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JLabel lblTrends = new JLabel("Trends");
		lblTrends.setForeground(Color.WHITE);
		lblTrends.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblTrends.setBounds(15, 10, 200, 49);
		contentPane.add(lblTrends);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 66, 264, 371);
		contentPane.add(scrollPane);
		scrollPane.setViewportView(editorPane);
		editorPane.setEditorKit(new HTMLEditorKit());
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent event) {
				if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					// the link as written, so that a name with # or a space reaches the search whole
					String string_url = event.getDescription();
					if (string_url.startsWith("http://search?query=")) {
						try {
							Search search_window = new Search();
							search_window.setVisible(true);
							search_window.set_query(string_url.substring("http://search?query=".length()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						BareBonesBrowserLaunch.openURL(string_url);
					}
				}
			}
		});
		editorPane.setText(Zenvirel.get_trends());
		editorPane.setCaretPosition(0);
	}
}
