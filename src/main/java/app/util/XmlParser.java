package app.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML reply into a DOM. Whitespace between tags is dropped, so the children of an element
 * are its elements only.
 */
public class XmlParser {
    public Document parse(String xml) {
        try {
            InputSource source = new InputSource(new StringReader(xml.replaceAll(">\\s+<", "><")));
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not XML: " + e.getMessage(), e);
        }
    }

    /** Text of the first element named tagName under parent, or "" when there is none. */
    public String getText(Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName(tagName);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
}
