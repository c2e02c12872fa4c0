package zenvirel;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the settings file: a root element named rootName holding one element for each key.
 */
public class WriteXMLFile {

	public static void WriteSimplePropertiestoXML(String path, String rootName, Properties prop) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(rootName);
			doc.appendChild(root);
			for (String key : prop.stringPropertyNames()) {
				Element element = doc.createElement(key);
				element.setTextContent(prop.getProperty(key));
				root.appendChild(element);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
