package zenvirel;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the settings file: every element under the root is one key, its text the value.
 */
public class ReadXMLFile {

	public static Properties ReadSimplePropertiesfromXML(String path) throws Exception {
		Properties prop = new Properties();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				prop.setProperty(node.getNodeName(), node.getTextContent());
		}
		return prop;
	}
}
