package zenvirel;

import java.awt.Color;
import java.awt.Font;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import com.restfb.DefaultFacebookClient;
import com.restfb.FacebookClient;
import com.restfb.FacebookEndpoints;
import com.restfb.Parameter;
import com.restfb.Version;
import com.restfb.types.Comment;
import com.restfb.types.GraphResponse;
import com.restfb.types.NamedFacebookType;
import com.restfb.types.Post;

/**
 * Facebook news-feed panel. Each post has links that open its comments and its likes.
 */
public class Facebook extends JPanel {

	// the system property zenvirel.facebook.graph points the Graph API at another address
	public static String graph_url = System.getProperty("zenvirel.facebook.graph");
	final JEditorPane editorPane = new JEditorPane();

	public Facebook() {
		setBackground(new Color(0, 102, 153));
		setLayout(null);

		JLabel lblFacebook = new JLabel("Facebook: ");
		lblFacebook.setForeground(new Color(255, 250, 250));
		lblFacebook.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblFacebook.setBounds(9, 5, 120, 23);
		add(lblFacebook);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(6, 32, 449, 280);
		add(scrollPane);
		scrollPane.setViewportView(editorPane);
		editorPane.setEditorKit(new HTMLEditorKit());
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent event) {
				if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					String string_url = event.getDescription();
					try {
						// http://comments?post=ID&name=NAME and http://likes?post=ID&name=NAME
						String postid = string_url.replaceAll(".*post=([^&]*).*", "$1");
						String name = URLDecoder.decode(string_url.replaceAll(".*name=", ""), "UTF-8");
						if (string_url.startsWith("http://comments")) {
							new Facebook_Comments(postid, name).setVisible(true);
						} else if (string_url.startsWith("http://likes")) {
							new Facebook_Likes(postid, name).setVisible(true);
						} else {
							BareBonesBrowserLaunch.openURL(string_url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		editorPane.setText("Loading......");
	}

	static FacebookClient client() {
		DefaultFacebookClient client = new DefaultFacebookClient(new Properties_file().get_prop("facebooktoken"), Version.LATEST);
		if (graph_url != null) {
			client.setFacebookEndpointUrls(new FacebookEndpoints() {
				public String getGraphEndpoint() {
					return graph_url;
				}
			});
		}
		return client;
	}

	public void fetchConnections() throws Exception {
		StringBuffer sb = new StringBuffer();
		for (Post post : client().fetchConnection("me/home", Post.class, Parameter.with("fields", "from,message,created_time")).getData()) {
			String name = post.getFrom() == null ? "" : post.getFrom().getName();
			String link = "post=" + post.getId() + "&name=" + URLEncoder.encode(name, "UTF-8");
			sb.append("<b>" + name + "</b> <font size=2>" + post.getCreatedTime() + "</font><br>");
			sb.append(post.getMessage() + "<br>");
			sb.append("<a href='http://comments?" + link + "'>Comments</a> <a href='http://likes?" + link + "'>Likes</a><hr>");
		}
		editorPane.setText(sb.toString());
		editorPane.setCaretPosition(0);
	}

	public static void publishComment(String postid, String text) {
		client().publish(postid + "/comments", GraphResponse.class, Parameter.with("message", text));
	}

	public static String getComments(String postid, String id_name) {
		StringBuffer sb = new StringBuffer("<b>Comments on the post of " + id_name + "</b><hr>");
		for (Comment comment : client().fetchConnection(postid + "/comments", Comment.class, Parameter.with("fields", "from,message,created_time")).getData()) {
			sb.append("<b>" + (comment.getFrom() == null ? "" : comment.getFrom().getName()) + "</b> <font size=2>" + comment.getCreatedTime() + "</font><br>" + comment.getMessage() + "<hr>");
		}
		return sb.toString();
	}

	public static void publishlikes(String postid) {
		client().publish(postid + "/likes", GraphResponse.class);
	}

	public static String getLikes(String postid, String id_name) {
		StringBuffer sb = new StringBuffer("<b>Who likes the post of " + id_name + "</b><hr>");
		for (NamedFacebookType like : client().fetchConnection(postid + "/likes", NamedFacebookType.class).getData()) {
			sb.append(like.getName() + "<br>");
		}
		return sb.toString();
	}
}
